/*
 * Singleton Save action that writes the current scenario to its file, or asks for one through
 * SaveTestDialog when the scenario has none. It starts disabled and is enabled by command and
 * title change events. Row and scene changes disable it, and so does a confirmed save through the
 * dialog. Around script runs its state is remembered and restored, and a read-only license keeps
 * it off.
 */
package talberen.scriptbuilder;

import com.experitest.config.ExperitestFlags;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.utils.Messages;

import talberen.actions.SaveTestDialog;
import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Map;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class SaveScriptAction
extends TalbeRenAction
implements ScenarioListener, ActionHandler {
	private static SaveScriptAction instance = new SaveScriptAction();

	public static SaveScriptAction getInstance() {
		return instance;
	}

	private SaveScriptAction() {
		super(Messages.getString("save.Test.Action.text"),"SaveScriptAction");
		ScriptRunner.getInstance().addListener(this);
		this.putValue("ShortDescription", this.getName());
		this.putValue("MnemonicKey", new Integer(KeyEvent.VK_S));
		this.putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_S,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		// Starts disabled until an edit enables it.
		setEnabled(false);
	}

	@Override
	public void performAction(ActionEvent e) {
		
		if (!ExperitestFlags.embeddedMode) {
			ApplicationController.getInstance().getFrame().commitPendingEdits();
		}

		if (ScenarioTableModel.getInstance().getScenario().getScenarioFile() == null) {
			ScenarioTableModel.getInstance().setRunning(true);

			// SwingUtilities.invokeAndWait throws when called on the event dispatch thread, so
			// this path must run on another thread.
			assert !SwingUtilities.isEventDispatchThread();
			final SaveTestDialog savePanel = new SaveTestDialog(
					ApplicationController.getInstance().getFrame(), true);
			try {
				// Blocks until the dialog's setVisible call returns on the event dispatch thread;
				// a failure is only printed, and the result is read from the dialog in either
				// case.
				SwingUtilities.invokeAndWait(new ShowDialogRunnable(this, savePanel));
			} catch (Exception se) {
				se.printStackTrace();
			}

			if (savePanel.isConfirmed()) {
				File scenarioFile = savePanel.getScriptFile();
				ScenarioTableModel.getInstance().getScenario().save(scenarioFile);
			}
			// If the dialog was cancelled the action stays enabled so the script can still be saved.
			ScenarioTableModel.getInstance().setRunning(false);
			// newScenarioRequested records whether the dialog confirmed a save.
			ScenarioTableModel.newScenarioRequested = savePanel.isConfirmed();
			setEnabled(!savePanel.isConfirmed());
			// Returning here skips the final setEnabled below.
			return;
		} else {
			ScenarioTableModel.getInstance().setRunning(true);
			try {
				// A scenario that already has a file is saved in place, and the running mark is
				// cleared even if the save throws.
				ScenarioTableModel.getInstance().getScenario().save();
			} finally {
				ScenarioTableModel.getInstance().setRunning(false);
			}
		}
		setEnabled(ScenarioTableModel.getInstance().isRunning());
	}

	@Override
	public void setEnabled(boolean newValue) {
        if (LicenseManager2.getInstance().isReadOnly()) {
        	super.setEnabled(false);
        } else {
        	super.setEnabled(newValue);
        }
	}

	@Override
	public void onRowCountChanged(int index) {

	}

	boolean wasEnabled = false;
	@Override
	public boolean prepareRun() {
		// The remembered state lets a run end with the action as it was before the run.
		wasEnabled = isEnabled();
		setEnabled(false);
		return true;
	}

	@Override
	public void onRunFinished() {
		setEnabled(wasEnabled);
	}

	@Override
	public void onExecutionData(int status, Map<String, Object> items) {
	}


  @Override
  public void stop() {
  }

	public void onNameChanged(String name) {
	}

	public void onSelectionChanged(int status) {

	}

	public void onCommandsChanged() {
		// Changes made while loading, debugging or running do not enable saving.
		if (ScenarioTableModel.getInstance().isLoading() || ScriptRunner.getInstance().isDebugMode() || ScenarioTableModel.getInstance().isRunning()){
			return;
		}
		setEnabled(true);
	}

	public void onRowsChanged() {
		setEnabled(false);
	}

	public void onSceneChanged() {
		setEnabled(false);
	}

	@Override
	public void onResume() {
		
	}

	public void onTitleChanged(String fileName) {
		if (ScenarioTableModel.getInstance().isLoading() || ScriptRunner.getInstance().isDebugMode() || ScenarioTableModel.getInstance().isRunning()){
			return;
		}
		setEnabled(true);
	}




}
