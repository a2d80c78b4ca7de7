package talberen.app.devicepanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Refreshes the switch and runs its actions when it is clicked.
 */
class TabCloseListener extends MouseAdapter {

  private final ToggleSwitch panel;

  TabCloseListener(ToggleSwitch panel) {
    this.panel = panel;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    // Same order as the click listener: refresh first, then the optional actions.
    panel.refresh(null);
    if (panel.actions != null) {
      panel.actions.perform();
    }
  }
}
