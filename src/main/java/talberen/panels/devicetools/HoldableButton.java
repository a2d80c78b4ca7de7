/*
 * Device button that stays disabled while at least one holder keeps a hold on it and is enabled
 * again when the last hold is removed.
 */
package talberen.panels.devicetools;

import com.experitest.device.Device;
import com.experitest.image.agent.ButtonMode;
import com.experitest.logging.LogFactory;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class HoldableButton extends DeviceButton{

    private static Logger _log = LogFactory.getLogger(HoldableButton.class);

    /**
     * A set, so adding the same holder twice needs only one removal; both methods ignore a null
     * holder.
     */
    private Set<Object> holders = new HashSet<>();

    public HoldableButton(Device deviceHandle, ButtonMode mode) {
        super(deviceHandle, mode);
    }

    synchronized public void addHold(Object who) {
        if (who != null) {
            holders.add(who);
            if (isEnabled()) {
                super.setEnabled(false);
            }
        }
    }

    public void removeHold(Object who) {
        if (who != null) {
            holders.remove(who);
            // Re-enables only once no holder remains.
            if (!isEnabled() && holders.isEmpty()) {
                super.setEnabled(true);
            }
        }
    }
}
