/*
 * Forwards every change to the name field's document, whether insert, remove or attribute change,
 * to the dialog's updateOkState so the OK button follows the text.
 */
package talberen.scriptbuilder;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class NameFieldListener implements DocumentListener
{
	final ElementEditDialog dialog;

	NameFieldListener(final ElementEditDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void changedUpdate(DocumentEvent e)
	{
		dialog.updateOkState();
	}

	@Override
	public void insertUpdate(DocumentEvent e)
	{
		dialog.updateOkState();
	}

	@Override
	public void removeUpdate(DocumentEvent e)
	{
		dialog.updateOkState();
	}
}
