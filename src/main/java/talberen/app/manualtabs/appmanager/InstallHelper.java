/*
 * Static helpers for the install flow: they map device types to package file extensions, import an
 * application file into the repository with a progress dialog, and let the user pick a cloud
 * application for a device. importApplication runs the import on the caller's thread and shows and
 * hides its dialog through the event queue. chooseCloudApp filters repository entries by device
 * type and cloud flag, then wraps them in CloudAppItem for display.
 */
package talberen.app.manualtabs.appmanager;

import com.experitest.device.Device;
import com.experitest.device.DeviceType;
import com.experitest.device.instrumentation.AppInstrumentation;
import com.experitest.talberen.apps.ApplicationRepository;
import com.experitest.talberen.apps.NamedOption;

import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.actions.TalbeRenAction;
import talberen.app.imaging.IconHelper;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.collections.CollectionUtils;

public class InstallHelper {

	/**
	 * Case-insensitive suffix check: for example, "Game.APK" matches ANDROID. For a type with no
	 * mapping, the extension is "*.*", which matches only names ending in those three characters.
	 */
	public static boolean matchesFileType(DeviceType deviceType, String fileName) {
		return fileName.toLowerCase().endsWith(getFileExtension(deviceType));
	}

	public static String getFileExtension(DeviceType deviceType) {
		// Default for any device type not listed in the switch.
		String ext = "*.*";
		switch (deviceType) {
		case ANDROID:
			ext = ".apk";
			break;
		case IOS:
		case IPHONE:
		case IPAD:
			ext = ".ipa";
			break;
		case BLACKBERRY:
			ext = ".cod";
			break;
		}

		return ext;
	}

	/**
	 * Returns null for a null file. On failure it shows an error and returns whatever app was
	 * assigned before the exception, which is null if the import itself threw.
	 */
	public static NamedOption importApplication(File file) {
		if (file == null) {
			return null;
		}

		NamedOption app = null;

		final ProgressDialog pd =
				IconHelper.createProgressDialog(
						"Importing Application...", false);
		pd.hideCancelButton();
		// Shown through invokeLater, so the import goes ahead without waiting for the dialog to
		// appear.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				pd.setVisible(true);
			}
		});

		try {
			app = ApplicationRepository.getInstance().importApplication(file, pd);
			// If register throws, app is already set, so the catch block returns it even though an
			// error was shown.
			AppInstrumentation.register(app);
		} catch (Exception ex) {
			new MessageDialogs().showErrorMessage(
					"Unable to install application" + ex.getMessage(), "");
			return app;
		} finally {
			// Runs in every case, including the early return from the catch block, so dispose of
			// the dialog is always queued.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					pd.dispose();
				}
			});
		}

		return app;
	}

	/**
	 * Returns the cloud app the user picks for the device, or null when none are available or the
	 * dialog is cancelled.
	 */
	public static NamedOption chooseCloudApp(Device d) {
		List<NamedOption> cloudApps = new LinkedList<NamedOption>();

		List<NamedOption> apps = null;
		// iPhone and iPad devices are offered apps registered under either of those two types.
		if (d.getDeviceType() == DeviceType.IPHONE || d.getDeviceType() == DeviceType.IPAD) {
			apps = ApplicationRepository.getInstance().listByType(DeviceType.IPHONE);
			apps.addAll(ApplicationRepository.getInstance().listByType(DeviceType.IPAD));
		} else {
			apps = ApplicationRepository.getInstance().listByType(d.getDeviceType());
		}

		for (NamedOption app : apps) {
			if (app.isCloudApp()) {
				cloudApps.add(app);
			}
		}

		// When there are no cloud apps, it shows a message and returns null without opening the
		// choice dialog.
		if (CollectionUtils.isEmpty(cloudApps)) {
			JOptionPane.showMessageDialog(TalbeRenApp.getApp().getMainFrame(),
					"No cloud applications are available");
			return null;
		}

		// Wrapped so the dialog shows the HTML label from CloudAppItem.toString while the
		// selection still leads back to its NamedOption.
		CloudAppItem[] input = new CloudAppItem[cloudApps.size()];
		int i = 0;
		for (NamedOption app : cloudApps) {
			input[i++] = new CloudAppItem(app);
		}

		CloudAppItem app =
				(CloudAppItem) JOptionPane.showInputDialog(TalbeRenApp.getApp().getMainFrame(),
						"Select cloud application to install", "Install cloud application",
						JOptionPane.QUESTION_MESSAGE,
						TalbeRenAction.loadIcon("/talberen/resources/ico_install_app"), input,
						null);

		if (app != null) {
			return app.getApp();
		}

		return null;
	}
}
