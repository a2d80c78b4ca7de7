/*
 * Renders each ElementType in a list as a new toggle button, with the type's icon and its name as
 * tooltip. The button is selected when the owning layout dialog's relation model already contains
 * that type. The raw ListCellRenderer entry point casts the value and delegates to renderCell.
 */
package talberen;

import com.experitest.image.layoutTest.ElementType;

import talberen.actions.TalbeRenAction;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;

class LicenseCellRenderer implements ListCellRenderer {

    LicenseCellRenderer(LayoutEditDialog dialog1) {
        super();
        dialog = dialog1;
    }

    public Component renderCell(JList<? extends ElementType> list, ElementType value, int index, boolean isSelected, boolean cellHasFocus) {
        JToggleButton toggle = new JToggleButton();
        toggle.setIcon(TalbeRenAction.loadIcon("/talberen/resources/" + value.getIconName()));
        toggle.setToolTipText(value.name());
        // Selection comes from the dialog's selectedRelations, not from the list's isSelected
        // flag, which this method ignores.
        toggle.setSelected(dialog.relationModel.selectedRelations.contains(value));
        return toggle;
    }

    @Override
    public Component getListCellRendererComponent(
            JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        return renderCell(list, (ElementType)value, index, isSelected, cellHasFocus);
    }

    final LayoutEditDialog dialog;
}
