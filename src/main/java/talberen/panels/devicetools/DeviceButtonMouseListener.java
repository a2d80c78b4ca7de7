/*
 * Turns left mouse presses and releases on a DeviceButton into device actions. hovered and pressed
 * track whether a press began over the enabled button, and each dispatched event carries the
 * button's mode, which flips after every release.
 */
package talberen.panels.devicetools;

import com.experitest.image.agent.ButtonMode;
import com.experitest.talberen.events.mouse.MouseActionEvent;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

class DeviceButtonMouseListener implements MouseListener {

    /**
     * Set only when the pointer enters an enabled button; a press is sent only while this is true.
     */
    boolean hovered;
    boolean pressed;

    final DeviceButton button;

    DeviceButtonMouseListener (DeviceButton deviceButton) {
        button = deviceButton;
        hovered = false;
        pressed = false;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        if (!button.isEnabled())
            return;
        hovered = true;
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (!button.isEnabled())
            return;
        if (!SwingUtilities.isLeftMouseButton(e))
            return;
        // Leaving the button mid-press sends the release now, so the device does not stay pressed.
        if (pressed)
            mouseReleased(e);
        hovered = false;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (!button.isEnabled())
            return;
        if (!SwingUtilities.isLeftMouseButton(e))
            return;

        if (hovered) {
            pressed = true;

            try {
                dispatchAction(e);
            } catch (Exception ex) {
                DeviceButton._log.error("Failed to create press event: ", ex);
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (!button.isEnabled())
            return;
        if (!SwingUtilities.isLeftMouseButton(e))
            return;
        if (pressed) {
            try {
                dispatchAction(e);
            } catch (Exception ex) {
                DeviceButton._log.error("Failed to create release event: ", ex);
            }
        }

        // Cleared even when nothing was sent, so a later release with no matching press is
        // ignored.
        pressed = false;
    }

    private void dispatchAction(MouseEvent e) {
        // The mode is read before the flip, so a release carries the same mode as its press.
        // Example: with mode FIRST, the press sends FIRST, the release sends FIRST and switches
        // the button to SECOND, so the next press sends SECOND.
        ButtonMode mode = button.mode;
        // the mode flips once the button is released
        if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            if (mode.equals(ButtonMode.FIRST)) {
                button.mode = ButtonMode.SECOND;
            } else if (mode.equals(ButtonMode.SECOND)) {
                button.mode = ButtonMode.FIRST;
            }
        }

        // Any exception thrown here is caught and logged by the press or release handler that
        // called it.
        new com.experitest.image.deviceactions.DeviceActionExecutor(button.getDevice(), new MouseActionEvent(e, mode), button.actionDevice).execute();
    }

}
