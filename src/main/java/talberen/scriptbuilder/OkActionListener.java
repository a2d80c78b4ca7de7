/*
 * Handles the dialog's OK button: it logs the click, records that the dialog closed through OK,
 * and disposes it.
 */
package talberen.scriptbuilder;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener
{
	final ElementEditDialog dialog;

	OkActionListener(final ElementEditDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		TalbeRenAction.logAction("okButton", this);
		dialog.closedWithoutOk = false;
		dialog.dispose();
	}
}
