/*
 * Runnable that writes one value into a step parameter of the current scenario and then restores
 * the selection; CellValueEdit runs it on the event thread for undo and redo.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.scenario.AppController;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.StepParameter;

class CellValueApplier implements Runnable {
  final Object value;
  final CellValueEdit edit;

  CellValueApplier(CellValueEdit edit, Object value) {
    this.edit = edit;
    this.value = value;
  }

  @Override
  public void run() {
    // Drops any open parameter editor before the model value is replaced.
    ParametersTableModel.getInstance().cancelCellEditing();
    // null is stored as an empty string; any other value is stored as its toString text.
    String str = this.value == null ? "" : this.value.toString();
    ((StepParameter)((ScenarioStep)ScenarioTableModel.getInstance().getScenario().getCommands().get(this.edit.row)).getParameters()
      .get(this.edit.column)).setValue(str);
    // Selects the step row, reports the change, then selects the parameter row, leaving the edited
    // cell selected.
    ScenarioTableModel.getInstance().selectRow(this.edit.row);
    AppController.getInstance().scenarioChanged();
    ParametersTableModel.getInstance().selectRow(this.edit.column);
  }
}
