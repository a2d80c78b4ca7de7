/*
 * Handles a generator change in CodePanel's combo. It regenerates the scenario's code with the
 * chosen generator, shows it through setCode, then records that generator as current in
 * CodeGenerators.
 */
package talberen.scriptbuilder;

import talberen.actions.TalbeRenAction;
import talberen.scriptbuilder.codegen.CodeGenerators;
import talberen.scriptbuilder.codegen.ScriptGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class CodePanelComboListener implements ActionListener {

  final CodePanel panel;

  CodePanelComboListener(CodePanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    TalbeRenAction.logAction("tranlatorCombo", this);
    // The name is read from the event's source combo, not from a panel field.
    String selectedTranslator = (String) ((JComboBox< ? >) e.getSource()).getSelectedItem();
    ScriptGenerator codeGenerator = CodeGenerators.getInstance().getGenerator(selectedTranslator);
    panel.setCode(codeGenerator.generate(ScenarioTableModel.getInstance().getScenario()));
    CodeGenerators.getInstance().setCurrentGenerator(codeGenerator);
  }
}
