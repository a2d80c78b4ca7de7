/*
 * Opens the cloud registration page in a browser, taking its address from the message bundle. A
 * failure to launch is only logged on the dialog's logger and is not shown to the user.
 */
package talberen;

import com.experitest.talberen.browser.BrowserLauncher;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegisterCloudActionListener implements ActionListener {
	final CloudServerPropertiesDialog dialog;

	RegisterCloudActionListener(CloudServerPropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("CloudRegister", this);
		try {
			BrowserLauncher.openURL(Messages.getString("cloudServerProperties.RegisterButton.url", new Object[0]));
		} catch (Exception exp) {
			this.dialog._log.error("Can not open cloud registration page", exp);
		}
	}
}
