/*
 * Adds a Windows Phone device. After a license check it turns on discovery, asks WPDeviceManager
 * for the device list, filters it through DeviceManager and offers it in AddWPDeviceDialog. Each
 * listed device that is not chosen is released back to DevicePool, and all of them are released
 * when the dialog reports expiry. The chosen device may get a saved name and host. Once
 * DeviceManager accepts it, it is registered with AddDeviceAction and a
 * WindowsPhoneSelectLastRowTask is queued to select its table row.
 */
package talberen.actions;

import com.experitest.device.AbstractDevice;
import com.experitest.device.DeviceManager;
import com.experitest.device.DevicePool;
import com.experitest.device.wp.messages.WPDeviceListMsg;
import com.experitest.image.agent.cloud.client.connection.CloudConnection;
import com.experitest.image.agent.wp.WPDevice;
import com.experitest.image.agent.wp.WPDeviceManager;
import com.experitest.talberen.model.ServiceState;
import com.experitest.talberen.model.WindowsServiceUtil;
import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;
import com.experitest.utils.OsUtils;

import talberen.AddWPDeviceDialog;
import talberen.MessageDialogs;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

final class WindowsPhoneAction extends AbstractAction {
	
    WindowsPhoneAction(String name, Icon icon) {
        super(name, icon);
    }
    
    @Override
    public void actionPerformed(final ActionEvent event) {
    	LicenseManager licenseManager = LicenseManager.getInstance();
		if (!licenseManager.getFeatures().contains(LicenseFeature.WINDOWS_PHONE)) {
			String message = Messages.getString("windows.Phone.Support.Dialog.message1");
			String title = Messages.getString("windows.Phone.Support.Dialog.title");
			new MessageDialogs().showErrorMessage(message, title);
			return;
		}
    	// Without a cloud connection, local devices are enabled, except on macOS, where only an
    	// information message is shown and the flow goes on.
    	if (!CloudConnection.INSTANCE.isConnected()) {
    		if(OsUtils.isOsx()){
    			String message = "Only cloud Windows Phone device can be used in Mac environment. However, you are not connected to cloud server.";
            	String title = "Add Windows Phone device";
            	MessageDialogs.showInfoMessage(message, title);
    		} else {
    			WPDevice.setLocalEnabled(true);
    		}
    	}

    	// Both calls come before getDeviceList, so the list is requested with discovery switched
    	// on and started.
    	WPDevice.setDiscoveryEnabled(true);

    	WPDevice.startDiscovery();

    	// Get list of devices
        WPDeviceListMsg reply = null;
        try {
            reply = WPDeviceManager.getInstance().getDeviceList();
        } catch (Exception e) {
        	AddDeviceAction.log.error("Failed to get the device list.", e);
			String message = Messages.getString("windows.Phone.Support.Dialog.message2");
			String title = Messages.getString("windows.Phone.Support.Dialog.title");
			new MessageDialogs().showErrorMessage(message, title);
			return;
        }
        
        List deviceList = null;
        // A null reply leaves the list null when it is passed to filterDevices.
        if (reply != null) {
            deviceList = reply.getDevices();
        }
        deviceList = DeviceManager.getInstance().filterDevices(deviceList);
        
        AddWPDeviceDialog dialog = new AddWPDeviceDialog(ApplicationController.getInstance().getFrame(),
        		deviceList.toArray());
        dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
        
        // The IpOverUsbSvc Windows service state is checked before the dialog opens; if it is
        // missing, paused or stopped, the user is told first, but the dialog still opens.
        ServiceState windowsService = WindowsServiceUtil.getServiceState("IpOverUsbSvc");
        if (windowsService == ServiceState.NOT_FOUND || windowsService == ServiceState.PAUSED
        		|| windowsService == ServiceState.STOPPED) {
            String message = Messages.getString("windows.Phone.Service.Dialog.message");
            String title = Messages.getString("windows.Phone.Service.Dialog.title");
            MessageDialogs.showInfoMessage(message, title);
        } 
        
        dialog.setVisible(true);
        
        // An expired dialog releases every listed device back to the pool and adds none.
        if(dialog.isExpired()) {
        	for (WPDevice device : (List<WPDevice>) deviceList) {
        		DevicePool.getInstance().release(device);
        	}
        } else {
        	WPDevice deviceHandle = dialog.getSelectedDevice();
        	if (deviceHandle == null) {
        		return;
        	}
        	// Devices are matched by serial number, so only the selected one stays out of the
        	// pool.
        	for(WPDevice device : (List<WPDevice>) deviceList) {
        		if (!device.getDeviceInfo().getSerialNumber()
        				.equals(((AbstractDevice) deviceHandle).getDeviceInfo().getSerialNumber())) {
        			DevicePool.getInstance().release(device);
        		}
        	}
        	
            // Name and host are saved only when the user entered a non-empty name; otherwise the
            // device info is left unchanged.
            if ((dialog.getDeviceName() != null) && (!dialog.getDeviceName().isEmpty())) {
            	((AbstractDevice) deviceHandle).getDeviceInfo().setName(dialog.getDeviceName());
            	((AbstractDevice) deviceHandle).getDeviceInfo().setHost(dialog.getHost());
            	((AbstractDevice) deviceHandle).getDeviceInfo().save();
            }
            // The device is registered and its row selected only if DeviceManager accepts it.
            if (DeviceManager.getInstance().addDevice((AbstractDevice) deviceHandle)) {
                AddDeviceAction.registerDevice(((AbstractDevice) deviceHandle).getDeviceInfo().toString());
                SwingUtilities.invokeLater(new WindowsPhoneSelectLastRowTask(this));
            }
        }
    }
}
