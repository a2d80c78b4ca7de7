/*
 * Singleton action that deletes the selected scenario steps through ScenarioTableModel, bound to D
 * with the platform menu modifier and with D as its mnemonic. Like the other edit actions, it
 * registers with ScriptRunner when built and is disabled between prepareRun and onRunFinished.
 * Among the scenario callbacks, only name and selection changes re-check whether deletion is
 * allowed.
 */
package talberen.scriptbuilder;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.Action;
import javax.swing.KeyStroke;

import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;

public class DeleteStepAction extends TalbeRenAction
        implements ScenarioListener, ActionHandler {
    /**
     * Created eagerly, so the ScriptRunner registration happens when the class loads.
     */
    private static DeleteStepAction m_instance = new DeleteStepAction();

    public static DeleteStepAction getInstance() {
        return m_instance;
    }

    private DeleteStepAction() {
        super(Messages.getString("delete.Step.Action.text"), "DeleteStepAction");

        ScriptRunner.getInstance().addListener(this);
        putValue(Action.SHORT_DESCRIPTION, getName());
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        setEnabled(true);
    }

    @Override
    public void performAction(ActionEvent e) {
        ScenarioTableModel.getInstance().deleteSelectedSteps();
    }

    @Override
    public boolean prepareRun() {
        setEnabled(false);
        return true;
    }

    @Override
    public void onRunFinished() {
        setEnabled(true);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onExecutionData(int row, Map<String, Object> data) {
    }

    @Override
    public void stop() {
    }

    public void onSceneChanged() {
    }

    /**
     * Disabled only when the scenario holds exactly one command, so the last step cannot be
     * deleted this way; any other count enables it. Example: 3 commands → enabled; after two
     * deletions, 1 command → disabled on the next name or selection change.
     */
    public void onNameChanged(String newName) {
        if (ScenarioTableModel.getInstance().getScenario().getCommands().size() == 1)
            setEnabled(false);
        else
            setEnabled(true);
    }

    /**
     * Same rule as onNameChanged: exactly one command disables the action, any other count enables
     * it.
     */
    public void onSelectionChanged(int row) {
        if (ScenarioTableModel.getInstance().getScenario().getCommands().size() == 1)
            setEnabled(false);
        else
            setEnabled(true);
    }

    public void onRowsChanged() {
    }

    public void onCommandsChanged() {
    }

    public void onTitleChanged(String newTitle) {
    }

    @Override
    public void onRowCountChanged(int continueRunningRows) {

    }
}
