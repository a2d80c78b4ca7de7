/*
 * Runs the scene panel's openPropertiesDialog off the event dispatch thread and returns no result.
 */
package talberen;

import javax.swing.SwingWorker;

class ImageLoadWorker extends SwingWorker<Void, Void> {

    final ScenePanel mainWindow;

    ImageLoadWorker(ScenePanel scenePanel) {
        this.mainWindow = scenePanel;
    }

    protected Void doInBackground() {
        mainWindow.openPropertiesDialog();
        return null;
    }
}
