/*
 * A three-button icon radio bar for the multiplier role. Buttons 0, 1 and 2 get the leader,
 * follower and not-participating tooltips and listeners, and each listener holds this bar so it
 * can reach the screen panel's device through owner.
 */
package talberen.panels;

import com.experitest.utils.Messages;

import talberen.IconRadioPanel;

import javax.swing.Icon;

class MultiplierButtonBar extends IconRadioPanel
{
    final ScreenFramePanel owner;

    MultiplierButtonBar(ScreenFramePanel screenFramePanel, Icon... aicon)
    {
        super(aicon);
        owner = screenFramePanel;
        getButton(0).setToolTipText(Messages.getString("genericScreenFrame.MultiplierLeader.text"));
        getButton(0).addActionListener(new LeaderListener(this));
        getButton(1).setToolTipText(Messages.getString("genericScreenFrame.MultiplierFollower.text"));
        getButton(1).addActionListener(new FollowerListener(this));
        getButton(2).setToolTipText(Messages.getString("genericScreenFrame.NotParticipating.text"));
        getButton(2).addActionListener(new NotParticipatingListener(this));
    }
}
