/*
 * Static entry points for managing apps on a device: install, uninstall and clear data. Clicks on
 * the install button pass through EnabledClickAdapter to an InstallActionListener, which opens
 * InstallDialog. The uninstall and clear-data dialogs act on the device currently selected in
 * DeviceViewPanel and offer its installed apps in sorted order. They pass the user's choice to an
 * UninstallTask or ClearDataTask, and those tasks submit the work to the device action queue. For
 * Windows Phone devices, uninstall lists repository display names and maps the chosen name back to
 * a bundle id.
 */
package talberen.app.manualtabs.appmanager;

import com.experitest.device.Device;
import com.experitest.device.DeviceType;
import com.experitest.image.agent.wp.WPDevice;
import com.experitest.image.engine.core.ImageEngine;
import com.experitest.talberen.apps.ApplicationRepository;
import com.experitest.talberen.apps.NamedOption;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;
import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;
import talberen.app.devicepanel.DeviceButton;
import talberen.app.devicepanel.DeviceViewPanel;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class AppActions {
	/**
	 * The enable argument only reaches DeviceButton.create. The enabled state is then overwritten
	 * from the session's install permission, and the click adapter checks that state on each
	 * click.
	 */
	public static DeviceButton createInstallButton(Device device, boolean enable) {
		final DeviceButton installBtn =
			DeviceButton
				.create(
					Messages.getString("manualButtonsTab.InstallApplicationLabel.text"),
					TalbeRenAction.loadIcon("/talberen/resources/ico_install_app"), null, enable);
		installBtn.setToolTipText(Messages
			.getString("manualButtonsTab.InstallApplicationLabel.tooltip"));

		ActionListener installListener = createInstallListener(installBtn, device);
		installBtn.addMouseListener(new EnabledClickAdapter(installBtn, installListener));
		installBtn.setEnabled(ImageEngine.getInstance().getSession().isInstallAllowed());

		return installBtn;
	}

	/**
	 * Returns without acting when nothing is installed or the dialog is cancelled; otherwise it
	 * queues the uninstall on a background task.
	 */
	public static void showUninstallDialog() {
		Device d = DeviceViewPanel.getInstance().getSelectedDevice();

		List<String> installedApps = d.getInstalledApps(false);

		List<String> apps = null;
		HashMap<String, String> appNamesMap = null;
		// On Windows Phone, only installed apps that also appear in the repository are offered,
		// listed by display name; other devices list raw installed names.
		if (d instanceof WPDevice) {
			appNamesMap = matchInstalledApps(installedApps, DeviceType.WINDOWS_PHONE);
			apps = new ArrayList<String>(appNamesMap.keySet());
		} else {
			apps = installedApps;
		}
		if (apps.isEmpty()) {
			MessageDialogs.showInfoMessage("No application is available to uninstall",
				"Uninstall application");
			return;
		}

		// Sorts in place; for devices other than Windows Phone, this is the list the device
		// returned.
		Collections.sort(apps);
		String appToUninstall =
			(String) JOptionPane.showInputDialog(ApplicationController.getInstance().getFrame(),
				"Select application to uninstall", "Uninstall application",
				JOptionPane.INFORMATION_MESSAGE,
				TalbeRenAction.loadIcon("/talberen/resources/ico_Uninstall"), apps.toArray(),
				null);

		// Translates the chosen display name back into its bundle id; a cancelled dialog gives
		// null, and the check below catches that.
		if (d instanceof WPDevice) {
			appToUninstall = appNamesMap.get(appToUninstall);
		}
		if (appToUninstall == null) {
			return;
		}
		new UninstallTask(d, appToUninstall).execute();
	}

	/**
	 * Maps each repository option's display text to its bundle id when some installed name equals
	 * that bundle id, ignoring case; the break stops at the first match. For example, installed
	 * "com.a.x" and an option with bundle id "COM.A.X" give one entry. Options with the same
	 * display text overwrite earlier entries.
	 */
	private static HashMap<String, String> matchInstalledApps(List<String> installedApps,
		DeviceType type) {
		List<NamedOption> list = ApplicationRepository.getInstance().listByType(type);

		HashMap<String, String> appNamesMap = new HashMap<String, String>();
		for (NamedOption namedOption : list) {
			for (String name : installedApps) {
				if (name.equalsIgnoreCase(namedOption.getBundleId())) {
					appNamesMap.put(namedOption.toString(), namedOption.getBundleId());
					break;
				}

			}
		}
		return appNamesMap;

	}

	/**
	 * Same flow as uninstall, but it uses the raw installed names for every device type and passes
	 * the choice to ClearDataTask.
	 */
	public static void showClearDataDialog() {
		final Device d = DeviceViewPanel.getInstance().getSelectedDevice();
		List<String> apps = d.getInstalledApps(false);

		if (apps.isEmpty()) {
			MessageDialogs.showInfoMessage("No application is available to clear data",
				"Clear Application Data");
			return;
		}

		Collections.sort(apps);
		String appToClearData =
			(String) JOptionPane.showInputDialog(ApplicationController.getInstance().getFrame(),
				"Select application to clear data", "Clear application data",
				JOptionPane.QUESTION_MESSAGE,
				TalbeRenAction.loadIcon("/talberen/resources/ico_Clear_data"), apps.toArray(),
				null);

		if (appToClearData == null) {
			return;
		}

		new ClearDataTask(d, appToClearData).execute();
	}

	/**
	 * Returns a new listener bound to the given component, whose enabled state the listener checks
	 * on every action.
	 */
	public static ActionListener createInstallListener(JComponent callerComponent, Device device) {
		return new InstallActionListener(callerComponent, device);
	}
}
