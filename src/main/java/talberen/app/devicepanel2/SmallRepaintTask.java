/*
 * Queued by disconnected-state paints: sizes the panel to 216 by 50 for its message and repaints,
 * which queues the next pass.
 */
package talberen.app.devicepanel2;

import java.awt.Dimension;

class SmallRepaintTask implements Runnable {

  final DeviceSkinPanel panel;

  SmallRepaintTask(DeviceSkinPanel panel) {
    this.panel = panel;
  }

  @Override
  public void run() {
    int width = 216;
    int height = 50;
    panel.setPreferredSize(new Dimension(width, height));
    panel.revalidate();
    panel.repaint();
  }
}
