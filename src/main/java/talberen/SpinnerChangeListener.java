/*
 * Pushes one row's spinner value, parsed from its text as an Integer, into AgentManager as the
 * agent port, then has the dialog recompute every row with updateState.
 */
package talberen;

import com.experitest.image.agent.AgentManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinnerChangeListener implements ChangeListener {

    final ConnectivityRow row;
    final AgentsConfigDialog dialog;

    SpinnerChangeListener(AgentsConfigDialog dialog, ConnectivityRow row) {
        this.dialog = dialog;
        this.row = row;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        Integer port = Integer.valueOf(row.spinner.getValue().toString());
        AgentManager.getInstance().setAgentPort(port);
        dialog.updateState();
    }
}
