/*
 * Holds what one state of a toggle button needs: its label, the text shown in the progress dialog,
 * its icon and the listener that performs the action.
 */
package talberen.panels.devicetools;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

public class ToggleAction {

    public final String progressText;
    public final String text;
    public ActionListener actionListener;
    public ImageIcon icon;

    public ToggleAction(String progressText, String text, ImageIcon icon, ActionListener listener) {
        this.progressText = progressText;
        this.text = text;
        this.actionListener = listener;
        this.icon = icon;
    }
}
