package talberen.panels.devicetools;

import com.experitest.device.Device;
import com.experitest.device.config.DeviceConfig;
import com.experitest.image.agent.AgentFunction;
import com.experitest.utils.Messages;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * The details of one agent function of a device: its name, the device and the device types it
 * works on. A click on the function's button shows them below the button while it is enabled.
 */
public class FunctionDetailPanel extends JPanel {

    private final MouseListener mouseListener;

    public FunctionDetailPanel(Device device, AgentFunction function, DeviceConfig config) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
        add(new JLabel(Messages.getString(function.getKey())));
        add(new JLabel("Device: " + device.getDeviceName()));
        add(new JLabel("Device types: "
                + (function.getDeviceTypes() == null ? "all" : Arrays.toString(function.getDeviceTypes()))));
        mouseListener = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (!isEnabled()) {
                    return;
                }
                JPopupMenu popup = new JPopupMenu();
                popup.add(FunctionDetailPanel.this);
                JComponent source = (JComponent) e.getComponent();
                popup.show(source, 0, source.getHeight());
            }
        };
    }

    public MouseListener getMouseListener() {
        return mouseListener;
    }
}
