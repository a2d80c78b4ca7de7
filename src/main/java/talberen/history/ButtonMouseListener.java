/*
 * Mouse handler that makes a RecentItemsButton act as a split button. A click on the left of
 * splitX runs its click action, and a press on the right fills and opens the recent-items popup.
 * Hovering sets a tooltip, focused icons and a hover border, and leaving brings back the unfocused
 * icons and background.
 */
package talberen.history;

import talberen.app.imaging.Theme;
import talberen.app.widget.infra.ToolButton;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JComponent;

class ButtonMouseListener implements MouseListener {
	ButtonMouseListener(RecentItemsButton owner) {
		this.owner = owner;
	}

	final RecentItemsButton owner;

	public void mouseClicked(MouseEvent e) {

		// A point exactly on splitX belongs to neither half. Example: width 80 gives splitX 40, so
		// a click at x 10 runs clickAction with a null event and a press at x 50 opens the menu.
		if (owner.isEnabled() && e.getPoint().x < owner.splitX) {
			owner.clickAction.actionPerformed(null);
		}
	}

	public void mousePressed(MouseEvent e) {
		if (e.getPoint().x > owner.splitX) {
			if (owner.filler != null) {
				owner.filler.fill();
			}

			// RecentItemsButton.setEnabled keeps the menu's enabled state in step with the button,
			// so a disabled button shows no menu, although fill has already run.
			if (owner.popupMenu.isEnabled())
				owner.popupMenu.show(owner, 0, owner.getHeight() + 1);
		}
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		if (owner.isEnabled()) {
			if (e.getPoint().x < owner.splitX) {
				try {
					// Any exception while building the tooltip is ignored, and the previous
					// tooltip stays.
					if (owner.title != null) {
						Object value = owner.getCurrentValue();
						((JComponent)e.getComponent()).setToolTipText(owner.title+": "+((value != null)?value:""));
					} else {
						((JComponent) e.getComponent()).setToolTipText("");
					}
				} catch (Exception ex) {
				}
			} else if (e.getPoint().x > owner.splitX) {
				((JComponent) e.getComponent()).setToolTipText("Choose file");
			}
		}	
		 // Runs whether or not the button is enabled.
		 owner.setIcon((Icon) owner.iconMap.get("focusedIcon"));
		owner.setDisabledIcon((Icon) owner.iconMap.get("disabledFocusedIcon"));
		owner.setBackground(Theme.panelGray);
		owner.setBorderPainted(true);
		owner.setBorder(ToolButton.hoverBorder);
	}

	public void mouseExited(MouseEvent e) {
		owner.setIcon((Icon) owner.iconMap.get("notFocusedIcon"));
		owner.setDisabledIcon((Icon) owner.iconMap.get("disabledNotFocusedIcon"));
		owner.setBackground(Theme.backgroundGray);
	}
}
