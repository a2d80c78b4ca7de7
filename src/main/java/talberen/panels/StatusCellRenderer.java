/*
 * Colours the status column's cells by their text: "Success" green, "Failure" red and "Not
 * Available" light grey; any other value gets the selection colour or white. The renderer returned
 * by DefaultTableCellRenderer is this same object, reused for every cell, so each branch sets the
 * background again to keep the previous cell's colour from carrying over.
 */
package talberen.panels;

import talberen.lnf.LnfProperties;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class StatusCellRenderer extends DefaultTableCellRenderer {

    final ConnectivityStatusPanel owner;

    StatusCellRenderer(ConnectivityStatusPanel owner) {
        this.owner = owner;
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        JLabel component = (JLabel) super.getTableCellRendererComponent(table,
                value, isSelected, hasFocus, row, column);
        try {
            // A value that is not a String throws ClassCastException here; the catch below logs it
            // and still returns the label.
            String databaseRtn = (String) value;

            // The status colours apply even to selected rows; only other text follows the
            // selection.
            if ("Success".equals(databaseRtn)) {
                this.setBackground(new Color(153, 255, 153));
            } else if ("Failure".equals(databaseRtn)) {
                this.setBackground(new Color(255, 148, 148));
            } else if ("Not Available".equals(databaseRtn)) {
                this.setBackground(Color.LIGHT_GRAY);
            } else {
                if (isSelected) {
                    // The selection colour comes from the look-and-feel settings, so it matches
                    // the rest of the table.
                    Color tableSelectionBackground = LnfProperties.getInstance().getTableSelectionBackground();
                    this.setBackground(tableSelectionBackground);
                } else {
                    this.setBackground(Color.WHITE);
                }
            }

            return component;
        } catch (Exception exception) {
            ConnectivityStatusPanel.log.warn("Cannot render username column", exception);
            return component;
        }
    }
}
