/*
 * Handles clicks on the proxy dialog's enable checkbox. It logs the click, then has the owning
 * dialog run validateFields again so the dependent fields and the OK button follow the new state.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableProxyListener implements ActionListener {
    final ProxySettingsDialog owner;

    EnableProxyListener(ProxySettingsDialog dialog) {
        super();
        owner = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("enableProxyCheckbox", this);
        owner.validateFields();
    }

}
