/*
 * Runs the selected scenario rows away from the caller's thread: RunStepAction starts it, and it
 * switches the main frame to the log tab before executing them.
 */
package talberen.scriptbuilder;

import talberen.app.controller.ApplicationController;
import talberen.app.main.ScriptBuilderPanel;

class ExecuteThread extends Thread {
    final RunStepAction owner;

    ExecuteThread(RunStepAction owner, String name) {
      super(name);
      this.owner = owner;
    }

    @Override
    public void run() {
      ApplicationController.getInstance().getFrame().selectTab(
          ScriptBuilderPanel.logTabTitle);
      // The selection is read here, when the thread runs, and not when the action was clicked.
      Integer[] selectedRows = ScenarioTableModel.getInstance()
          .getSelectedRowIndices();
      ScenarioTableModel.getInstance().executeSelected(selectedRows);
    }
  }
