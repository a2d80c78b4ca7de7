/*
 * Resizes the scene panel to the source image plus the image offset on each side. For example, a
 * 100x50 image with offset (10,5) gives bounds of 120x60 at the origin.
 */
package talberen;

import java.awt.Rectangle;

class ResizeTask implements Runnable {

    final ScenePanel mainWindow;

    ResizeTask(ScenePanel scenePanel) {
        this.mainWindow = scenePanel;
    }

    @Override
    public void run() {
        // size to the image plus its offset on both sides
        try {
            mainWindow.setBounds(new Rectangle(0, 0, mainWindow.imageOffset.x * 2
                    + mainWindow.sourceImage.getWidth(), mainWindow.imageOffset.y * 2 + mainWindow.sourceImage.getHeight()));
        } catch (NullPointerException e) {
            // A missing image or offset ends in a NullPointerException, which is shown in a
            // message dialog instead of propagating.
            new MessageDialogs().showMessage("Error: failed to resize image", "Change your mind and reality will fallow");
        }
    }
}
