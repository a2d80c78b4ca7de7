package talberen.manual.buttons;

/**
 * How a manual button behaves: a plain click, or a click that opens a popup menu (which also
 * draws its icon smaller).
 */
public enum ButtonMode {
    REGULAR,
    /**
     * A click opens a popup menu, and the icon is drawn smaller.
     */
    POPUP
}
