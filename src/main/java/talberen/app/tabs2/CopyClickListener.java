package talberen.app.tabs2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * A click on the copy button copies the device's current frame to the clipboard.
 */
class CopyClickListener extends MouseAdapter {
	final DevicePanel devicePanel;

	CopyClickListener(DevicePanel devicePanel) {
		this.devicePanel = devicePanel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Disabled buttons still get mouse events, so the state is checked here.
		if (e.getComponent().isEnabled()) {
			// Copying is queued to run on the event thread after this event, not done inline.
			SwingUtilities.invokeLater(new CopyImageTask(this));
		}
	}
}
