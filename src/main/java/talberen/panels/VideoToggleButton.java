/*
 * Toggle button whose tooltip offers starting video while the owner is not recording, and stopping
 * it while it is.
 */
package talberen.panels;

import com.experitest.utils.Messages;

import javax.swing.JToggleButton;

class VideoToggleButton extends JToggleButton {
    final ScreenFramePanel owner;

    VideoToggleButton(ScreenFramePanel owner) {
        this.owner = owner;
    }

    @Override
    public String getToolTipText() {
        if (!owner.recording)
            return Messages.getString("videobutton.start.text");
        else
            return Messages.getString("videobutton.stop.text");
    }
}
