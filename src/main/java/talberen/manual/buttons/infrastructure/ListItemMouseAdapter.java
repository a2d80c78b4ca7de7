/*
 * Mouse handling for a ListItemButton. Hover paints the row with a black background, the selection
 * foreground and a bold font, while press and exit restore the normal look through resetColors.
 * Presses are passed to the host only when one is set.
 */
package talberen.manual.buttons.infrastructure;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class ListItemMouseAdapter extends MouseAdapter {
    final ListItemButton button;

    ListItemMouseAdapter(ListItemButton button) {
        this.button = button;
    }

    public void mousePressed(MouseEvent e) {
        button.resetColors();
        if (button.host != null) {
            button.host.onPress(e.getSource());
        }
    }

    public void mouseEntered(MouseEvent e) {
        // Title rows in a BorderedButton keep their colors and get no tooltip.
        if (button.isTitleItem(e.getSource())) {
            return;
        }

        button.setBackground(Color.black);
        button.setForeground(ListItemButton.SELECTION_FOREGROUND);
        Font currentFont = button.getFont();
        button.setFont(new Font(currentFont.getName(), Font.BOLD, currentFont.getSize()));

        // A plain item gets its tooltip on every hover; a BorderedButton gets it only in DISABLE
        // mode.
        if (!(button instanceof BorderedButton)) {
            ((JComponent) e.getComponent()).setToolTipText(button.tooltip);
        } else if (((BorderedButton) button).getMode() == ItemKind.DISABLE) {
            ((JComponent) e.getComponent()).setToolTipText(button.tooltip);
        }


    }

    public void mouseExited(MouseEvent e) {
        button.resetColors();
    }
}
