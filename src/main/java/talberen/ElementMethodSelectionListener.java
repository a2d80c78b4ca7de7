/*
 * When a method is picked in the dialog's method list, this fills the script area with that
 * method's call script for the device type of the dialog. A cleared selection gives null and
 * leaves the script untouched.
 */
package talberen;

import com.experitest.nativeuiapi.UiElementMethod;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ElementMethodSelectionListener implements ListSelectionListener {
	final ElementUiApiCallDialog dialog;

	ElementMethodSelectionListener(ElementUiApiCallDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		Object m = this.dialog.methodList.getSelectedValue();
		if (m != null) {
			this.dialog.scriptArea.setText(((UiElementMethod) m)
					.getCallScript(this.dialog.device.getDeviceType()));
		}
	}
}
