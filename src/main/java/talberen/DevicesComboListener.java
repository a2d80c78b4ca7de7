/*
 * When an entry is chosen in the recorder dialog's devices combo, this listener logs the action
 * and enables that dialog's record button.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DevicesComboListener implements ActionListener
{
  final EventRecorderDialog panel;

  DevicesComboListener(EventRecorderDialog panel)
  {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e)
  {
    TalbeRenAction.logAction("devicesCombo", this);

    panel.recordButton.setEnabled(true);
  }
}
