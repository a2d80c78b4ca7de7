/*
 * After the scene window has closed, which happens after dispose and not on a close request,
 * removes the panel's properties dialog from the element source and marks the scene's display
 * state as not shown. The scene's source must be an ElementSource, or the cast throws.
 */
package talberen;

import com.experitest.display.state.DisplayState;
import com.experitest.image.dump.ElementSource;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {

    final ScenePanel mainWindow;

    final ElementSource callback;

    WindowCloseListener(ScenePanel scenePanel, ElementSource source) {
        this.mainWindow = scenePanel;
        this.callback = source;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        callback.unregister(mainWindow.propertiesDialog);
        DisplayState.setShown(
                ((ElementSource) mainWindow.scene.getSource()).getKey(), false);
    }
}
