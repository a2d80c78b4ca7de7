/*
 * Handles Copy: it logs the click and puts the first string of the given array on the system
 * clipboard.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Copies the activation information shown in the dialog to the clipboard.
 */
class CopyButtonListener implements ActionListener {

    final String[] nodeData;

    CopyButtonListener(ActivationFailDialog dialog, String[] nodeData) {
        this.nodeData = nodeData;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("copyButton", this);
        // Copies only element 0, so an empty array throws here; no clipboard owner is passed, so
        // no ownership-loss callback comes.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(nodeData[0]), null);
    }
}
