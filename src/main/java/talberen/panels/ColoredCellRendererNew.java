package talberen.panels;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.border.Border;

/**
 * List cell renderer that paints each cell in the color given as its value.
 */
public class ColoredCellRendererNew extends DefaultListCellRenderer {
    Border normalBorder = null;

    Border selectedBorder = null;

    boolean bordered = true;

    /**
     * Dummy method to do nothing when called.
     * 
     * @see javax.swing.JComponent#setBackground(java.awt.Color)
     * 
     * @param color
     *            a background fill color.
     */
    @Override
    public void setBackground(final Color color) {

    }

    /**
     * Sets the cell background to the given color.
     * 
     * @param c
     *            a changed color.
     */
    public void setCellColor(final Color c) {
        // do actual set background
        super.setBackground(c);
    }

    /*
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
     */
    @Override
    public Component getListCellRendererComponent(final JList list, final Object value, final int index,
            final boolean isSelected, final boolean cellHasFocus) {
        // A single space keeps the cell at text height while it shows only the color.
        setText(" ");
        // The value must be a Color; any other value throws a ClassCastException.
        setCellColor((Color) value);
        if (bordered) {
            if (isSelected) {
                // Each border is made once from the colors of the first list it is drawn for, so
                // later changes to those list colors are not picked up.
                if (selectedBorder == null) {
                    selectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, list
                            .getSelectionBackground());
                }
                setBorder(selectedBorder);
            } else {
                if (normalBorder == null) {
                    normalBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, list.getBackground());
                }
                setBorder(normalBorder);
            }

        }
        return this;
    }

    /**
     * Does nothing.
     * 
     * @param args
     *            passed in arguments to the main method.
     */
    public static void main(final String... args) {

    }
}
