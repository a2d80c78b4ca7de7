/*
 * On click, calls applyRotation(true) on the skin view and marks the zoom-in button as selected.
 * It then enables zoom in only if the view can still rotate, and zoom out only if it is rotated.
 */
package talberen.app.tabs2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ZoomInListener extends MouseAdapter {
	final DevicePanel devicePanel;

	ZoomInListener(DevicePanel devicePanel) {
		this.devicePanel = devicePanel;
	}

	@Override
	public void mouseClicked(MouseEvent event){
		devicePanel.deviceView.applyRotation(true);
		devicePanel.highlightSelected(devicePanel.zoomInButton);
		// The button disables itself once the view reports it can no longer rotate.
		devicePanel.zoomInButton.setEnabled(devicePanel.deviceView.canRotate());
		devicePanel.zoomOutButton.setEnabled(devicePanel.deviceView.isRotated());
	}
}
