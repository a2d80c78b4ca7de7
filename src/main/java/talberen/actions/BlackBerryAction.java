/*
 * Adds a BlackBerry device through checks that each show an error dialog and stop: the BLACKBERRY
 * license feature, an installed desktop component, then a device listing. The listed devices go
 * into BBDeviceDialog. On approval, a BBDevice is built from the chosen id and password, and a
 * non-empty password is stored encrypted in the app settings. The device is then handed to
 * DeviceManager, and only if it is accepted is it registered with AddDeviceAction and a
 * BlackBerrySelectLastRowTask queued to select the new table row.
 */
package talberen.actions;

import com.experitest.device.DeviceManager;
import com.experitest.image.agent.bb.BBDevice;
import com.experitest.image.agent.bb.BBDeviceDialog;
import com.experitest.image.agent.bb.BBDeviceManager;
import com.experitest.talberen.model.AppSettings;
import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.BlackBerryUtils;
import com.experitest.utils.EncryptUtils;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

final class BlackBerryAction extends AbstractAction {
	
    BlackBerryAction(String name, Icon icon) {
        super(name, icon);
    }
    
    @Override
    public void actionPerformed(final ActionEvent event) {
    	
		LicenseManager licenseManager = LicenseManager.getInstance();
		if (!licenseManager.getFeatures().contains(LicenseFeature.BLACKBERRY)) {
			String message = String.format(Messages.getString("blackberry.Support.Dialog.message"), AppSettings.getContactInfo());
			String title = Messages.getString("blackberry.Support.Dialog.title");
			new MessageDialogs().showErrorMessage(message, title);
			return;
		}
    	
    	if (!BlackBerryUtils.isDesktopInstalled()) {
    		String message = Messages.getString("blackberry.Desktop.Dialog.message");
			String title = Messages.getString("blackberry.Desktop.Dialog.title");
			new MessageDialogs().showErrorMessage(message, title);
			return;
    	}
        
    	List deviceList = new ArrayList<>();
 
		// Catches Throwable, not just Exception, so any failure of the listing, errors included,
		// ends in the failure dialog instead of leaving the event handler.
		try {
			deviceList = BBDeviceManager.getInstance().listDevices();
		}catch (Throwable ex) {
			String message = Messages.getString("devices.List.Failed.Dialog.message");
			String title = Messages.getString("devices.List.Failed.Dialog.title");
			new MessageDialogs().showErrorMessage(message, title);
			ex.printStackTrace();
			return;
		}
		
		BBDeviceDialog dialog = new BBDeviceDialog(ApplicationController.getInstance().getFrame(), deviceList);
        dialog.setVisible(true);
        
        // The dialog's outcome is read once setVisible returns; an unapproved dialog leaves
        // everything unchanged.
        if (dialog.isApproved()) {
        	String password = dialog.getPassword();
        	BBDevice deviceHandle = new BBDevice(dialog.getDeviceId(), password);
        	
        	if ((password != null) && !password.isEmpty()) {
                try {
					// The settings key is the password key prefix plus the device id, so each
					// device keeps its own entry; a failed encryption is only printed and the
					// device is still added.
					AppSettings.getInstance().getStore().setValue(BBDevice.PASSWORD_KEY_PREFIX + dialog.getDeviceId(),
							EncryptUtils.encrypt(password, "ENCRYPTION_KEY_PLACEHOLDER"));
                } catch (Exception ex) {
					ex.printStackTrace();
                }
            }
        	
        	if (DeviceManager.getInstance().addDevice(deviceHandle)) {
        		AddDeviceAction.registerDevice(deviceHandle.getDeviceInfo().toString());
                SwingUtilities.invokeLater(new BlackBerrySelectLastRowTask(this));
            }
        }
    }
}
