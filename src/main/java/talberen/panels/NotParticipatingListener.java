/*
 * Handles the not-participating button of the multiplier bar. It logs the press, then, while
 * holding the Multiplier class lock, checks whether the panel's device already has the
 * NOT_PARTICIPATING role, and returns early if so.
 */
package talberen.panels;

import com.experitest.image.automation.multiplier.Multiplier;
import com.experitest.image.automation.multiplier.MultiplierRole;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NotParticipatingListener implements ActionListener
{
    final MultiplierButtonBar owner;

    NotParticipatingListener(MultiplierButtonBar multiplierbuttonbar)
    {
        owner = multiplierbuttonbar;
    }

    public void actionPerformed(ActionEvent e)
    {
        TalbeRenAction.logAction("genericScreenFrame.NotParticipating", this);
        synchronized (Multiplier.class)
        {
            if (owner.owner.device.multiplierRole == MultiplierRole.NOT_PARTICIPATING)
                return;
        }
    }
}
