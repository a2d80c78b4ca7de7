/*
 * Button UI for the screen frame's toolbar that chooses the icon for the button's current state
 * and paints it 3 pixels to the right of the laid-out icon rectangle. The choice starts from the
 * default icon and uses the selected icon when the button is selected. It then prefers the
 * disabled, pressed or rollover variant for the current state, when that variant is set.
 */
package talberen.panels;

import talberen.app.widget.infra.FlatButtonUI;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Flat button UI that paints the button icon shifted 3 pixels to the right.
 */
class ScreenToolBarButtonUI extends FlatButtonUI {
    final ScreenFramePanel frame;

    /**
     *
     * @param frame
     *            the screen frame.
     */
    ScreenToolBarButtonUI(final ScreenFramePanel frame) {
        super();
        this.frame = frame;
    }

    /*
     * @see javax.swing.plaf.basic.BasicButtonUI#paintIcon(java.awt.Graphics, javax.swing.JComponent, java.awt.Rectangle)
     */
    @Override
    protected void paintIcon(final Graphics g, final JComponent c, final Rectangle iconRect) {
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        Icon icon = b.getIcon();
        Icon tmpIcon = null;
        // A button with no default icon paints no icon, even if it has a selected or state icon.
        if (icon == null) {
            return;
        }
        Icon selectedIcon;
        selectedIcon = null;
        if (model.isSelected()) {
            selectedIcon = b.getSelectedIcon();
            if (selectedIcon != null) {
                icon = selectedIcon;
            }
        }
        // A disabled button prefers the disabled-selected icon, then the selected icon, then the
        // disabled icon. If none is set, the icon chosen above is painted unchanged.
        if (!model.isEnabled()) {
            if (model.isSelected()) {
                tmpIcon = b.getDisabledSelectedIcon();
                if (tmpIcon == null) {
                    tmpIcon = selectedIcon;
                }
            }
            if (tmpIcon == null) {
                tmpIcon = b.getDisabledIcon();
            }

        } else if (model.isPressed() && model.isArmed()) {
            tmpIcon = b.getPressedIcon();
            // When a pressed icon exists, the text shift offset is reset to 0, so the pressed icon
            // is drawn below without the press shift.
            if (tmpIcon != null) {
                // revert back to 0 offset
                clearTextShiftOffset();
            }
        } else if (b.isRolloverEnabled() && model.isRollover()) {
            // Rollover icons are used only when rollover is enabled. A selected button tries the
            // rollover-selected icon, then the selected icon, before the plain rollover icon.
            if (model.isSelected()) {
                tmpIcon = b.getRolloverSelectedIcon();
                if (tmpIcon == null) {
                    tmpIcon = selectedIcon;
                }
            }
            if (tmpIcon == null) {
                tmpIcon = b.getRolloverIcon();
            }
        }
        if (tmpIcon != null) {
            icon = tmpIcon;
        }
        if (model.isPressed() && model.isArmed()) {
            // A pressed and armed button is offset by the text shift on both axes, on top of the 3
            // extra pixels. For example, with a shift of 1 and iconRect at (10, 4), the icon is
            // painted at (14, 5).
            icon.paintIcon(c, g, iconRect.x + getTextShiftOffset() + 3, iconRect.y + getTextShiftOffset());
        } else {
            icon.paintIcon(c, g, iconRect.x + 3, iconRect.y);
        }
    }
}
