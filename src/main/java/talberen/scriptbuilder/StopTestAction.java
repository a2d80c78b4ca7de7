/*
 * Action that stops a running scenario: it shows an indeterminate progress dialog, disables itself
 * and asks ScriptRunner to stop. As a registered run listener, it becomes enabled when a run is
 * prepared or resumes. When the run finishes, it closes the dialog and disables itself again.
 */
package talberen.scriptbuilder;

import talberen.app.controller.ApplicationController;
import talberen.ProgressDialog;
import talberen.actions.TalbeRenAction;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class StopTestAction extends TalbeRenAction
		implements ActionHandler {
	private static StopTestAction instance = new StopTestAction();

	public static StopTestAction getInstance() {
		return instance;
	}

	/**
	 * Built once, with the application frame as owner, when the shared instance is created at
	 * class load.
	 */
	final ProgressDialog progressDialog = new ProgressDialog(
			ApplicationController.getInstance().getFrame(), true, false);

	private StopTestAction() {
		super(Messages.getString("stop.Action.text", new Object[0]), "StopAction");
		ScriptRunner.getInstance().addListener(this);
		putValue("ShortDescription", getName());
		putValue("MnemonicKey", Integer.valueOf(88));
		putValue("AcceleratorKey", KeyStroke.getKeyStroke(88, 2));
		// Starts disabled; only prepareRun or onResume turn it on.
		setEnabled(false);
	}

	@Override
	public void performAction(ActionEvent e) {
		this.progressDialog
				.setTitle(Messages.getString("stop.test.Dialog.Title", new Object[0]));
		this.progressDialog.setIndeterminate(true);
		// Showing the dialog is queued with invokeLater, so the stop request below goes out
		// without waiting for the dialog.
		SwingUtilities.invokeLater(new ShowProgressDialog(this));
		ApplicationController.getInstance().getFrame().releaseFocus();
		// Disabled before stopping so a second stop can't be issued while the first is in
		// progress.
		setEnabled(false);
		ScriptRunner.getInstance().stop();
	}

	@Override
	public void onRowCountChanged(int index) {
	}

	@Override
	public boolean prepareRun() {
		setEnabled(true);
		return true;
	}

	@Override
	public void onRunFinished() {
		// Closes the dialog opened in performAction; the same dialog object is reused for later
		// stops.
		this.progressDialog.dispose();
		setEnabled(false);
	}

	@Override
	public void onExecutionData(int index, Map<String, Object> result) {
	}

	@Override
	public void stop() {
	}

	@Override
	public void onResume() {
		setEnabled(true);
	}
}
