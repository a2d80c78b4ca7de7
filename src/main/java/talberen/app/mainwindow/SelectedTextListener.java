/*
 * Listener that, when fired, submits the current text of the owner frame's scene index field to
 * the shared text input handler.
 */
package talberen.app.mainwindow;

import com.experitest.talberen.model.TextInputHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectedTextListener implements ActionListener {
    final MainFrame owner;

    SelectedTextListener(MainFrame mainFrame) {
        owner = mainFrame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TextInputHandler.getInstance().submitText(
                owner.sceneIndexField.getText());
    }
}
