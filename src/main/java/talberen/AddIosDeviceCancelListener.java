/*
 * Cancels the iOS device dialog: logs the press, marks it cancelled and not confirmed, drops its
 * key dispatcher and closes it.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddIosDeviceCancelListener
  implements ActionListener
{
  final AddIosDeviceDialog owner;
  
  AddIosDeviceCancelListener(AddIosDeviceDialog owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    TalbeRenAction.logAction("cancelButton", this);
    this.owner.cancelled = true;
    this.owner.confirmed = false;
    // Removed before dispose, so the dialog's dispatcher no longer gets key events once it is
    // closed.
    KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this.owner.keyDispatcher);
    this.owner.dispose();
  }
}
