/*
 * On resize, sets the split divider so the reports side spans 50 pixels of the split pane parent's
 * width, and does nothing while the tab content or the split pane is detached.
 */
package talberen.app.devicepanels;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DividerResizeListener extends ComponentAdapter {
	final DeviceReportsPanel panel;
	
	DividerResizeListener(DeviceReportsPanel panel){
		this.panel = panel;
	}
	@Override
	public void componentResized(ComponentEvent e) {
		Dimension expandedSize = new Dimension(50,0);
		if (panel.tabContentPanel.getParent()==null||panel.splitPane==null||panel.splitPane.getParent()==null){
			return;
		}
		Component sp = panel.splitPane.getParent();
		double parentWidth = sp.getWidth();
		// An int divided by a double gives a fractional ratio: a width of 1000 gives 0.05, or 0.95
		// for the right side.
		double expandedRatio = expandedSize.width/parentWidth;
		double dividerLocation = "right".equalsIgnoreCase(panel.side) ? 1.0-expandedRatio : expandedRatio;
		panel.splitPane.setDividerLocation(dividerLocation);
	}
}
