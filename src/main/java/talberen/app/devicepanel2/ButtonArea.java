/*
 * Holds a from/to pair, a resize flag and an optional set of device buttons, all fixed at
 * construction since there are no setters.
 */
package talberen.app.devicepanel2;

import com.experitest.image.agent.DeviceButton;

import java.util.EnumSet;

/**
 * A from/to range with a resize flag and an optional set of device buttons.
 */
public class ButtonArea {
    private int from;
    private int to;
    private boolean resizable;
    private EnumSet<DeviceButton> options;

    public ButtonArea(int from, int to, boolean resizable) {
        // The three-argument form leaves options null, so callers of getOptions must allow for
        // null.
        this(from, to, resizable, null);
    }

    public ButtonArea(int from, int to, boolean resizable, EnumSet<DeviceButton> options) {
        this.from = from;
        this.to = to;
        this.resizable = resizable;
        this.options = options;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public boolean isResizable() {
        return resizable;
    }

    public EnumSet<DeviceButton> getOptions() {
        return options;
    }
}
