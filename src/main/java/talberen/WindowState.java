package talberen;

/**
 * States of a window that can be shown, moved and resized.
 */
public enum WindowState {
    /**
     * A window starts here until it is first drawn; the resize states name the edge or corner
     * being dragged.
     */
    NOT_SHOWN,
    INITIAL_DRAW,
    SHOWN_IDLE,
    MOVING,
    RESIZE_UPPER,
    RESIZE_RIGHT,
    RESIZE_LEFT,
    RESIZE_LOWER,
    RESIZE_UPPER_LEFT,
    RESIZE_UPPER_RIGHT,
    RESIZE_LOWER_LEFT,
    RESIZE_LOWER_RIGHT
}
