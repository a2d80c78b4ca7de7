/*
 * Handles clicks on the use-system-settings checkbox. It logs the click, then has the dialog
 * validate again so the manual fields and the OK button update.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UseSystemProxyListener implements ActionListener{

	final ProxySettingsDialog owner;
	
	UseSystemProxyListener(ProxySettingsDialog dialog) {
		super();
		owner = dialog;
	}

	public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("useSystemCheckbox", this);
        owner.validateFields();
    }
    
}
