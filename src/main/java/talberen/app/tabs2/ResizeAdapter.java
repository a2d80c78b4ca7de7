/*
 * Each time the DevicePanel is resized, applies rotation with null and then updates the skin view.
 * rebuildLayout registers this listener.
 */
package talberen.app.tabs2;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeAdapter extends ComponentAdapter {
	final DevicePanel devicePanel;

	ResizeAdapter(DevicePanel devicePanel) {
		this.devicePanel = devicePanel;
	}

	@Override
	public void componentResized(ComponentEvent arg) {
		devicePanel.deviceView.applyRotation(null);
		devicePanel.deviceView.updateView();
	}
}
