/*
 * Click and hover handling for a ManualButton; every action is skipped while the button is
 * disabled.
 */
package talberen.manual.buttons.infrastructure;

import talberen.manual.buttons.ButtonUtils;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ManualButtonMouseListener implements MouseListener {
    final ManualButton button;

    ManualButtonMouseListener(ManualButton button) {
        this.button = button;
    }


    /**
     * mouseClicked fires only when press and release land on the same spot, so pressing and
     * dragging off the button runs nothing.
     */
    public void mouseClicked(MouseEvent e) {
        if (button.isEnabled()) {
            ButtonUtils.flashButton(button);
            button.handleClick(e);
            
        }
    }

    public void mousePressed(MouseEvent e) {
      
    }

    public void mouseReleased(MouseEvent e) {
       
    }

    public void mouseEntered(MouseEvent e) {
        if (button.isEnabled()) {
            // Swaps in the focused icon pair and shows FOCUS_BORDER; mouseExited reverses these
            // steps and also clears the background.
            button.setIcon(button.getIcons().get("focusedIcon"));
            button.setDisabledIcon(button.getIcons().get("disabledFocusedIcon"));
            button.setBorderPainted(true);
            button.setBorder(ManualButton.FOCUS_BORDER);
        }
    }

    public void mouseExited(MouseEvent e) {
        if (button.isEnabled()) {
            button.setBorder(null);
            button.setBorderPainted(false);
            button.setIcon(button.getIcons().get("notFocusedIcon"));
            button.setDisabledIcon(button.getIcons().get("disabledNotFocusedIcon"));
            // A null background makes the button inherit its parent's background again.
            button.setBackground(null);
        }
    }
}
