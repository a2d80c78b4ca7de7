/*
 * Stops the shared agent manager when the stop button is pressed, then has the agents dialog
 * refresh its rows.
 */
package talberen;

import com.experitest.image.agent.AgentManager;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stops the agent, then shows the new state in every row.
 */
class StopButtonListener implements ActionListener {

    final AgentsConfigDialog dialog;

    StopButtonListener(AgentsConfigDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("stopButton", this);
        AgentManager.getInstance().stop();
        // Runs after stop so the rows read the state that the stop call left behind.
        dialog.updateState();
    }
}
