/*
 * On click, calls rotate() and then applyRotation(null) on the skin view. It marks the
 * original-size button as selected and refreshes which zoom buttons are enabled.
 */
package talberen.app.tabs2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OriginalSizeListener extends MouseAdapter {
	final DevicePanel devicePanel;

	OriginalSizeListener(DevicePanel devicePanel) {
		this.devicePanel = devicePanel;
	}

	@Override
	public void mouseClicked(MouseEvent arg){
		devicePanel.deviceView.rotate();
		devicePanel.deviceView.applyRotation(null);
		devicePanel.highlightSelected(devicePanel.originalSizeButton);
		// The enabled flags are read after both rotation calls, so they reflect the view's new
		// state.
		devicePanel.zoomInButton.setEnabled(devicePanel.deviceView.canRotate());
		devicePanel.zoomOutButton.setEnabled(devicePanel.deviceView.isRotated());
	}
}
