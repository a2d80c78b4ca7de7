/*
 * Single hook for starting screenshot saving on an implementing object.
 */
package talberen.panels;

public interface ScreenshotActivatable {
    public void startSaving();
}
