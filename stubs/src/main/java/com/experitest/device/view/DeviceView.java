// Stand-in for the maker's device library: the view showing a device's screen in the studio. Once
// started it takes the screen image the device draws from its state, at the device's refresh rate.
package com.experitest.device.view;

import com.experitest.device.Device;
import com.experitest.device.ScreenWindow;
import com.experitest.device.image.DeviceImage;
import com.experitest.device.screen.ScreenView;
import com.experitest.utils.DeviceSettings;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;

public class DeviceView extends JPanel implements ScreenView {
    private final Device device;
    private final DeviceSettings settings = new DeviceSettings();
    private volatile DeviceImage frame;
    private Timer timer;

    public DeviceView(Device device) {
        this.device = device;
        setOpaque(false);
    }

    public Device getDevice() {
        return device;
    }

    public JComponent getScreenComponent() {
        return this;
    }

    @Override
    public JComponent getViewComponent() {
        return this;
    }

    @Override
    public DeviceSettings getSettings() {
        return settings;
    }

    @Override
    public DeviceImage getCurrentFrame() {
        return frame;
    }

    @Override
    public ScreenWindow getScreen() {
        return device.getWindow();
    }

    @Override
    public void onScreenCreated() {
        start();
    }

    @Override
    public void onScreenDisposed() {
        shutDown();
    }

    @Override
    public void start() {
        if (timer != null) {
            return;
        }
        register();
        timer = new Timer(Math.max(100, 1000 / Math.max(1, device.getRefreshRate())), e -> updateView());
        timer.start();
        updateView();
    }

    public void shutDown() {
        if (timer != null) {
            timer.stop();
            timer = null;
            unregister();
        }
    }

    /** Takes the device's screen image now, shown in the size getScaledSize gives. */
    public void updateView() {
        BufferedImage current = device.getScreenImage();
        frame = new DeviceImage(current, System.currentTimeMillis(), null, device.getDeviceInfo().getName());
        setSize(getScaledSize());
        setScreenImage(current);
    }

    public void setOrigin(int x, int y) {
        setLocation(x, y);
    }

    /** The size the view shows the screen in: the device's screen size. */
    protected Dimension getScaledSize() {
        return device.getScreenSize();
    }

    /** Called when the view starts showing the device. */
    protected void register() {
    }

    /** Called when the view stops showing the device. */
    protected void unregister() {
    }

    /** Told of each image taken; the view paints the last one taken. */
    protected void setScreenImage(BufferedImage image) {
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (frame != null) {
            g.drawImage(frame.getImage(), 0, 0, getWidth(), getHeight(), null);
        }
    }
}
