/*
 * Swing action that shows the given title as its text and, when fired, asks its item to cancel.
 */
package talberen.app.tabs.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelAction extends AbstractAction {
    final CollapsibleItem item;

    CancelAction(CollapsibleItem item, String title) {
        super(title);
        this.item = item;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        item.cancel();
    }
}
