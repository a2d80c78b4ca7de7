/*
 * Timer callback for the status panel's busy animation: each tick advances the panel's shared
 * frameIndex, wrapping by modulo (with 15 icons, 14 goes back to 0), and shows that icon.
 */
package talberen.app.menu.status;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AnimationListener implements ActionListener  {
   final StatusPanel statusPane;
   AnimationListener(StatusPanel statusPane)  {
      this.statusPane = statusPane;
   }
     @Override
     public void actionPerformed(ActionEvent e) {
       statusPane.frameIndex = (statusPane.frameIndex +1 ) % statusPane.busyIcons.length;
       statusPane.statusAnimationLabel.setIcon(statusPane.busyIcons[statusPane.frameIndex]);
     }
}
