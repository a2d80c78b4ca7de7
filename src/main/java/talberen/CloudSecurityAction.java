/*
 * When fired, opens the application's help on the Cloud Security topic, passing the key SC to
 * AppSettings.
 */
package talberen;

import com.experitest.talberen.model.AppSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloudSecurityAction implements ActionListener {
	final CloudServerPropertiesDialog dialog;

	CloudSecurityAction(CloudServerPropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AppSettings.getInstance().showHelp("Cloud Security", "SC");
	}
}
