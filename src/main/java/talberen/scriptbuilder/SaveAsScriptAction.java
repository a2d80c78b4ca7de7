/*
 * Singleton Save As action that asks for a target file and writes the current scenario there.
 * performAction marks the table model as running and repeats showSaveDialog while it returns 1. It
 * then clears the running mark and records in ScenarioTableModel.newScenarioRequested whether a
 * save happened. Its enabled state is forced off under a read-only license, and it is remembered
 * and restored around script runs.
 */
package talberen.scriptbuilder;

import com.experitest.config.ExperitestFlags;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.utils.Messages;

import talberen.FileChooserUtils;
import talberen.MessageDialogs;
import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class SaveAsScriptAction
extends TalbeRenAction
implements ScenarioListener, ActionHandler {
	private static SaveAsScriptAction instance = new SaveAsScriptAction();

	public static SaveAsScriptAction getInstance() {
		return instance;
	}

	private SaveAsScriptAction() {
		super(Messages.getString("save.Test.As.Action.text") + "...","SaveAsScriptAction");
		ScriptRunner.getInstance().addListener(this);
		this.putValue("ShortDescription", this.getName());
		this.putValue("MnemonicKey", new Integer(KeyEvent.VK_W));
		this.putValue("AcceleratorKey", KeyStroke.getKeyStroke(
				KeyEvent.VK_W, 2));
		setEnabled(true);
	}

	@Override
	public void performAction(ActionEvent e) {
		
		if (!ExperitestFlags.embeddedMode) {
			ApplicationController.getInstance().getFrame().commitPendingEdits();
		}
		
		// The running mark is cleared in the finally block, so it is reset even if a dialog or the
		// save throws.
		ScenarioTableModel.getInstance().setRunning(true);
		// This starting value leaves newScenarioRequested false if showSaveDialog throws before
		// returning.
		int saveAsResult = JFileChooser.CANCEL_OPTION;
		
		try {
			// the dialog is shown again while it asks for another file name
			do {
				saveAsResult = showSaveDialog();
			} while (saveAsResult == JFileChooser.CANCEL_OPTION);
		} finally {
			
			ScenarioTableModel.getInstance().setRunning(false);
			
			ScenarioTableModel.newScenarioRequested = (saveAsResult == JFileChooser.APPROVE_OPTION);
		}
	}

	/**
	 * Returns 0 when the scenario was saved, 1 when another file name should be chosen
	 * and 2 when saving was cancelled.
	 */
	public int showSaveDialog() {
		JFileChooser fc = FileChooserUtils.createFileChooser();
		// The chooser opens in the project's scenarios folder, which is created first if it is
		// missing.
		File defaultDir2 = new File(AppSettings.getInstance()
				.getProject().getDirectory(),
				"scenarios");
		defaultDir2.mkdirs();
		fc.setCurrentDirectory(defaultDir2);
		fc.setDialogTitle(Messages
				.getString("save.Test.As.FileDialog.title"));
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setFileFilter(new ScenarioFileFilter(this));

		FileChooserUtils.refreshChooser(fc);

		int val = JFileChooser.CANCEL_OPTION;
		boolean fail = false;
		do {

			val = fc.showDialog(ApplicationController.getInstance()
					.getFrame(), Messages
					.getString("save.Action.text"));
			// Closing or cancelling the chooser returns 2, which ends the caller's loop.
			if (val != JFileChooser.APPROVE_OPTION) {
				return JOptionPane.CANCEL_OPTION;
			}
			fail = false;
			File file = fc.getSelectedFile();
			if (isValidFile(file)) {
				// A name without the .xml suffix gets one, e.g. "login" becomes "login.xml"; the
				// check ignores case, so "Login.XML" is kept as it is.
				if (!file.getName().toLowerCase().endsWith(
						".xml")) {
					file = new File(file.getParent(),
							file.getName()
							+ ".xml");
				}

				if (file.exists()) {
					int answer = MessageDialogs.showConfirmDialog(
									Messages.getString("save.As.FileExists.Dialog.message"),
									Messages.getString("save.As.FileExists.Dialog.title"),
									JOptionPane.YES_NO_CANCEL_OPTION);
					// Answering No returns 1, so the caller shows a fresh chooser; Yes falls
					// through and overwrites the file.
					if (answer == JOptionPane.NO_OPTION) {
						return JOptionPane.NO_OPTION;
					} else if (answer == JOptionPane.CANCEL_OPTION
							|| answer == JOptionPane.CLOSED_OPTION) {
						return JOptionPane.CANCEL_OPTION;
					}
				}
				ScenarioTableModel.getInstance()
				.getScenario().save(file);
			} else {
				MessageDialogs.showInfoMessage(Messages.getString("save.As.Invalid.FileName.Dialog.message"),
								Messages.getString("save.As.Invalid.FileName.Dialog.title"));
				// An unusable name keeps this same chooser open for another try.
				fail = true;
			}
		} while (fail);
		// Reached only after a save, so this is APPROVE_OPTION, 0.
		return val;
	}

	/**
	 * Probes the name by creating the file and deleting it again if it was new. An IOException,
	 * e.g. from a name the file system rejects, marks it invalid, while an existing file counts as
	 * valid.
	 */
	public boolean isValidFile(File file) {
		boolean res = true;
		try {
			if(file.createNewFile())
				file.delete();
		} catch (IOException ioe) {
			res = false;
		}
		return res;
	}
	
	@Override
	public void onRowCountChanged(int index) {
	}

	boolean wasEnabled = false;
	@Override
	public boolean prepareRun() {
		// The state before a run is remembered so that onRunFinished restores it rather than
		// forcing the action on.
		wasEnabled = isEnabled();
		setEnabled(false);
		return true;
	}

	@Override
	public void onRunFinished() {
		setEnabled(wasEnabled);
	}
	
	@Override
	public void setEnabled(boolean newValue) {
        // A read-only license overrides every request, including the constructor's and
        // onRunFinished's.
        if (LicenseManager2.getInstance().isReadOnly()) {
        	super.setEnabled(false);
        } else {
        	super.setEnabled(newValue);
        }
	}

	@Override
	public void onExecutionData(int status, Map<String, Object> items) {
	}
	
	@Override
	public void stop() {
	
	}
	
	@Override
	public void onResume() {
	
	}

	public void onNameChanged(String name) {
	}

	public void onSelectionChanged(int status) {
	}

	public void onCommandsChanged() {
	}

	public void onRowsChanged() {
	}

	public void onSceneChanged() {
	}

	public void onTitleChanged(String fileName) {
	}

	
}
