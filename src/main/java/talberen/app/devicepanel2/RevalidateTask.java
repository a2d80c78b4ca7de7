/*
 * Revalidates the skin panel later, once recalculateSkin has placed its screen component.
 */
package talberen.app.devicepanel2;

class RevalidateTask implements Runnable {

  final DeviceSkinPanel panel;

  RevalidateTask(DeviceSkinPanel panel) {
    this.panel = panel;
  }

  @Override
  public void run() {
    panel.revalidate();
  }
}
