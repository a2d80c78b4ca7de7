/*
 * Window listener that deselects ShowCodeAction's show-code toggle button when the watched window
 * is being closed, as long as that button has been set.
 */
package talberen.scriptbuilder;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseAdapter extends WindowAdapter {
  final ShowCodeAction showCodeAction;

  DialogCloseAdapter(ShowCodeAction showCodeAction) {
    this.showCodeAction = showCodeAction;
  }

  @Override
  public void windowClosing(WindowEvent e) {
    // The button may not exist yet, so it is checked for null first.
    if (this.showCodeAction.showCodeButton != null) {
      this.showCodeAction.showCodeButton.setSelected(false);
    }
  }
}
