/*
 * Starts a run of the dialog's script. It creates an indeterminate progress dialog owned by the
 * main view's window, queues it to show, and hands it to an ApiCallWorker, whose done() disposes
 * it.
 */
package talberen;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class RunApiCallListener implements ActionListener {
	final ElementUiApiCallDialog dialog;

	RunApiCallListener(ElementUiApiCallDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("testButton", this);
		try {
			ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(ApplicationController.getInstance().getView()), true, false);
			progressDialog.setTitle("Running API Call");
			progressDialog.setIndeterminate(true);
			// Queued with invokeLater, so the worker on the next line is started before the
			// progress dialog appears.
			SwingUtilities.invokeLater(new ApiCallProgressRunnable(this,progressDialog));
			new ApiCallWorker(dialog, progressDialog).execute();
		} catch (Exception ex) {
			dialog.resultArea.setText("");
			ElementUiApiCallDialog._log.debug(ex.getMessage());
		}
	}
}
