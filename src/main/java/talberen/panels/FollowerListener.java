/*
 * Handles the follower button of the multiplier bar. It logs the press, then, while holding the
 * Multiplier class lock, checks whether the owning screen panel's device already has the follower
 * role, and returns early if so.
 */
package talberen.panels;

import com.experitest.image.automation.multiplier.Multiplier;
import com.experitest.image.automation.multiplier.MultiplierRole;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FollowerListener implements ActionListener
{
    final MultiplierButtonBar owner;

    FollowerListener(MultiplierButtonBar multiplierbuttonbar)
    {
        owner = multiplierbuttonbar;
    }

    public void actionPerformed(ActionEvent e)
    {
        TalbeRenAction.logAction("genericScreenFrame.MultiplierFollower", this);
        synchronized (Multiplier.class)
        {
            if (owner.owner.device.multiplierRole == MultiplierRole.FOLLOWER)
                return;
        }
    }
}
