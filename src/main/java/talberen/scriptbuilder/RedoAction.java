/*
 * Singleton Swing action, bound to Ctrl+Y, that redoes the last undone edit in the shared
 * ScenarioTableModel. It registers with ScriptRunner, and its prepareRun, onResume and
 * onRunFinished hooks disable it before a run and on resume, and enable it again after a run.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

public class RedoAction extends TalbeRenAction
        implements ActionHandler {
    private static RedoAction instance = new RedoAction();
    public final KeyStroke redoKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK);

    public static RedoAction getInstance(){
        return instance;
    }

    private RedoAction() {
        super(Messages.getString("redo.Test.Action.text"), "RedoAction");
        // Registration makes this action one of ScriptRunner's listeners.
        ScriptRunner.getInstance().addListener(this);
        putValue(SHORT_DESCRIPTION, getName());
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_Y));
        putValue(ACCELERATOR_KEY, redoKeyStroke);
        setEnabled(true);
    }

    @Override
    public void performAction(ActionEvent e) {
        // Redo happens only when the model reports something to redo; afterwards the action
        // disables itself as soon as canRedo reports nothing left.
        if (ScenarioTableModel.getInstance().canRedo()) {
            ScenarioTableModel.getInstance().redo();
            ScenarioTableModel.getInstance().setRedoActionState(true);
        }
        if(!ScenarioTableModel.getInstance().canRedo())
            setEnabled(false);
    }

    @Override
    public void onRowCountChanged(int index) {}

    @Override
    public boolean prepareRun() {
        setEnabled(false);
        return true;
    }

    @Override
    public void onRunFinished() {
        // Enabled unconditionally; a later click with nothing to redo just disables it again.
        setEnabled(true);
    }

    @Override
    public void onExecutionData(int status, Map<String, Object> items) {
    }


    @Override
    public void onResume() {
        setEnabled(false);
    }

    @Override
    public void stop() {

    }
}
