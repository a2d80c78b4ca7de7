/*
 * Logs a click under the name reportButton, then runs the shared ViewResultAction with a null
 * event.
 */
package talberen.scriptbuilder;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportButtonListener implements ActionListener {

	ReportButtonListener(ScriptBuilder2 s) {

	}
	public void actionPerformed( ActionEvent e ) {
		TalbeRenAction.logAction( "reportButton", this );
		ViewResultAction.getInstance().performAction( null );
	}

}
