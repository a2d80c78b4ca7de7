/*
 * Confirms the iOS device dialog. It saves the user and password as defaults, then tries to put a
 * selected device into non-instrumented mode if it is connected, an emulator, reachable or remote.
 * A failed switch is reported, yet the dialog still closes confirmed; a device in none of those
 * states is reported instead, and the dialog stays open.
 */
package talberen;

import com.experitest.device.ManagedDevice;
import com.experitest.talberen.ErrorReporter;
import talberen.actions.TalbeRenAction;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddIosDeviceOkListener
  implements ActionListener
{
  final AddIosDeviceDialog owner;
  
  AddIosDeviceOkListener(AddIosDeviceDialog owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    TalbeRenAction.logAction("okButton", this);
    // Saved first, so the defaults are kept even when the device check stops the dialog from
    // closing.
    com.experitest.talberen.model.AppSettings.getInstance().getStore().setValue("default.ios.password", this.owner.password);
    com.experitest.talberen.model.AppSettings.getInstance().getStore().setValue("default.ios.user", this.owner.user);
    
    ManagedDevice device = this.owner.getSelectedDevice();
    if (device != null)
    {
      if ((device.getDeviceInfo().isConnected()) || (device.isEmulator()) || (device.isReachable()) || (device.getDeviceInfo().isRemote())) {
        try
        {
          device.setNonInstrumented(true);
        }
        catch (Exception ex)
        {
          // A null message, or one without the no-profile text, gets the generic error.
          if ((ex.getMessage() != null) && (ex.getMessage().contains("No profile that match device")))
          {
            ErrorReporter.reportError("No provision profile that matches the device exists. A provision profile is required for full control", "Please set provision profile");
          }
          else
          {
            ErrorReporter.reportError("Cannot set non-instrumented mode: " + ex.getMessage(), "Setting non-instrumented mode");
          }
        }
      } else {
        ErrorReporter.reportError("The device has been disconnected", "Device Disconnection");
        // Returns before the flags change and before dispose, so the dialog stays open.
        return;
      }
    }
    this.owner.cancelled = false;
    this.owner.confirmed = true;
    KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this.owner.keyDispatcher);
    this.owner.dispose();
  }
}
