/*
 * List cell renderer for a FilteredComboBox that draws entries the owner reports as not selectable
 * on a light grey background. The grey is set after the default rendering, so it replaces even the
 * selection highlight on such entries.
 */
package talberen.scriptbuilder;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class StepCellRenderer extends DefaultListCellRenderer {
    final FilteredComboBox owner;

    StepCellRenderer(FilteredComboBox owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object key, int index, boolean isSelected, boolean cellHasFocus) {
        boolean enabled = owner.isSelectable(key);
        Component c = super.getListCellRendererComponent(list, key, index, isSelected, cellHasFocus);

        if (!enabled)
            c.setBackground(Color.LIGHT_GRAY);

        return c;
    }
}
