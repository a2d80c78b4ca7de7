/*
 * On click, calls applyRotation(false) on the skin view and marks the zoom-out button as selected.
 * It then refreshes which of the two zoom buttons are enabled.
 */
package talberen.app.tabs2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ZoomOutListener extends MouseAdapter {
	final DevicePanel devicePanel;

	ZoomOutListener(DevicePanel devicePanel) {
		this.devicePanel = devicePanel;
	}

	@Override
	public void mouseClicked(MouseEvent e){
		devicePanel.deviceView.applyRotation(false);
		devicePanel.highlightSelected(devicePanel.zoomOutButton);
		devicePanel.zoomInButton.setEnabled(devicePanel.deviceView.canRotate());
		// The button disables itself once the view reports it is no longer rotated.
		devicePanel.zoomOutButton.setEnabled(devicePanel.deviceView.isRotated());
	}
}
