/*
 * Singleton Ctrl+L action that shows and hides a non-modal code export dialog and keeps the
 * generated code current. Each scenario callback calls update. update regenerates code for the
 * dialog's chosen translator once the dialog exists, and for CodePanel's translator. Then, except
 * in remote or limited mode or under a restricted license, it stores the C# and Java generator
 * output in two atomic references. The constructor starts a ScriptWriterThread that is given this
 * action.
 */
package talberen.scriptbuilder;

import talberen.app.controller.ApplicationController;
import talberen.scriptbuilder.codegen.CodeGenerators;
import talberen.scriptbuilder.codegen.ScriptGenerator;
import talberen.scriptbuilder.codegen.SilkNetBase;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import com.experitest.config.ExperitestFlags;
import com.experitest.talberen.model.SceneManager;
import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.utils.Messages;
import com.experitest.utils.ResetOption;
import talberen.actions.TalbeRenAction;

public class ShowCodeAction extends TalbeRenAction implements
		ScenarioListener {

	private static ShowCodeAction instance = new ShowCodeAction();
	public JToggleButton showCodeButton;
	/**
	 * AtomicReference makes each value set by update visible to other threads that read it.
	 */
	AtomicReference<String> csharpCode = new AtomicReference<String>();
	AtomicReference<String> javaCode = new AtomicReference<String>();

	public static ShowCodeAction getInstance() {
		return ShowCodeAction.instance;
	}

	CodeExportDialog codeDialog = null;
	
	private ShowCodeAction() {
		super(Messages.getString("show.Code.Action.text"),
				"ShowCodeAction");
		this.putValue(Action.SHORT_DESCRIPTION, this.getName());

		this.putValue(AbstractAction.MNEMONIC_KEY, new Integer(KeyEvent.VK_L));
		this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_L, InputEvent.CTRL_MASK));
		setEnabled(true);
		new ScriptWriterThread(this, "CSharp code write monitor").start();
	}

	@Override
	public void performAction(ActionEvent e) {
		// The button is stored only when the event comes from a JToggleButton. Other sources leave
		// any earlier button in place.
		if (e.getSource() instanceof JToggleButton)
			showCodeButton = (JToggleButton) e.getSource();
		
		// The dialog is created on first use and then reused. Each later call flips its
		// visibility, so pressing Ctrl+L twice opens it and then closes it.
		if(codeDialog == null)
		{
			
			codeDialog = new CodeExportDialog(ApplicationController.getInstance().getFrame(), false);
			codeDialog.addWindowListener(new DialogCloseAdapter(this));
			
		}
		
		codeDialog.setVisible(!codeDialog.isVisible());
	}


	public void onNameChanged(String name) {
		update();
	}

	public void onSelectionChanged(int index) {
		update();

	}

	public void onCommandsChanged() {
		update();

	}

	public void onRowsChanged() {
		update();

	}

	public void update() {
		
		
		if(codeDialog != null)
		{
			codeDialog.setCode(CodeGenerators.getInstance().getGenerator(codeDialog.getSelectedTranslator()).generate(ScenarioTableModel.getInstance().getScenario()));
		}
		
		
		String currentTranslator = CodePanel.getInstance().getSelectedTranslator();
		ScriptGenerator selectedTranslator = CodeGenerators.getInstance().getGenerator(currentTranslator);
		ScenarioDocument scenario = ScenarioTableModel.getInstance().getScenario();
		CodePanel.getInstance().setCode(selectedTranslator.generate(scenario));

		// The dialog and CodePanel updates above run in every mode. Only the two stored copies
		// below are skipped, and when skipped they keep their last values.
		if (ExperitestFlags.remote || ExperitestFlags.limitedMode)
			return;
		if (LicenseManager2.getInstance().isRestricted()) {
		
			return;
		}

		String cSharp = CodeGenerators.getInstance().getGenerator(SilkNetBase.name)
				.generate(ScenarioTableModel.getInstance().getScenario());
		this.csharpCode.set(cSharp);

		String java = CodeGenerators.getInstance().getGenerator("Java (junit 4)").generate(ScenarioTableModel.getInstance().getScenario());
		// Renames the generated class: for a scenario named Login, "public class Login " becomes
		// "public class Untitled ". Only that exact text, with a single trailing space, is
		// replaced.
		java = java
				.replace(
						"public class "
								+ ScenarioTableModel.getInstance().getScenario()
										.getName() + " ",
						"public class Untitled ");
		this.javaCode.set(java);

	}

	public String getCode() {
		return CodePanel.getInstance().getCode();

	}

	public void onSceneChanged() {
		update();
	}

	@Override
	public void onModelReset(SceneManager model, ResetOption option) {
		update();
	}

	public void onTitleChanged(String title) {
		update();
	}


}
