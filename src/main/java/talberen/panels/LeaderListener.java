/*
 * Handles the leader button of the multiplier bar. It logs the press, then, while holding the
 * Multiplier class lock, checks whether the owning screen panel's device already has the leader
 * role, and returns early if so.
 */
package talberen.panels;

import com.experitest.image.automation.multiplier.Multiplier;
import com.experitest.image.automation.multiplier.MultiplierRole;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LeaderListener implements ActionListener
{
    final MultiplierButtonBar owner;

    LeaderListener(MultiplierButtonBar multiplierbuttonbar)
    {
        owner = multiplierbuttonbar;
    }

    public void actionPerformed(ActionEvent e)
    {
        TalbeRenAction.logAction("genericScreenFrame.MultiplierLeader", this);
        synchronized (Multiplier.class)
        {
            if (owner.owner.device.multiplierRole == MultiplierRole.LEADER)
                return;
        }
    }
}
