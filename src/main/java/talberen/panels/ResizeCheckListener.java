/*
 * Reacts to the resize control on the screen frame unless resizing is locked. It snaps the frame
 * to a target size that differs from the current size, starts the resize timer when no target is
 * set, or packs the frame when the screen window has outgrown it.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResizeCheckListener implements ActionListener
{
    final ScreenFramePanel frame;

    ResizeCheckListener(ScreenFramePanel frame)
    {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        TalbeRenAction.logAction("resize", this);
        if (!frame.resizeLocked)
        {
            if ((frame.screenWindow != null) && (frame.screenWindow.getTargetSize() != null) && !frame.screenWindow.getSize().equals(frame.screenWindow.getTargetSize()))
            {
                frame.fitToTarget();
            }
            else
            {
                if ((frame.screenWindow != null) && (frame.screenWindow.getTargetSize() == null))
                {
                    frame.resizeTimer.start();
                }
                else
                {
                    // Packing happens only if the screen window is taller or wider than the frame.
                    // With no screen window, nothing happens at all.
                    if ((frame.screenWindow != null) && ((frame.screenWindow.getSize().getHeight() > frame.getSize().getHeight()) || (frame.screenWindow.getSize().getWidth() > frame.getSize().getWidth())))
                    {
                        frame.pack();
                    }
                }
            }
        }
    }
}
