/*
 * Logs a click under the name openButton, then passes the same event to the shared
 * OpenScriptAction.
 */
package talberen.scriptbuilder;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenButtonListener implements ActionListener {

	OpenButtonListener(ScriptBuilder2 scriptBuilder2) {

	}
	public void actionPerformed(ActionEvent event) {
		TalbeRenAction.logAction("openButton", this);
		OpenScriptAction.getInstance().performAction(event);
	}
}
