/*
 * Handles the dialog's Cancel button: it logs the click, marks the dialog as closed without OK and
 * disposes it.
 */
package talberen.scriptbuilder;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener
{
	final ElementEditDialog dialog;

	CancelActionListener(final ElementEditDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		TalbeRenAction.logAction("cancelButton", this);
		dialog.closedWithoutOk = true;
		dialog.dispose();
	}
}
