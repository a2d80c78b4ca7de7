/*
 * Close-button handler for NotesDialog: it logs the click under the name closeButton, then
 * disposes the owning dialog.
 */
package talberen.app;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {

	final NotesDialog owner;
	
	CloseButtonListener(NotesDialog owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		TalbeRenAction.logAction("closeButton", this);
		owner.dispose();
	}

}
