/*
 * Copies the combo's selected suggestion into the dialog's urlField when the combo fires an
 * action, unless another listener has marked the combo as adjusting.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class ComboInputListener implements ActionListener {
    final JComboBox combo;
    final StartRecordingDialog dialog;

    ComboInputListener(StartRecordingDialog def, JComboBox comboBox) {
    	dialog = def;
        combo = comboBox;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("cbInput", this);

        if (!StartRecordingDialog.isAdjusting(combo)) {
            // Null while the suggestion list is empty.
            if (combo.getSelectedItem() != null) {
            	dialog.urlField.setText(combo.getSelectedItem().toString());
            }
        }
    }
}
