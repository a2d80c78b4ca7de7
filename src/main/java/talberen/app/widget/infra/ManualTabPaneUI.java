/*
 * Tab painter that fills the selected tab with the look and feel's tabbed-pane highlight, and
 * fills white the one unselected tab whose index equals the tab count of the DeviceViewPanel
 * singleton.
 */
package talberen.app.widget.infra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import talberen.app.devicepanel.DeviceViewPanel;

class ManualTabPaneUI extends BasicTabbedPaneUI {

	/**
	 * Read once per UI instance, so a later look-and-feel change does not reach it.
	 */
	Color selectColor = UIManager.getColor("TabbedPane.highlight");

	@Override
	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		Graphics2D g2 = (Graphics2D) g;

		if (isSelected) {
			g2.setColor(selectColor);
			g2.setStroke(new BasicStroke(0.9f));
			g.fillRect(x+1, y+1, w-3, h-1);   
		} else {
			int secondaryIndex = getSecondaryIndex();
			if (secondaryIndex != -1 && tabIndex == secondaryIndex) {
				g2.setColor(Color.WHITE);
				g2.setStroke(new BasicStroke(2.1f));
				g.fillRect(x+1, y+1, w-2, h-1);   
			} else {  
				g2.setStroke(new BasicStroke(0.5f));
				g2.setColor(new Color(246-12, 246-12, 246-12));
			}
		}
	}

	private int getSecondaryIndex() {
		return DeviceViewPanel.getInstance().getTabCount();
	}
}
