/*
 * Lists devices in the background and builds the chooser in jailbroken mode. done() closes the
 * progress dialog, shows the chooser and, given a non-empty host, applies host, type and optional
 * name to the chosen agent. It then adds the agent, registers it and selects its row. No listed
 * devices are disconnected here.
 */
package talberen.actions;

import talberen.AddIosDeviceDialog;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceAgent;
import com.experitest.device.IphoneDevice;
import com.experitest.image.agent.iphone.iosbridge.IosBridge;

class JailbrokenDeviceSearchWorker extends SwingWorker<Void, Void> {
	final JailbrokenDeviceAction outer;
	final ProgressDialog dialog;
	AddIosDeviceDialog chooser;

	JailbrokenDeviceSearchWorker(JailbrokenDeviceAction action, ProgressDialog dialog) {
		outer = action;
		this.dialog = dialog;
	}

	@Override
	protected Void doInBackground() {
		// The device list is kept local; only the chooser needs it.
		List<DeviceAgent> devices = DeviceManager.getInstance().listDevices(IosBridge.getInstance().isConnected(), true, true);
		chooser = new AddIosDeviceDialog(ApplicationController.getInstance().getFrame(), null, null, devices, true);
		return null;
	}

	@Override
	protected void done() {
		dialog.dispose();

		chooser.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		chooser.setVisible(true);

		// When the chooser expires, the flow simply stops.
		if (chooser.isExpired()) {
			return;
		}

		String host = chooser.getHost();
		if (host == null || host.isEmpty()) {
			return;
		}

		// The chooser's agent must be an IphoneDevice, or this cast throws ClassCastException.
		IphoneDevice selectedDevice = (IphoneDevice) chooser.getSelectedAgent();
		selectedDevice.getDeviceInfo().setHost(host);
		selectedDevice.getDeviceInfo().setType(chooser.getSelectedType());
		if (chooser.getDeviceName() != null && !chooser.getDeviceName().isEmpty()) {
			selectedDevice.getDeviceInfo().setName(chooser.getDeviceName());
			selectedDevice.getDeviceInfo().save();
		}
		if (DeviceManager.getInstance().addDevice((selectedDevice))) {
			AddDeviceAction.registerDevice(selectedDevice.getDeviceInfo().toString());
			SwingUtilities.invokeLater(new JailbrokenSelectLastRowRunnable(this));
		}
	}
}
