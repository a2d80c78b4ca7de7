package talberen.manual.buttons.infrastructure;

import talberen.actions.TalbeRenAction;

import java.awt.Color;

import javax.swing.BorderFactory;

/**
 * <code>BorderedButton</code> is a list item button with a matte border that depends on its kind.
 */
class BorderedButton extends ListItemButton {

    ItemKind mode;

    /**
     * Creates a list item button with a border matching its kind.
     * 
     * @param panel the host of the item.
     * @param type what kind of item the button is, which selects its border.
     * @param title the button's title.
     */
    public BorderedButton(final ItemHost panel, final ItemKind type, final String title) {
        super(panel, title);
        mode = type;
        // Only DISABLE items get an icon, placed with the text to its right.
        if (mode == ItemKind.DISABLE) {
            setHorizontalTextPosition(RIGHT);
            setIcon(TalbeRenAction.loadIcon("/talberen/resources/no_audio_cahnnel"));
        }
        updateBorder();
    }

    /**
     * Draws a one-pixel matte line in the same color: below the button for DISABLE and TITLE,
     * above it for LIST_ACTION, and none for EMPTY. Any other kind keeps the border set by
     * ListItemButton.
     */
    private void updateBorder() {
        Color color = new Color(0x6382BF);
        switch (mode) {
            case DISABLE:
            case TITLE:
                setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, color));
                break;
            case LIST_ACTION:
                setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, color));
                break;
            case EMPTY:
                setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, color));
                break;
            default:
                break;
        }
    }

    public ItemKind getMode() {
        return mode;
    }
}
