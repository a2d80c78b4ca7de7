package talberen.app;

import talberen.actions.TalbeRenAction;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter or Escape on the focused close button closes the owning notes dialog.
 */
class ButtonKeyListener extends KeyAdapter {

	final NotesDialog owner;

	ButtonKeyListener(NotesDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void keyPressed(KeyEvent event) {
		// Either key closes the dialog; every other key is ignored.
		if (event.getKeyCode() == KeyEvent.VK_ENTER || event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			TalbeRenAction.logAction("closeButton", this);
			owner.dispose();
		}
	}
}
