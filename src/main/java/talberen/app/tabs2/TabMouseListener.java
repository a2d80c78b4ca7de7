/*
 * Handles hover highlighting and selection for one TabPanel. It acts only while the tab's
 * PanelEntry is not active and is enabled, so the current tab and disabled tabs ignore the mouse.
 */
package talberen.app.tabs2;

import talberen.app.imaging.Theme;
import talberen.app.devicepanel.PanelEntry;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TabMouseListener extends MouseAdapter {
	final PanelEntry tabState;
	final TabContainer selectionListener;
	final TabPanel tabPanel;

	TabMouseListener(TabPanel tabPanel, PanelEntry tabState, TabContainer selectionListener) {
		this.tabPanel = tabPanel;
		this.tabState = tabState;
		this.selectionListener = selectionListener;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		if (!tabState.isActive() && tabState.isEnabled()) {
			// Gray on enter and white on exit; TabPanel's setBackground override still paints a
			// disabled tab gray.
			tabPanel.setBackground(Theme.backgroundGray);
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		if (!tabState.isActive() && tabState.isEnabled()) {
			tabPanel.setBackground(Color.WHITE);
		}
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		// A click count of exactly 1 means the second event of a double-click, which carries count
		// 2, does not select the tab again.
		if (!tabState.isActive() && tabState.isEnabled() && event.getClickCount() == 1) {
			selectionListener.selectPanel(tabPanel);
		}
	}
}
