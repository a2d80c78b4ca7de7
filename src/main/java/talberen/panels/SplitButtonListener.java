/*
 * Pops up the split menu just below the split button when the button is pressed.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.TalbeRenAction;

class SplitButtonListener implements ActionListener
{
    final ScreenFramePanel panel;

    SplitButtonListener(ScreenFramePanel screenFramePanel)
    {
        panel = screenFramePanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        TalbeRenAction.logAction("Split", this);
        int x = panel.splitButton.getLocationOnScreen().x;
        // Adding the height moves the anchor from the button's top edge to its bottom edge.
        int y = panel.splitButton.getLocationOnScreen().y + panel.splitButton.getHeight();
        panel.splitMenu.show(panel.splitButton, x, y);
        // show takes coordinates relative to the button, but x and y are screen coordinates, so
        // this call places the menu at that screen point.
        panel.splitMenu.setLocation(x, y);
    }
}
