/*
 * Click and hover handling for a ToggleButtonBase, ignored while the button is disabled. A click
 * first lets the subclass handle it, then activates or deactivates according to the model's
 * selected state as it stands after handleClick.
 */
package talberen.manual.buttons.infrastructure;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ToggleButtonMouseListener implements MouseListener {
    final ToggleButtonBase toggleButton;

    ToggleButtonMouseListener(ToggleButtonBase toggleButton) {
        this.toggleButton = toggleButton;
    }


    public void mouseClicked(MouseEvent e) {
        if (!toggleButton.isEnabled()) {
            return;
        }
        toggleButton.handleClick(e);
        if (toggleButton.getModel().isSelected()) {
            toggleButton.activate();
        } else {
            toggleButton.deactivate();
        }
    }

    public void mousePressed(MouseEvent e) {

    }

    public void mouseReleased(MouseEvent e) {

    }

    public void mouseEntered(MouseEvent e) {

        if (toggleButton.isEnabled()) {
            // The border follows the model state: a line border when on, the hover border when
            // off.
            toggleButton.showFocusedAppearance(toggleButton.getModel().isSelected());
        }
    }

    public void mouseExited(MouseEvent e) {
        if (toggleButton.isEnabled()) {
            toggleButton.showNormalAppearance();
            toggleButton.setBackground(null);
        }
    }
}
