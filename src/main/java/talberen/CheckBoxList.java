/*
 * A JList whose rows are the check boxes themselves. The renderer hands back each model box,
 * recoloured for selection, and a mouse press toggles the box under the pointer and repaints that
 * row.
 */
package talberen;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

/**
 * A list of check boxes; a click on a row ticks or clears its box.
 */
class CheckBoxList extends JList<JCheckBox> {

    CheckBoxList(ListModel<JCheckBox> model) {
        super(model);
        setCellRenderer(new ListCellRenderer<JCheckBox>() {
            public Component getListCellRendererComponent(JList<? extends JCheckBox> list, JCheckBox box, int index,
                    boolean isSelected, boolean cellHasFocus) {
                // The model's own box is the cell, so its ticked state is what gets drawn; only
                // its colours follow selection.
                box.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
                box.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
                return box;
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                int index = locationToIndex(e.getPoint());
                // locationToIndex gives -1 on an empty list, so the press does nothing; a press
                // below the last row maps to the nearest row, the last one, and toggles it.
                if (index >= 0) {
                    JCheckBox box = getModel().getElementAt(index);
                    box.setSelected(!box.isSelected());
                    // The box changed in place and the model fires no event, so only that row's
                    // bounds are repainted by hand.
                    repaint(getCellBounds(index, index));
                }
            }
        });
    }
}
