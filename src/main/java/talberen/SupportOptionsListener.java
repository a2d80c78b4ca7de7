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
		// The device checkbox gates the combo and both sub-options; the flags count the sub-boxes
		// only while it is ticked.
		boolean selected = dialog.deviceCheckBox.isSelected();
		dialog.deviceComboBox.setEnabled(selected);
		dialog.deviceHtmlCheckBox.setEnabled(selected);
		dialog.deviceLogCheckBox.setEnabled(selected);
		dialog.collectDeviceData = selected && dialog.deviceLogCheckBox.isSelected();
		dialog.collectHtmlReport = selected && dialog.deviceHtmlCheckBox.isSelected();
		dialog.updateSubmitState();
	}
}
