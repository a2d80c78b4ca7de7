/*
 * Gives a button pressed-state feedback for the left mouse button. On press the content area stops
 * being filled and the button turns opaque, and on release both settings are restored. A disabled
 * button, or a press with any other mouse button, leaves the button unchanged.
 */
package talberen.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

class PressFeedbackMouseListener extends MouseAdapter
{
    final JButton button;
    final ScreenFramePanel panel;

    PressFeedbackMouseListener(ScreenFramePanel screenFramePanel, JButton jbutton)
    {
        super();
        panel = screenFramePanel;
        button = jbutton;
    }

    public void mousePressed(MouseEvent e)
    {
        super.mousePressed(e);
        if (button.isEnabled() && SwingUtilities.isLeftMouseButton(e))
        {
            button.setContentAreaFilled(false);
            button.setOpaque(true);
        }
    }

    public void mouseReleased(MouseEvent e)
    {
        super.mouseReleased(e);
        if (button.isEnabled() && SwingUtilities.isLeftMouseButton(e))
        {
            button.setContentAreaFilled(true);
            button.setOpaque(false);
        }
    }
}
