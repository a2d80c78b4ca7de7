/*
 * Singleton action that copies the script code produced by ShowCodeAction to the system clipboard
 * as plain text and then shows a confirmation. It registers with ScriptRunner, turns itself off
 * when a run is prepared and back on when the run finishes.
 */
package talberen.scriptbuilder;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;

import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.utils.MessageDialogs;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;

public class CopyToClipboardAction extends TalbeRenAction implements ActionHandler {
    /**
     * Created eagerly, so loading the class registers this action with ScriptRunner.
     */
    private static CopyToClipboardAction m_instance = new CopyToClipboardAction();

    public static CopyToClipboardAction getInstance() {
        return m_instance;
    }

    private CopyToClipboardAction() {
        super(Messages.getString("copy.To.Clipboard.Action.text"), "CopyToClipboardAction");

        ScriptRunner.getInstance().addListener(this);
        putValue(SHORT_DESCRIPTION, getName());
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_K));
        // Uses a fixed CTRL_MASK, unlike the cut, copy and delete actions that use the platform
        // menu modifier, so the shortcut is Ctrl+K on every platform.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK));
        setEnabled(true);
    }

    @Override
    public void performAction(ActionEvent e) {
        String code = ShowCodeAction.getInstance().getCode();
        StringSelection contents = new StringSelection(code);
        // A null owner means nothing is notified when another program later replaces the clipboard
        // contents.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, null);
        MessageDialogs.getInstance().showInfo("Code copied to clipboard");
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

    @Override
    public void onRowCountChanged(int continueRunningRows) {

    }
}
