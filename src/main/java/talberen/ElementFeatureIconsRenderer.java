/*
 * Renders a table cell that holds an image element as a strip of four feature icons: image, text,
 * native and web. For each feature the objects dialog supplies two icons, the plain one when the
 * feature is on and the "B" one when it is off. Every call builds a new panel. That panel paints a
 * background that matches the row's selection state, then draws the icons at x = 1, 18, 36 and 54.
 */
package talberen;

import com.experitest.image.ImageElement;

import talberen.app.widget.infra.HighlightCellRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Image cell renderer
 */
class ElementFeatureIconsRenderer extends DefaultTableCellRenderer {

    final ObjectsDialog owner;

    ElementFeatureIconsRenderer(ObjectsDialog objectsDialog) {
        owner = objectsDialog;
    }

    /**
     * A value that is not an ImageElement yields null, so that cell gets no component.
     */
    public Component getTableCellRendererComponent(final JTable table,
                                                   Object value, final boolean isSelected, boolean hasFocus, int row, int col) {
        if (isSelected) {
            super.setBackground(table.getSelectionBackground());
        } else {
            super.setBackground(table.getBackground());
        }

        if (value instanceof ImageElement) {
            final ImageElement image = (ImageElement) value;
            JPanel panel = new JPanel() {

                @Override
                public void paintComponent(Graphics g) {
                    super.paintComponent(g);
                    Graphics2D g2d = (Graphics2D) g;
                    if (isSelected) {
                        g2d.setColor(table.getSelectionBackground());
                    } else {
                        g2d.setColor(table.getBackground());
                    }
                    // The fill covers 80x40, which is larger than the 72x20 panel, so the whole
                    // visible area is painted over.
                    g2d.fillRect(0, 0, 80, 40);
                    if (image.isImageEnabled()) {
                        g2d.drawImage(owner.iconImage.getImage(), 1, 1, null);
                    } else {
                        g2d.drawImage(owner.iconImageB.getImage(), 1, 1, null);
                    }
                    if (image.isTextEnabled()) {
                        g2d.drawImage(owner.iconText.getImage(), 18, 1,
                                null);
                    } else {
                        g2d.drawImage(owner.iconTextB.getImage(), 18, 1,
                                null);
                    }

                    // The native icon counts as on when any one of the four native lookups (id,
                    // class, text or path) is enabled.
                    if (image.isNativeById()
                            || image.isNativeByClass()
                            || image.isNativeByText()
                            || image.isNativeByPath()) {
                        g2d.drawImage(owner.iconNativeApp.getImage(), 36, 1, null);
                    } else {
                        g2d.drawImage(owner.iconNativeAppB.getImage(), 36, 1, null);
                    }

                    if (image.isWebEnabled()) {
                        g2d.drawImage(owner.iconWeb.getImage(), 54, 1, null);
                    } else {
                        g2d.drawImage(owner.iconWebB.getImage(), 54, 1, null);
                    }
                }
            };
            // A 72x20 size fits the four icons at 18-pixel steps.
            panel.setPreferredSize(new Dimension(72, 20));
            panel.setSize(new Dimension(72, 20));
            HighlightCellRenderer.applyBorder(isSelected, hasFocus, panel);
            return panel;
        }

        return null;
    }
}
