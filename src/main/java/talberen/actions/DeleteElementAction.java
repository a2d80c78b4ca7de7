/*
 * Singleton action that, after an OK/Cancel confirmation, deletes the element groups selected in
 * the elements table, with their elements, from the zone registry and then clears the selection.
 * It is enabled whenever a non-empty element selection is reported and disabled on each scene
 * change.
 */
package talberen.actions;

import talberen.MessageDialogs;

import com.experitest.image.ElementGroup;
import com.experitest.image.ImageElement;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.ElementsTableModel;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class DeleteElementAction extends TalbeRenAction {

    private static DeleteElementAction instance = new DeleteElementAction();

    public static DeleteElementAction getInstance() {
        return instance;
    }

    /**
     * Constructor.
     */
    private DeleteElementAction() {
        super(Messages.getString("delete.Element.Action.text", new Object[0]), "DeleteElementAction");

        this.putValue(Action.SHORT_DESCRIPTION, getName());
        // D is the mnemonic and Ctrl+Alt+D the accelerator.
        this.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
        this.putValue(ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_D,
                        InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        this.setEnabled(false);
    }

    @Override
    public void performAction(ActionEvent e) {
        if (MessageDialogs.showConfirmDialog(
                Messages.getString("delete.Element.Dialog.message", new Object[0]),
                Messages.getString("delete.Element.Dialog.title", new Object[0]),
                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {

            // Deletion works on the table's selected groups, not on the elements passed to
            // onElementsSelected.
            for (ElementGroup p : ElementsTableModel.getInstance().getSelectedGroups()) {
                // The group's element list is read before the group itself is removed, then each
                // element is removed from the registry on its own.
                List<ImageElement> elementList = p.getObjects();
                ZoneRegistry.getInstance().removeGroup(p);

                for (ImageElement element : elementList) {
                    ZoneRegistry.getInstance().removeElement(element);
                }
            }
            ElementsTableModel.getInstance().clearSelection();
            ElementsTableModel.getInstance().fireTableDataChanged();
            // An empty selection is published through the application settings only after the
            // table has been cleared and refreshed.
            AppSettings.getInstance().selectElements(new ImageElement[0]);

        }
    }

    @Override
    public void onElementsSelected(ImageElement[] selectedElements) {

        // A null array and an empty array both disable the action.
        this.setEnabled(selectedElements != null && selectedElements.length != 0);
    }

    @Override
    public void onSceneChanged(Zone scene) {

        this.setEnabled(false);
    }
}
