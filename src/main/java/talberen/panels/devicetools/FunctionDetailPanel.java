package talberen.panels.devicetools;

import com.experitest.device.Device;
import com.experitest.device.config.DeviceConfig;
import com.experitest.image.agent.AgentFunction;
import com.experitest.image.deviceactions.ActionQueue;
import com.experitest.image.deviceactions.actions.CommandAction;
import com.experitest.utils.Messages;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

/**
 * Runs one agent function on its device: a click on the function's button, while it is enabled,
 * queues the function's command for the device under the function's name.
 */
public class FunctionDetailPanel extends JPanel {

    private final MouseListener mouseListener;

    public FunctionDetailPanel(Device device, AgentFunction function, DeviceConfig config) {
        // The listener is not added to this panel. Whoever calls getMouseListener attaches it to
        // the function's button.
        mouseListener = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // This checks the panel's own enabled state, not that of the clicked component.
                if (!isEnabled()) {
                    return;
                }
                // The command is only queued here. It runs when the action queue reaches it,
                // labelled with the message for the function's key.
                ActionQueue.instance.submit(new CommandAction(device, function.getCommand(),
                        Messages.getString(function.getKey())));
            }
        };
    }

    public MouseListener getMouseListener() {
        return mouseListener;
    }
}
