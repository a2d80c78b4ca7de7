package talberen.app.ui.widgets.controls.buttons.toolbar.panel.icons.titled.base;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Tool button with its icon above its text; presses closer together than the press delay count as
 * one.
 */
public class TitledIconButton extends JButton {

    public TitledIconButton(ImageIcon icon, int pressDelay) {
        super();
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        // Not focusable, so a press leaves focus where it was.
        setFocusable(false);
        // Presses within pressDelay milliseconds of the previous one are ignored.
        setMultiClickThreshhold(pressDelay);
        applyIconStyle(icon);
    }

    /**
     * The name the button is known by, for example to screen readers.
     */
    public void setTitle(String title) {
        // Sets only the accessible name; the visible text is unchanged.
        getAccessibleContext().setAccessibleName(title);
    }

    /**
     * Shows the icon, and a grey copy of it while disabled.
     */
    public void applyIconStyle(ImageIcon icon) {
        setIcon(icon);
        // A null icon clears both; otherwise the grey copy is rebuilt on every call.
        setDisabledIcon(icon == null ? null : new ImageIcon(GrayFilter.createDisabledImage(icon.getImage())));
    }
}
