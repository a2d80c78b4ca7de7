/*
 * Styled menu item that gives the owner frame's add-device menu a selection-colored matte border
 * while this item is selected and an empty border otherwise. It paints with the shared rendering
 * hints applied first.
 */
package talberen.app.mainwindow;

import talberen.app.widget.infra.PaintHelper;
import talberen.app.widget.infra.StyledMenuItem;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

class MenuSelectionBorder extends StyledMenuItem {
    final MainFrame owner;
    /**
     * Insets are 4 top, 0 left, 4 bottom and 2 right; the empty border uses the same insets, so
     * the menu does not shift in size when selection toggles.
     */
    private final MatteBorder selectedBorder = BorderFactory
            .createMatteBorder(4, 0, 4, 2,
                    UIManager.getColor("Menu.selectionBackground"));
    private final Border unselectedBorder = BorderFactory
            .createEmptyBorder(4, 0, 4, 2);

    MenuSelectionBorder(MainFrame mainFrame) {
        owner = mainFrame;
    }

    @Override
    public void menuSelectionChanged(boolean isSelected) {
        if (isSelected) {
            owner.addDeviceMenu.setBorderPainted(true);
            owner.addDeviceMenu.setBorder(selectedBorder);
        } else {
            owner.addDeviceMenu.setBorderPainted(false);
            owner.addDeviceMenu.setBorder(unselectedBorder);
        }
        // The superclass runs after the border swap, so the default selection handling still takes
        // place.
        super.menuSelectionChanged(isSelected);
    }

    @Override
    protected void paintComponent(Graphics g) {
        PaintHelper.applyRenderingHints(g);
        super.paintComponent(g);
    }
}
