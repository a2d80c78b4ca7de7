/*
 * Opens the help URL of the generator named in CodePanel's combo, through AppSettings.openUrl. The
 * lookup happens on every click, so the link follows the current selection.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.model.AppSettings;
import talberen.actions.TalbeRenAction;
import talberen.scriptbuilder.codegen.CodeGenerators;
import talberen.scriptbuilder.codegen.ScriptGenerator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CodePanelLinkListener implements ActionListener {
  final CodePanel panel;

  CodePanelLinkListener(CodePanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    TalbeRenAction.logAction("linkButton", this);
    String selectedTranslator = (String) panel.translatorCombo.getSelectedItem();
    ScriptGenerator codeGenerator = CodeGenerators.getInstance().getGenerator(selectedTranslator);
    AppSettings.getInstance().openUrl(codeGenerator.getHelpUrl());
  }

}
