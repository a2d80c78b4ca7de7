package talberen;

/**
 * Regions of a window that a point can fall into.
 */
public enum HitRegion {
    /**
     * NONE means the point is outside the window; the edge and corner values pair with the resize
     * states of WindowState.
     */
    NONE, INSIDE, UPPER, RIGHT, LEFT, LOWER, UPPER_LEFT, UPPER_RIGHT, LOWER_LEFT, LOWER_RIGHT
}
