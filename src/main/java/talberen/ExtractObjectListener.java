package talberen;

import talberen.actions.ExtractElementAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Extracts the area marked on the scene panel as a new element.
 */
class ExtractObjectListener implements ActionListener {

    final ScenePanel panel;

    ExtractObjectListener(ScenePanel panel) {
        this.panel = panel;
    }

    /**
     * Runs the single shared ExtractElementAction, so this button behaves like every other trigger
     * of that action.
     */
    public void actionPerformed(ActionEvent e) {
        ExtractElementAction.getInstance().actionPerformed(e);
    }
}
