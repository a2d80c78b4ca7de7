/*
 * Thread whose only job is to make a progress dialog visible, letting the thread that started it
 * carry on while the dialog is up.
 */
package talberen.scriptbuilder;

import talberen.ProgressDialog;

class ShowDialogThread extends Thread {
	ShowDialogThread(RecordAction recordAction, String string,
			ProgressDialog dlg) {
		super(string);
		owner = recordAction;
		dialog = dlg;
	}

	final RecordAction owner;

	final ProgressDialog dialog;

	@Override
	public void run() {
		dialog.setVisible(true);
	}
}
