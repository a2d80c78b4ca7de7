/*
 * Queued by connecting-state paints: waits 50 ms, sizes the panel to 350 by 50 and repaints, which
 * queues the next pass.
 */
package talberen.app.devicepanel2;

import com.experitest.utils.ThreadUtils;

import java.awt.Dimension;

class RepaintTask implements Runnable {

  final DeviceSkinPanel panel;

  RepaintTask(DeviceSkinPanel panel) {
    this.panel = panel;
  }

  @Override
  public void run() {
    ThreadUtils.sleep(50L);
    int width = 350;
    int height = 50;
    panel.setPreferredSize(new Dimension(width, height));
    panel.revalidate();
    panel.repaint();
  }
}
