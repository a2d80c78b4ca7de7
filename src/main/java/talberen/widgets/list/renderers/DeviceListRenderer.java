package talberen.widgets.list.renderers;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each device of a device list by its name, padded, with the whole name as tooltip.
 */
public class DeviceListRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // super sets the text and colours and returns this renderer, so the padding and tooltip
        // below apply to the returned component.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        // A null value gets no tooltip.
        setToolTipText(value == null ? null : value.toString());
        return this;
    }
}
