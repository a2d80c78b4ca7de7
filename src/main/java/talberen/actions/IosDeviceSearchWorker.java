/*
 * Lists iOS devices in the background and builds the chooser dialog there. done() closes the
 * progress dialog, shows the chooser and applies the user's choice. The chosen agent gets the
 * entered host, type and optional name, and every other listed device is disconnected. A simulator
 * is then booted by SimulatorBootWorker after it is added. The devices and chooser fields carry
 * results from doInBackground to done.
 */
package talberen.actions;

import talberen.AddIosDeviceDialog;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import com.experitest.device.DeviceConnector;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceAgent;
import com.experitest.image.agent.iphone.iosbridge.IosBridge;
import com.experitest.logging.LogFactory;
import com.experitest.utils.ValueHolder;

class IosDeviceSearchWorker extends SwingWorker<Void, Void> {
	final IosDeviceAction outer;
	final ProgressDialog dialog;
	List<DeviceAgent> devices;
	AddIosDeviceDialog chooser;

	IosDeviceSearchWorker(IosDeviceAction action, ProgressDialog dialog) {
		outer = action;
		this.dialog = dialog;
	}

	@Override
	protected Void doInBackground() {
		// The first argument passes whether the iOS bridge is currently connected.
		devices = DeviceManager.getInstance().listDevices(IosBridge.getInstance().isConnected(), false, true);
		try {
			// If construction throws, the exception is only logged and chooser stays null for
			// done.
			chooser = new AddIosDeviceDialog(ApplicationController.getInstance().getFrame(), null, null, devices, false);
		} catch (Exception e) {
			LogFactory.getLogger(getClass()).warn("got unexpected exception", e);
		}
		return null;
	}

	@Override
	protected void done() {
		dialog.dispose();
		if (dialog.isCancelled()) {
			return;
		}

		chooser.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		chooser.setVisible(true);

		// When the chooser expires, every listed device is disconnected and nothing is added.
		if (chooser.isExpired()) {
			for (DeviceAgent entry : devices) {
				DeviceConnector.getInstance().disconnect(entry);
			}
			return;
		}

		String host = chooser.getHost();
		// An empty or missing host ends the flow before any device is disconnected.
		if (host == null || host.isEmpty()) {
			return;
		}

		DeviceAgent selectedDevice = chooser.getSelectedAgent();
		for (DeviceAgent dev : devices) {
			if (!dev.getDeviceInfo().getSerialNumber().equals(selectedDevice.getDeviceInfo().getSerialNumber())) {
				DeviceConnector.getInstance().disconnect(dev);
			}
		}
		// Host and type are set before the optional name and save, so a save also stores them.
		selectedDevice.getDeviceInfo().setHost(host);
		selectedDevice.getDeviceInfo().setType(chooser.getSelectedType());

		if (chooser.getDeviceName() != null && !chooser.getDeviceName().isEmpty()) {
			selectedDevice.getDeviceInfo().setName(chooser.getDeviceName());
			selectedDevice.getDeviceInfo().save();
		}

		if (DeviceManager.getInstance().addDevice(selectedDevice)) {
			AddDeviceAction.registerDevice(selectedDevice.getDeviceInfo().toString());

			// Booting happens only after addDevice succeeds and the device is registered.
			if (selectedDevice.isEmulator()) {
				ProgressDialog progressDialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);
				// Carries any boot exception from SimulatorBootWorker's background step to its
				// done.
				ValueHolder<Object> result = new ValueHolder<>();

				new SimulatorBootWorker(this, progressDialog, selectedDevice, result).execute();
			}

			SwingUtilities.invokeLater(new IosSelectLastRowRunnable(this));
		}
	}
}
