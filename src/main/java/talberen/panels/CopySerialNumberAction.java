package talberen.panels;

import talberen.actions.TalbeRenAction;

import com.experitest.device.Device;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

/**
 * <code>CopySerialNumberAction</code> copies the selected device's serial number to the clipboard.
 */
class CopySerialNumberAction extends TalbeRenAction {
    final DevicesTable panel;

    /**
     *
     * @param panel
     *            the devices table.
     */
    CopySerialNumberAction(final DevicesTable panel, final String text, final String shortText) {
        super(text, shortText);
        this.panel = panel;
    }

    /*
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void performAction(final ActionEvent ev) {
        int selectedRow = panel.getSelectedRow();
        // With no selection the row is -1.
        String serialNumber = ((Device) panel.getValueAt(selectedRow, 0)).getDeviceInfo().getSerialNumber();
        copyToClipboard(serialNumber);
    }

    /**
     * Copies a string to the clipboard.
     *
     * @param str
     *            a string to add to the clipboard.
     */
    private void copyToClipboard(final String str) {
        final StringSelection ss = new StringSelection(str);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
    }
}
