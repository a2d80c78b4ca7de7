/*
 * Makes a prepared preview dialog visible when run, so ShowConnectivityStatusAction can queue the
 * showing on the event thread.
 */
package talberen.actions;

class ShowStatusDialogTask implements Runnable
{
  final PreviewDialog dialog;
  final ShowConnectivityStatusAction owner;
  
  ShowStatusDialogTask(ShowConnectivityStatusAction owner, PreviewDialog dialog)
  {
    this.owner = owner;
    this.dialog = dialog;
  }
  
  @Override
  public void run()
  {
    dialog.setVisible(true);    
  }
}
