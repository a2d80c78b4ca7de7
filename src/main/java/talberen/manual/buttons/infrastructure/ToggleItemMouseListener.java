/*
 * Mouse handling that ManualPopupToggleButton installs instead of ToggleButtonMouseListener.
 * Clicks go straight to handleClick with no activate or deactivate step, and hover uses the
 * button's own isSelected flag rather than the model state.
 */
package talberen.manual.buttons.infrastructure;

import talberen.lnf.LnfProperties;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ToggleItemMouseListener implements MouseListener {
    final ManualPopupToggleButton button;

    ToggleItemMouseListener(ManualPopupToggleButton button) {
        this.button = button;
    }

    public void mouseClicked(MouseEvent e) {
        if (!button.isEnabled()) {
            return;
        }

        if (button.isSelected) {
            // A button that is on gets the look-and-feel line color as its background before its
            // menu opens.
            button.setBackground(LnfProperties.getInstance().getLineColor());
        }
        button.handleClick(e);
    }

    public void mousePressed(MouseEvent e) {


    }

    public void mouseReleased(MouseEvent e) {


    }

    public void mouseEntered(MouseEvent e) {
        if (button.isEnabled()) {
            button.showFocusedAppearance(button.isSelected);
        }
    }

    public void mouseExited(MouseEvent e) {
        if (button.isEnabled()) {
            button.showNormalAppearance();
        }
    }
}
