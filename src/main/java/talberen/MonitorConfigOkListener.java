/*
 * OK button handler: clears the dialog's cancelled flag before disposing it, so the choices count
 * as accepted.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MonitorConfigOkListener implements ActionListener {

	final MonitorConfigDialog dialog;

	MonitorConfigOkListener(MonitorConfigDialog monitorConfigDialog) {
		dialog = monitorConfigDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.cancelled = false;
		dialog.dispose();
	}
}
