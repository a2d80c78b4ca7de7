/*
 * Runs the iOS profile import action, then enables non-instrumented mode, with false as the second
 * argument, for the device chosen in the owner's chooser.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegisterIOSDeviceListener
  implements ActionListener
{
  final AddIosDeviceDialog owner;
  
  RegisterIOSDeviceListener(AddIosDeviceDialog owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    TalbeRenAction.logAction("RegisterIOSDeviceDialog", this);
    // The udid is read before the import runs, so it is the selection at the moment of the click.
    String udid = (String)this.owner.deviceChooser.getSelectedItem();
    
    IosImportProfileAction.getInstance().performAction((ActionEvent)null);
    
    this.owner.enableNonInstrumented(udid, false);
  }
}
