package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener2 implements ActionListener {
	final DevicePropertiesDialog dlg;

	CancelButtonListener2(DevicePropertiesDialog devicepropertiesdialog) {
		dlg = devicepropertiesdialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("cancelButton", this);
		((DevicePropertiesDialog)dlg).cancelled = true;
		dlg.dispose();
	}
}
