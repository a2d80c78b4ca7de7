/*
 * A named thread whose run only shows the given progress dialog, so setVisible is called from this
 * thread rather than from the one that starts it.
 */
package talberen;

class WindowShowThread extends java.lang.Thread {
  final ProgressDialog window;
  final LicenseActivationWorker owner;

  WindowShowThread(LicenseActivationWorker owner, String name, ProgressDialog window) {
    super(name);
    this.owner = owner;
    this.window = window;
  }

  @Override
  public void run() {
    window.setVisible(true);
  }
  
}
