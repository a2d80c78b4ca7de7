/*
 * Clears the layout dialog's changed flag. LoadLayoutWorker queues it after binding a freshly
 * loaded layout.
 */
package talberen;

class LoadLayoutDoneRunnable
  implements Runnable
{
  final LoadLayoutWorker worker;
  
  LoadLayoutDoneRunnable(LoadLayoutWorker worker) {
    this.worker = worker;
  }
  
  public void run()
  {
    this.worker.owner.clearChanged();
  }
}
