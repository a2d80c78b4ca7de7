/*
 * Singleton edit action that copies the selected scenario steps through ScenarioTableModel, bound
 * to C with the platform menu modifier. Creating it registers it with ScriptRunner. It disables
 * itself when a run is prepared and re-enables when the run finishes. Its remaining scenario and
 * handler callbacks do nothing.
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

public class CopyCommandsAction extends TalbeRenAction
        implements ScenarioListener, ActionHandler {
    /**
     * Created eagerly, so the ScriptRunner registration in the constructor happens when the class
     * is first loaded.
     */
    private static CopyCommandsAction m_instance = new CopyCommandsAction();

    public static CopyCommandsAction getInstance() {
        return m_instance;
    }

    private CopyCommandsAction() {
        super(Messages.getString("copy.Action.text"), "CopyCommandsAction");

        ScriptRunner.getInstance().addListener(this);
        putValue(Action.SHORT_DESCRIPTION, getName());
        // getMenuShortcutKeyMask picks the platform's menu modifier, Ctrl or Command.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        setEnabled(true);
    }

    @Override
    public void performAction(ActionEvent e) {
        ScenarioTableModel.getInstance().copySelectedSteps();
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
