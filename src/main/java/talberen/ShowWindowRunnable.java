/*
 * Makes the given progress dialog visible when run; the add-device dialog it holds plays no part
 * in run.
 */
package talberen;

class ShowWindowRunnable
  implements Runnable
{
  final ProgressDialog progressDialog;
  final AddIosDeviceDialog owner;
  
  ShowWindowRunnable(AddIosDeviceDialog owner, ProgressDialog progressDialog) {
    this.owner = owner;
    this.progressDialog = progressDialog;
  }
  
  public void run()
  {
    this.progressDialog.setVisible(true);
  }
}
