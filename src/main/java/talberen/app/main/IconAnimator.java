package talberen.app.main;

import java.awt.Image;
import java.awt.TrayIcon;

/**
 * Blinks the tray icon between the product icon and the record icon until stopped, then puts the
 * product icon back.
 */
class IconAnimator extends Thread {

  /** Time each image is shown, in milliseconds. */
  static final long PERIOD = 500;

  final TrayIcon trayIcon;
  final Image image;
  final Image recordIcon;
  /**
   * Volatile, so a stop set from another thread is seen by the loop.
   */
  volatile boolean stop = false;

  IconAnimator(TrayIcon trayIcon, Image image, Image recordIcon) {
    super("tray.icon.animator");
    // A daemon thread, so a running animation does not keep the JVM alive.
    setDaemon(true);
    this.trayIcon = trayIcon;
    this.image = image;
    this.recordIcon = recordIcon;
  }

  @Override
  public void run() {
    boolean recording = false;
    try {
      while (!stop) {
        // Flips before choosing, so the record icon is shown first.
        recording = !recording;
        Image next = recording ? recordIcon : image;
        // A null image is skipped, but the period still passes.
        if (next != null) {
          trayIcon.setImage(next);
        }
        Thread.sleep(PERIOD);
      }
    } catch (InterruptedException e) {
      // Keeps the interrupt flag set for the caller; the loop ends either way.
      Thread.currentThread().interrupt();
    } finally {
      if (image != null) {
        trayIcon.setImage(image);
      }
    }
  }
}
