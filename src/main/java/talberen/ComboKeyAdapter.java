/*
 * Forwards navigation keys from the URL field to the suggestion combo, so the popup list can be
 * driven while typing. Enter copies the highlighted suggestion into urlField and closes the popup;
 * Escape only closes it.
 */
package talberen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;

class ComboKeyAdapter extends KeyAdapter {

    final JComboBox combo;
    final StartRecordingDialog dialog;

    ComboKeyAdapter(StartRecordingDialog def, JComboBox comboBox) {
    	dialog = def;
        combo = comboBox;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Held for the whole handler so that ComboInputListener ignores the selection changes that
        // forwarded Up and Down keys cause.
        StartRecordingDialog.setAdjusting(combo, true);
        // Space accepts the highlighted suggestion only while the popup is open; otherwise it
        // stays an ordinary space.
        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
            if (combo.isPopupVisible()) {
                e.setKeyCode(KeyEvent.VK_ENTER);
            }
        }

        if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
            e.setSource(combo);
            combo.dispatchEvent(e);
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            	// getSelectedItem is null while the list is empty; the typed URL is kept then.
            	if (combo.getSelectedItem() != null)
            		dialog.urlField.setText(combo.getSelectedItem().toString());
                combo.setPopupVisible(false);
            }
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            combo.setPopupVisible(false);
        }
        StartRecordingDialog.setAdjusting(combo, false);
    }
};
