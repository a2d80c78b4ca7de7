/*
 * Starts the shared agent manager when the start button is pressed, then has the agents dialog
 * refresh its rows.
 */
package talberen;

import com.experitest.image.agent.AgentManager;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts the agent, then shows the new state in every row.
 */
class StartButtonListener implements ActionListener {

    final AgentsConfigDialog dialog;

    StartButtonListener(AgentsConfigDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("startButton", this);
        AgentManager.getInstance().start();
        // Runs after start so the rows read the state that the start call left behind.
        dialog.updateState();
    }
}
