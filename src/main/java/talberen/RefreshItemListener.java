/*
 * On any item change, whether selected or deselected, asks the add-iOS-device dialog to recompute
 * its name from the current selection.
 */
package talberen;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class RefreshItemListener implements ItemListener {
    final AddIosDeviceDialog owner;

    RefreshItemListener(AddIosDeviceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        owner.updateNameFromSelection();

    }
}
