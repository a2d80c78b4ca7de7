package talberen.app.menu.status;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the hide timer; the action performed when the delay expires is empty.
 */
class HideTimerListener implements ActionListener {
   final StatusPanel statusPane;
   HideTimerListener(StatusPanel statusPane) {
      this.statusPane = statusPane;
   }
   @Override
   public void actionPerformed(ActionEvent e) {
      // nothing to do when the hide delay expires
   }
}
