package talberen;

/**
 * Zoom in even steps around the natural size: scale 1 at level 0, one step more or less per level,
 * from the lowest level that keeps the scale at or above the minimum up to the maximum level.
 */
public class ZoomModel {

    private final int maxLevel;
    private final int minLevel;
    private final double step;
    private int level = 0;

    public ZoomModel(int maxLevel, double minScale, double step) {
        this.maxLevel = maxLevel;
        this.step = step;
        // Example: minScale 0.4 and step 0.2 give 0.6 / 0.2 = 2.9999999999999996 in floating
        // point. The 1e-9 lifts this to 3, so minLevel is -3 and scale 0.4 stays reachable.
        this.minLevel = -(int) Math.floor((1.0 - minScale) / step + 1e-9);
    }

    public void reset() {
        level = 0;
    }

    public void zoomIn() {
        if (canZoomIn())
            level++;
    }

    public void zoomOut() {
        if (canZoomOut())
            level--;
    }

    public boolean canZoomIn() {
        return level < maxLevel;
    }

    public boolean canZoomOut() {
        return level > minLevel;
    }

    public void zoomToMaxLevel() {
        level = maxLevel;
    }

    /**
     * Goes to the level whose scale is nearest the given one, within the levels there are.
     */
    public void setZoomFactor(double factor) {
        // Example with step 0.25: factor 1.6 gives round(2.4) = 2, so the scale is 1.5, before
        // clamping to the level range.
        level = Math.max(minLevel, Math.min(maxLevel, (int) Math.round((factor - 1.0) / step)));
    }

    public double getScale() {
        return 1.0 + level * step;
    }
}
