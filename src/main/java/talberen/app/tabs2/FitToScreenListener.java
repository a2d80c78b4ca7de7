/*
 * On click, resets the skin view's rotation and marks the fit button as selected. It then enables
 * zoom in only if the view can rotate, and zoom out only if the view is rotated.
 */
package talberen.app.tabs2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FitToScreenListener extends MouseAdapter {
	final DevicePanel devicePanel;

	FitToScreenListener(DevicePanel devicePanel) {
		this.devicePanel = devicePanel;
	}

	@Override
	public void mouseClicked(MouseEvent event){
		devicePanel.deviceView.resetRotation();
		devicePanel.highlightSelected(devicePanel.zoomToFitButton);
		// The button states are read after the reset, so they match the rotation the view now has.
		devicePanel.zoomInButton.setEnabled(devicePanel.deviceView.canRotate());
		devicePanel.zoomOutButton.setEnabled(devicePanel.deviceView.isRotated());
	}
}
