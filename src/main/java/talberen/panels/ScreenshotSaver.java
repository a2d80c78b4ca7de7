/*
 * Background thread that, once startSaving is called, captures an image from the source and writes
 * it to the same file, pausing five seconds after each write, until stop is set.
 */
package talberen.panels;

import com.experitest.image.ImageUtils;
import com.experitest.image.agent.android.adb.screen.ui.ScreenImageSource;

import java.awt.image.BufferedImage;
import java.io.File;

class ScreenshotSaver extends Thread implements ScreenshotActivatable {
    /**
     * Set from outside, as DeviceWindowCloseListener does, to end the run loop after its current
     * pass.
     */
    public boolean stop = false;
    File file = null;
    boolean saveEnabled = false;
    ScreenImageSource imageSource;

    public ScreenshotSaver(File file, ScreenImageSource imageSource) {
        this.file = file;
        this.imageSource = imageSource;
    }
    
    @Override
    public void run() {
        while (!stop) {
            // Until saving is enabled, the loop only polls every 200 ms.
            if (!saveEnabled) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            BufferedImage image = imageSource.captureImage();
            try {
                ImageUtils.writeImage(image, file);                
                Thread.sleep(5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startSaving() {
        saveEnabled = true;
    }
}
