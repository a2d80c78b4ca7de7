/*
 * A toolbar button listener that records the click as a clearButton action and then empties the
 * event log through the shared facade.
 */
package talberen.logconfig;

import talberen.actions.TalbeRenAction;
import talberen.logfacade.EventLogFacade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearLogListener implements ActionListener {
	final EventLogToolBar toolBar;

	ClearLogListener(EventLogToolBar eventLogToolBar) {
		toolBar = eventLogToolBar;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("clearButton", this);
		EventLogFacade.INSTANCE.clear();
	}
}
