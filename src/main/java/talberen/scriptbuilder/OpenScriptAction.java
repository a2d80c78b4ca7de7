/*
 * Opens scenario files into ScenarioTableModel, either from a file chooser or from a given File.
 * Each path first runs confirmDiscardChanges, which may save the current scenario, then loads with
 * the model's loading flag set around loadScenario. The enabled state follows the player:
 * prepareRun disables and onRunFinished re-enables, while the setEnabled override keeps the action
 * off whenever the license is restricted. listScenarioFiles offers the same scenarios folder as a
 * sorted list of .xml files.
 */
package talberen.scriptbuilder;

import com.experitest.config.ExperitestFlags;

import talberen.app.controller.ApplicationController;
import talberen.FileChooserUtils;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.model.AppSettings;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.utils.Messages;
import talberen.actions.TalbeRenAction;
import talberen.MessageDialogs;

/**
 * Singleton action that opens a scenario file; it registers itself with ScriptRunner so the player
 * can enable or disable it through activate and deactivate.
 */
public class OpenScriptAction extends TalbeRenAction implements ActionHandler {

	/**
	 * Created during class initialization, so the ScriptRunner registration in the constructor
	 * happens then, once.
	 */
	private static OpenScriptAction instance = new OpenScriptAction();
	
	private OpenScriptAction(){
		super(Messages.getString("open.Test.Action.text") + "..." , "OpenScriptAction");
		ScriptRunner.getInstance().addListener(this);
        putValue(SHORT_DESCRIPTION, getName());
        putValue (MNEMONIC_KEY, new Integer (KeyEvent.VK_O));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
        setRunInBackground(false);
        setEnabled(true);
        
        if (LicenseManager2.getInstance().isRestricted()) {
            setEnabled(false);
        }
	}
	
	public static OpenScriptAction getInstance(){
		return instance;
	}
	
	@Override
	public void performAction(ActionEvent e) {
		if (!confirmDiscardChanges()) {
			return;
		}
		JFileChooser fileChooser = FileChooserUtils.createFileChooser();
		File scenariosDirectory = new File(AppSettings.getInstance().getStore().getWorkingDirectory(), "scenarios");
		// Creates the working directory's scenarios folder if it is absent, so the chooser starts
		// inside it.
		scenariosDirectory.mkdirs();
		fileChooser.setCurrentDirectory(scenariosDirectory);
		fileChooser.setDialogTitle(Messages.getString("open.Test.FileDialog.title"));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setFileFilter(new ScenarioFileFilter(this));
		FileChooserUtils.refreshChooser(fileChooser);
		if (fileChooser.showDialog(ApplicationController.getInstance().getFrame(),
				Messages.getString("open.Test.FIleDialog.Approve.Action.text")) == JFileChooser.APPROVE_OPTION){
			File file = fileChooser.getSelectedFile();
			// The shared model is flagged as loading only while loadScenario runs.
			ScenarioTableModel.getInstance().setLoading(true);
			ScenarioTableModel.getInstance().loadScenario(file);
			ScenarioTableModel.getInstance().setLoading(false);
		}
	}

	@Override
	public void onRowCountChanged(int newState) {
	}

	@Override
	public boolean prepareRun() {
		// Disables opening for the length of a run and always returns true.
		setEnabled(false);
		return true;
	}
	
	@Override
	public void setEnabled(boolean enabled){
		// A restricted license overrides every caller, including the constructor and
		// onRunFinished, so the action stays disabled.
		if ( LicenseManager2.getInstance().isRestricted() ) {
            super.setEnabled( false );
        }
        else {
        	super.setEnabled(enabled);
        }
	}

	@Override
	public void onRunFinished() {
		setEnabled(true);
	}

	@Override
	public void onExecutionData(int type, Map<String, Object> data) {
	}

	@Override
	public void stop() {
	}

	@Override
	public void onResume() {
	}

	public ImageIcon getIcon() {
		return loadIcon("/talberen/resources/OpenScriptAction");
	}

	/**
	 * Returns whether loading may go ahead: an unchanged scenario or No gives true; Yes with a
	 * known file saves and proceeds only if the scenario is no longer changed; Yes without one
	 * runs Save As; Cancel or closing the dialog gives false.
	 */
	private boolean confirmDiscardChanges() {
		if (!ExperitestFlags.headless) {
            ApplicationController.getInstance().getFrame().bringToFront();
        }
		if (ScenarioTableModel.getInstance().getScenario().isChanged()) {
			int result = MessageDialogs.showConfirmDialog(Messages.getString("open.Test.Dialog.message"),
					Messages.getString("open.Test.Dialog.title"),
					JOptionPane.YES_NO_CANCEL_OPTION);
			switch (result) {
			case JOptionPane.YES_OPTION:
				if (ScenarioTableModel.getInstance().getScenario().getScenarioFile() != null) {
					SaveScriptAction.getInstance().performAction((ActionEvent)null);
					// The outcome goes into the static newScenarioRequested flag shared through
					// ScenarioTableModel.
					ScenarioTableModel.newScenarioRequested = !ScenarioTableModel.getInstance().getScenario().isChanged();
				}
					else{
						SaveAsScriptAction.getInstance().performAction((ActionEvent)null);
					}
				// In the Save As path the flag is not set here, so the result is whatever it
				// already held.
				return ScenarioTableModel.newScenarioRequested;
			case JOptionPane.NO_OPTION:
				return true;
			}
			return false;
		}
		return true;
	}

	public void openFile(File file) {
		if (!confirmDiscardChanges()) {
			return;
		}
		File f = file;
		ScenarioTableModel.getInstance().setLoading(true);
		ScenarioTableModel.getInstance().loadScenario(f);
		ScenarioTableModel.getInstance().setLoading(false);
	}

	public ArrayList<File> listScenarioFiles() {
		File scenariosDirectory = new File(AppSettings.getInstance().getStore().getWorkingDirectory(), "scenarios");
		ArrayList<File> result = new ArrayList<File>();
		if (scenariosDirectory.isDirectory()){
			for (File f : scenariosDirectory.listFiles()){
				// Matches on the lowercased absolute path, so "Login.XML" is included, as is any
				// directory whose name ends in .xml.
				if (f.getAbsolutePath().toLowerCase().endsWith(".xml")){
					result.add(f);
				}
			}
		}
		// A missing folder yields an empty list; the order comes from ScenarioFileComparator.
		Collections.sort(result, new ScenarioFileComparator(this));
		return result;
	}
}
