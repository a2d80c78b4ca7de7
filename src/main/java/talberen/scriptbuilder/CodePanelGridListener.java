/*
 * Stores the grid checkbox state in CodeGenerators, then calls ShowCodeAction's update. The
 * panel's text is not set here.
 */
package talberen.scriptbuilder;

import talberen.scriptbuilder.codegen.CodeGenerators;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CodePanelGridListener implements ActionListener {
  final CodePanel panel;

  CodePanelGridListener(CodePanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    CodeGenerators.getInstance().setGridEnabled(panel.gridCheckBox.isSelected());
    ShowCodeAction.getInstance().update();
  }
}
