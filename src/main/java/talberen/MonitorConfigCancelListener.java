/*
 * Cancel button handler: marks the configuration dialog as cancelled and disposes it, so the edits
 * are discarded.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MonitorConfigCancelListener implements ActionListener {

	final MonitorConfigDialog dialog;

	MonitorConfigCancelListener(MonitorConfigDialog monitorConfigDialog) {
		dialog = monitorConfigDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.cancelled = true;
		dialog.dispose();	
	}
}
