/*
 * Prepares an iOS device and applies a configuration profile on a background thread. On the event
 * thread it then makes the profile step's outcome the owner's session state, reports the deploy
 * state and closes the progress dialog.
 */
package talberen;

import com.experitest.device.DeviceRegistry;
import com.experitest.device.ios.IosDeviceSetup;
import com.experitest.device.ios.IosSettings;
import com.experitest.device.ios.profile.ProfileManager;

import javax.swing.SwingWorker;

class EnableFullControlWorker
  extends SwingWorker<Void, Void>
{
  private String version;
  /**
   * Written on the background thread and read in done() on the event thread.
   */
  private volatile boolean profileApplied;
  final String udid;
  final String displayName;
  final boolean removeOnFailure;
  final ProgressDialog progressDialog;
  final AddIosDeviceDialog owner;
  
  EnableFullControlWorker(AddIosDeviceDialog owner, String udid, String displayName, boolean removeOnFailure, ProgressDialog progressDialog) {
    super();
    this.owner = owner;
    this.udid = udid;
    this.displayName = displayName;
    this.removeOnFailure = removeOnFailure;
    this.progressDialog = progressDialog;
    // The version is read once, from the agent selected when the worker is built, and later picks
    // which profile call is made.
    this.version = DeviceRegistry.getInstance().getDeviceInfo(this.owner.getSelectedAgent()).getVersion();
  }
  
  protected Void doInBackground() {
    try {
      IosDeviceSetup.prepare(this.udid);
    } catch (Exception e) {
      // If preparation fails and the udid is null or empty, the worker stops here, so
      // profileApplied stays false and the session ends up inactive.
      if ((this.udid == null) || (this.udid.isEmpty())) {
        return null;
      }
      // Any other preparation failure is only logged and the profile step still runs. The display
      // name is used in the message unless it is empty.
      this.owner._log.warn("Cannot enable full control mode for " + (this.displayName.isEmpty() ? this.udid : this.displayName), e);
    }
    try {
      if (this.owner.isIosVersionSupported(this.version)) {
        ProfileManager.getInstance().applyProfile(this.udid, true, IosSettings.FULL_CONTROL);
      } else {
        ProfileManager.getInstance().applyProfile(this.udid, true);
      }
      this.profileApplied = true;
    } catch (Exception e) {
      this.owner._log.warn("Cannot enable full control mode for " + (this.displayName.isEmpty() ? this.udid : this.displayName), e);
      if (this.removeOnFailure) {
        this.owner.showDetailsFrame(this.udid);
      }
    }
    return null;
  }
  
  protected void done()
  {
    try
    {
      // The outcome of the background profile step decides sessionActive.
      this.owner.sessionActive = this.profileApplied;
    }
    catch (Exception e)
    {
      this.owner._log.warn(e);
      this.owner.sessionActive = false;
    }
    // When no session is active, null is passed in place of the name.
    this.owner.updateDeployState(this.owner.sessionActive ? this.displayName : null);
    this.progressDialog.dispose();
  }
}
