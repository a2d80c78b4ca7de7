/*
 * Singleton edit action that cuts the selected scenario steps through ScenarioTableModel, bound to
 * X with the platform menu modifier. It registers itself with ScriptRunner when built. It is
 * disabled during a run and enabled again when the run finishes. Its remaining scenario callbacks
 * are empty.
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

public class CutCommandsAction extends TalbeRenAction
        implements ScenarioListener, ActionHandler {
    /**
     * Eager instance; loading the class runs the constructor and its ScriptRunner registration.
     */
    private static CutCommandsAction m_instance = new CutCommandsAction();

    public static CutCommandsAction getInstance() {
        return m_instance;
    }

    private CutCommandsAction() {
        super(Messages.getString("cut.Action.text"), "CutCommandsAction");

        ScriptRunner.getInstance().addListener(this);
        putValue(Action.SHORT_DESCRIPTION, getName());
        // The menu shortcut mask resolves to Ctrl or Command depending on the platform.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        setEnabled(true);
    }

    @Override
    public void performAction(ActionEvent e) {
        ScenarioTableModel.getInstance().cutSelectedSteps();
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

    public void onNameChanged(String newName) {
    }

    public void onSelectionChanged(int row) {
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
