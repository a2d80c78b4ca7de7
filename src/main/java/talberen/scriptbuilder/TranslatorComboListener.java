/*
 * Regenerates CodeExportDialog's code from ScenarioTableModel's scenario whenever the dialog's
 * generator combo changes. Unlike CodePanelComboListener, it leaves CodeGenerators' current
 * generator unchanged, so the choice stays inside the dialog.
 */
package talberen.scriptbuilder;

import talberen.actions.TalbeRenAction;
import talberen.scriptbuilder.codegen.CodeGenerators;
import talberen.scriptbuilder.codegen.ScriptGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class TranslatorComboListener implements ActionListener {
	
	final CodeExportDialog dialog;

	TranslatorComboListener(CodeExportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("tranlatorCombo", this);
		String selectedTranslator = (String) ((JComboBox) e.getSource()).getSelectedItem();
		ScriptGenerator codeGenerator = CodeGenerators.getInstance().getGenerator(selectedTranslator);
		dialog.setCode(codeGenerator.generate(ScenarioTableModel.getInstance().getScenario()));
	}
}
