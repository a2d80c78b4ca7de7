/*
 * Copies the serial number selected in the device properties dialog's combo to the system
 * clipboard.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopySnButtonListener implements ActionListener {
	final DevicePropertiesDialog dlg;

	CopySnButtonListener(DevicePropertiesDialog w) {
		dlg = w;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("copySnButton", this);
		String sn = (String) dlg.deviceCombo.getSelectedItem();
		// A null or empty selection is only logged as a warning, and the clipboard is left
		// unchanged.
		if (null == sn || sn.isEmpty()) {
			dlg._log.warn("Tried to copy empty SN to the clipboard");
		} else {
			StringSelection selection = new StringSelection(sn);
			// A null owner means no callback when another program takes the clipboard.
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);
		}

	}
}
