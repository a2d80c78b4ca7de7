package talberen.app.devicepanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Refreshes the switch and runs its actions when it is clicked.
 */
class TabClickListener extends MouseAdapter {

  private final ToggleSwitch panel;

  TabClickListener(ToggleSwitch panel) {
    this.panel = panel;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    // The switch is refreshed before the actions run, so actions see the updated state.
    panel.refresh(null);

    // Actions are optional; a switch without them only refreshes.
    if (panel.actions != null) {
      panel.actions.perform();
    }
  }
}
