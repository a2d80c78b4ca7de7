/*
 * Searches for Android devices in the background and then walks the user through adding one. The
 * scan and listing run off the event thread, and the chooser or driver dialog is built on it.
 * done() then acts on the result: cancellation, a lone unauthorized device, or the user's pick.
 * The fields devices and chooser are written in doInBackground and read in done, which SwingWorker
 * runs afterwards. Every listed device except the chosen one is disconnected, the chosen one is
 * named and added, and the table selects it.
 */
package talberen.actions;

import talberen.DevicePropertiesDialog;
import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.UsbDriverDialog;
import talberen.app.controller.ApplicationController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import com.experitest.device.DeviceConnector;
import com.experitest.device.DeviceEntry;
import com.experitest.device.DeviceEventType;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceScanner;
import com.experitest.talberen.model.UserPreferences;
import com.experitest.talberen.model.AppSettings;
import com.experitest.utils.OsUtils;

class AndroidDeviceSearchWorker extends SwingWorker<Void, Void> {
	final AndroidDeviceAction outer;
	final ProgressDialog dialog;
	List<DeviceEntry> devices;
	DevicePropertiesDialog chooser;

	AndroidDeviceSearchWorker(AndroidDeviceAction action,
			ProgressDialog dialog) {
		outer = action;
		this.dialog = dialog;
	}

	@Override
	protected Void doInBackground() throws Exception {
		// The scan is started before listDevices so the listing can see what it finds.
		DeviceScanner.getInstance().setScanTimeout(-1);
		DeviceScanner.getInstance().startScan();

		devices = DeviceManager.getInstance().listDevices(true,true);
		
		// No devices outside macOS suggests missing USB drivers, so the driver dialog is shown
		// instead of a chooser. Both are built on the event thread, after the queued progress
		// dialog has been shown.
		SwingUtilities.invokeAndWait(() -> {
			if((devices == null || devices.size() == 0) && !OsUtils.isOsx()) {
				UsbDriverDialog dialog2 = new UsbDriverDialog(ApplicationController.getInstance().getFrame(), true);
				dialog2.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
				// The progress dialog is closed first so it does not stay open behind the driver
				// dialog.
				if(dialog != null) {
					dialog.dispose();
				}
				dialog2.setVisible(true);

			}else {
				// chooser stays null on the driver-dialog path, which makes done stop at the null
				// selection check.
				chooser = new DevicePropertiesDialog(
						ApplicationController.getInstance().getFrame(), devices.toArray());
			}
		});
		return null;
	}

	@Override
	protected void done() {
		// The progress dialog is always disposed, even after a cancel, before any other dialog
		// appears.
		dialog.dispose();
		if (dialog.isCancelled()) {
			return;
		}
		// This applies only when exactly one device was found. With two devices where one is
		// unauthorized, the flow goes on to the chooser.
		if (devices != null && devices.size() == 1
				&& devices.get(0).getStatus() == DeviceEventType.UNAUTHORIZED) {
			MessageDialogs.showHtmlInfo("<html><body>Your device is unauthorized,<br>"
					+ "SeeTest can work only with authorized devices"
					+ "<br>"
					+ "<a href='"
					+ AppSettings
							.getInstance()
							.getHelpLink("Connecting An Android Device","SA")
					+ "'>"
					+ "learn how to authorize your android device"
					+ "</a>"
					+ "<br>"
					+ "Please authorize your device and try again"
					+ "</body></html>", "Device Unauthorized");
			return;
		}

		Device selectedDevice = null;
		if (chooser != null) {
			chooser.setLocationRelativeTo(ApplicationController.getInstance()
					.getFrame());
			chooser.setVisible(true);

			// When the chooser expires, every listed device is disconnected, the shown choice
			// included.
			if (chooser.isExpired()) {
				for (DeviceEntry entry : devices) {
					DeviceConnector.getInstance().disconnect(entry);
				}
				return;
			}

			selectedDevice = chooser.getSelectedDevice();
		}
		// Null when no chooser was built (no devices) or when the user picked nothing.
		if (selectedDevice == null) {
			return;
		}
		// Devices are matched by serial number, so the entry with the chosen serial stays
		// connected.
		for (DeviceEntry dev : devices) {
			if (!dev.getDeviceInfo().getSerialNumber()
					.equals(selectedDevice.getDeviceInfo().getSerialNumber())) {
				DeviceConnector.getInstance().disconnect(dev);
			}
		}
		
		// Only local devices are checked. Each "adb devices" output line is split on tabs into
		// serial and state; for example, "ABC123\tunauthorized" with serial ABC123 marks the
		// device UNAUTHORIZED. Lines without a tab are skipped, and any exception leaves the state
		// as it was.
		if(!selectedDevice.getDeviceInfo().isRemote()) {
		try {
			Process p = Runtime.getRuntime().exec(UserPreferences.getInstance().getAdbPath()+" devices");
			BufferedReader br=new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while((line = br.readLine()) != null){
				String arr[] =line.split("\t");
				if(arr.length > 1) {
					if(arr[0].equals(selectedDevice.getDeviceInfo().getSerialNumber()) && arr[1].equals("unauthorized")){
						selectedDevice.setState(DeviceEventType.UNAUTHORIZED);
					}
				}

			}
		} catch (Exception e1) {

		}
		}
		
		// chooser is non-null here, because a selected device only comes from it.
		if(chooser.getDeviceName() != null && !chooser.getDeviceName().isEmpty()) {
			selectedDevice.getDeviceInfo().setName(chooser.getDeviceName());
			selectedDevice.getDeviceInfo().save();
		}
		// When addDevice returns false, the device is not registered and no row is selected.
		if (DeviceManager.getInstance().addDevice(selectedDevice)) {
			AddDeviceAction.registerDevice(selectedDevice.getDeviceInfo().toString());
			SwingUtilities.invokeLater(new AndroidSelectLastRowRunnable(this));
		}
	}
}
