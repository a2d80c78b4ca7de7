package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The listener class to handle the support check box options action
 */
class SupportOptionsListener implements ActionListener {

	final CollectSupportDataDialog dialog;

	SupportOptionsListener(CollectSupportDataDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The device checkbox gates the combo and both sub-options; the flags copy the sub-boxes'
		// own state even while they are disabled.
		boolean selected = dialog.deviceCheckBox.isSelected();
		dialog.deviceComboBox.setEnabled(selected);
		dialog.deviceHtmlCheckBox.setEnabled(selected);
		dialog.deviceLogCheckBox.setEnabled(selected);
		dialog.collectDeviceData = dialog.deviceLogCheckBox.isSelected();
		dialog.collectHtmlReport = dialog.deviceHtmlCheckBox.isSelected();
		dialog.updateSubmitState();
	}
}
