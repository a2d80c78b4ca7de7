/*
 * Toggle button whose tooltip follows the owner's screen window: while that window is pinned it
 * offers cancelling always-on-top, otherwise turning it on.
 */
package talberen.panels;

import com.experitest.utils.Messages;

import javax.swing.JToggleButton;

class AlwaysOnTopToggleButton extends JToggleButton {
    final ScreenFramePanel owner;

    AlwaysOnTopToggleButton(ScreenFramePanel owner) {
        this.owner = owner;
    }

    @Override
    public String getToolTipText() {
        if (owner.screenWindow.isPinned())
            return Messages.getString("cancelAlwaysOnTop.Action.text");
        else
            return Messages.getString("alwaysOnTop.Action.text");
    }
}
