/*
 * Shows a device's screen in its own window, with a toolbar, a split menu and a status line, and
 * keeps the window sized around the screen. The constructor wraps the pane set up by the
 * superclass in a ScreenView. It then replaces the content pane with a panel holding the toolbar,
 * that view and the status area, and registers listeners on the action queue, the keyboard focus
 * manager and the window. Sizing goes through ScreenView.getTargetSize, which applyZoom,
 * fitToTarget and resetView use together with zoomEnabled. The recording flag is shared between
 * generateVideo, running on a thread of its own, and ScreenView.close, which clears it to end the
 * loop.
 */
package talberen.panels;

import com.experitest.device.Device;
import com.experitest.device.ScreenWindow;
import com.experitest.image.ImageUtils;
import com.experitest.image.automation.recording.Recorder;
import com.experitest.image.deviceactions.ActionQueue;
import com.experitest.image.deviceactions.actions.DeviceAction;
import com.experitest.logging.LogFactory;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;
import talberen.actions.TalbeRenAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.log4j.Logger;

/**
 * The window of an open device: the device screen with a toolbar (capture, always on top, zoom,
 * video, monitors and a split menu) and a status line that shows the action the device runs.
 * It is the device's screen window, so closing it releases the device.
 */
public class ScreenFramePanel extends ScreenWindow {
    static final Logger _log = LogFactory.getLogger(ScreenFramePanel.class);

    final Device device;
    final ScreenView screenWindow;
    /**
     * Read by ScreenView.getTargetSize and resetView: true gives the screen's full size, false a
     * size that fits the display.
     */
    boolean zoomEnabled;
    /**
     * Set while generateVideo's loop runs; clearing it, as ScreenView.close or a second
     * generateVideo call does, ends the loop at its next check.
     */
    boolean recording;
    boolean firstTime = true;
    /**
     * Copied from the "Lock window size" menu item on each click; starts false like the unchecked
     * item.
     */
    boolean resizeLocked;
    /**
     * Copied from the "Release device on close" menu item on each click; starts false like the
     * unchecked item.
     */
    boolean releaseOnClose;
    final Timer resizeTimer;
    JToggleButton stateCheckBox;
    JToggleButton videoCheckBox;
    JButton splitButton;
    JPopupMenu splitMenu;
    JLabel actionLabel;
    JPanel statusPanel;
    MonitorsDialog monitorsDialog;
    ScreenshotSaver screenshotSaver;
    Window floatingWindow;
    DeviceActionListener deviceActionListener;
    KeyEventDispatcher keyEventDispatcher;
    /**
     * Holds either the device summary from refreshScreen or the running action's type from
     * showAction, whichever wrote last.
     */
    private final JLabel statusLabel = new JLabel();

    public ScreenFramePanel(Device device) {
        super(device);
        this.device = device;
        setTitle(device.getDeviceInfo().getName());
        // Must run before setContentPane below: here getContentPane still returns the pane from
        // the superclass constructor, which becomes the screen inside the view; after the swap it
        // would return the new panel.
        screenWindow = new ScreenView((JComponent) getContentPane());

        JPanel content = new JPanel(new BorderLayout());
        content.add(createToolBar(), BorderLayout.NORTH);
        content.add(screenWindow, BorderLayout.CENTER);
        statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
        statusPanel.add(statusLabel);
        actionLabel = new JLabel();
        actionLabel.setVisible(false);
        JPanel south = new JPanel(new BorderLayout());
        south.add(statusPanel, BorderLayout.CENTER);
        south.add(actionLabel, BorderLayout.SOUTH);
        content.add(south, BorderLayout.SOUTH);
        setContentPane(content);

        // setRepeats(false) makes each start of this 500 ms timer fire its listener once.
        resizeTimer = new Timer(500, new ResizeCheckListener(this));
        resizeTimer.setRepeats(false);
        deviceActionListener = new DeviceActionListener(this);
        ActionQueue.instance.addListener(deviceActionListener);
        keyEventDispatcher = new DeviceKeyDispatcher();
        // The focus manager is process-wide, so this dispatcher sees key events of every window;
        // it checks itself that this window is focused.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyEventDispatcher);
        // Added before setAlwaysOnTop below, so the initial value already reaches this listener if
        // it changes the property.
        addPropertyChangeListener("alwaysOnTop", new SelectedPropertyListener(this));
        addWindowListener(new DeviceWindowCloseListener(this, device));
        addWindowListener(new WindowCloseHandler(this));
        addWindowFocusListener(new WindowFocusHandler(this));
        addComponentListener(new ComponentResizeHandler(this));
        setAlwaysOnTop(device.isAlwaysOnTop());
        com.experitest.device.support.screen.ScreenState.setOpen(true);
        // Fills the status line, then sizes the window; with no known screen size applyZoom leaves
        // the size as it is.
        refreshScreen();
        applyZoom();
    }

    private JToolBar createToolBar() {
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);

        JButton captureButton = new JButton(TalbeRenAction.loadIcon("/talberen/resources/capture"));
        captureButton.setToolTipText("Capture screen");
        captureButton.addActionListener(new CaptureScreenListener(this));
        addButton(toolBar, captureButton);

        stateCheckBox = new AlwaysOnTopToggleButton(this);
        stateCheckBox.setIcon(TalbeRenAction.loadIcon("/talberen/resources/pin"));
        // Set before the item listener is added, so this initial value doesn't trigger it.
        stateCheckBox.setSelected(device.isAlwaysOnTop());
        stateCheckBox.addItemListener(new AlwaysOnTopListener(this));
        addButton(toolBar, stateCheckBox);

        // Starts unselected, matching zoomEnabled's default of false.
        JToggleButton zoomButton = new JToggleButton(TalbeRenAction.loadIcon("/talberen/resources/zoom"));
        zoomButton.setToolTipText("Zoom 1:1");
        zoomButton.addItemListener(new ZoomToggleListener(this));
        addButton(toolBar, zoomButton);

        videoCheckBox = new VideoToggleButton(this);
        videoCheckBox.setIcon(TalbeRenAction.loadIcon("/talberen/resources/video"));
        videoCheckBox.addItemListener(new VideoToggleListener(this));
        addButton(toolBar, videoCheckBox);

        JButton monitorsButton = new JButton(TalbeRenAction.loadIcon("/talberen/resources/monitors"));
        monitorsButton.setToolTipText("Monitors");
        monitorsButton.addActionListener(new OpenDialogListener(this));
        addButton(toolBar, monitorsButton);

        toolBar.addSeparator();
        toolBar.add(new MultiplierButtonBar(this, TalbeRenAction.loadIcon("/talberen/resources/multiplier_leader"),
                TalbeRenAction.loadIcon("/talberen/resources/multiplier_follower"),
                TalbeRenAction.loadIcon("/talberen/resources/multiplier_none")));

        // The menu repeats capture and monitors, with new listeners of the same types as the
        // toolbar buttons, and adds the two flag items.
        splitMenu = new JPopupMenu();
        JMenuItem captureItem = new JMenuItem("Capture screen");
        captureItem.addActionListener(new CaptureScreenListener(this));
        splitMenu.add(captureItem);
        JMenuItem monitorsItem = new JMenuItem("Monitors");
        monitorsItem.addActionListener(new OpenDialogListener(this));
        splitMenu.add(monitorsItem);
        JCheckBoxMenuItem lockItem = new JCheckBoxMenuItem("Lock window size");
        lockItem.addActionListener(e -> resizeLocked = lockItem.isSelected());
        splitMenu.add(lockItem);
        JCheckBoxMenuItem releaseItem = new JCheckBoxMenuItem("Release device on close");
        releaseItem.addActionListener(e -> releaseOnClose = releaseItem.isSelected());
        splitMenu.add(releaseItem);
        splitButton = new SeparatorButton(this);
        splitButton.setText("More  \u25BE");
        splitButton.addActionListener(new SplitButtonListener(this));
        addButton(toolBar, splitButton);
        return toolBar;
    }

    private void addButton(JToolBar toolBar, AbstractButton button) {
        // Every toolbar button gets the same UI and is kept from taking focus, so a click leaves
        // keyboard focus where it was.
        button.setUI(new ScreenToolBarButtonUI(this));
        button.setFocusable(false);
        // Only the capture, monitors and split buttons are JButtons and get press feedback; the
        // toggle buttons don't.
        if (button instanceof JButton) {
            button.addMouseListener(new PressFeedbackMouseListener(this, (JButton) button));
        }
        toolBar.add(button);
    }

    public Device getDevice() {
        return device;
    }

    /** Zoomed, the screen is shown at its full size; else it fits in the window. */
    void applyZoom() {
        // Null when the screen size is unknown or zero; then the window keeps its size.
        Dimension target = screenWindow.getTargetSize();
        if (target != null) {
            screenWindow.setPreferredSize(target);
            pack();
        }
    }

    /** Sizes the window so the screen has its target size. */
    void fitToTarget() {
        // Same sizing as applyZoom, with an early return when the screen size is unknown.
        Dimension target = screenWindow.getTargetSize();
        if (target == null) {
            return;
        }
        screenWindow.setPreferredSize(target);
        pack();
    }

    void showAction(DeviceAction action) {
        // Overwrites the device summary until the next refreshScreen.
        statusLabel.setText(String.valueOf(action.getType()));
    }

    void refreshScreen() {
        Dimension size = device.getScreenSize();
        // Example: a 1080x1920 screen gives the name, "1080x1920" and the type, two spaces apart;
        // an unknown size leaves the middle part empty.
        statusLabel.setText(device.getDeviceInfo().getName() + "  " + (size == null ? "" : size.width + "x" + size.height)
                + "  " + device.getType());
        screenWindow.repaint();
    }

    /** Tells the device list, three seconds after the window closed, the state the device is in. */
    void refresh() {
        device.fireEvent(device.getType());
    }

    void release() {
        // Runs on a new named thread, so the Swing thread doesn't wait for the device to release.
        new Thread(() -> device.release(true), "release " + device.getDeviceName()).start();
    }

    /** Before a script plays: the screen at its full size, no stale action text, the window in front. */
    public void resetView() {
        actionLabel.setVisible(false);
        statusPanel.setVisible(true);
        if (!zoomEnabled) {
            // A null preferred size makes the view compute its own from its scroll pane, instead
            // of keeping the last fitted target.
            screenWindow.setPreferredSize(null);
            pack();
        }
        refreshScreen();
    }

    public void prepareForExecution() {
        resetView();
        // NORMAL restores an iconified or maximized window before toFront brings it forward.
        setExtendedState(NORMAL);
        toFront();
    }

    /**
     * Runs on its own thread while the video button is down: saves a frame of the screen every
     * 200 ms in a new folder under the user's home, and tells the user the folder when it stops.
     */
    void generateVideo() {
        // A call while a recording runs, or with the button up, clears the flag and returns, which
        // ends a running loop at its next check.
        if (recording || !videoCheckBox.isSelected()) {
            recording = false;
            return;
        }
        // The name carries a timestamp, so each recording goes into a new folder under the home
        // directory.
        File dir = new File(System.getProperty("user.home"), "Screen Video " + com.experitest.talberen.model.Timestamps.now());
        dir.mkdirs();
        recording = true;
        int frame = 0;
        try {
            // Stops when the flag is cleared, the button is released or the window is disposed.
            while (recording && videoCheckBox.isSelected() && isDisplayable()) {
                BufferedImage image = device.getScreenImage();
                // Frames are numbered from zero with five digits (frame00000.png, frame00001.png,
                // ...), so their names sort in order.
                ImageUtils.writeImage(image, new File(dir, String.format("frame%05d.png", frame++)));
                Thread.sleep(200);
            }
        } catch (Exception e) {
            _log.warn("Video recording stopped", e);
        }
        recording = false;
        // The button is reset on the Swing thread, since this method runs off it.
        SwingUtilities.invokeLater(() -> videoCheckBox.setSelected(false));
        new MessageDialogs().showMessage(dir.getAbsolutePath(), "Screen Video");
    }

    /** Keys typed in this window, away from the screen itself, go to the device. */
    private class DeviceKeyDispatcher implements KeyEventDispatcher {
        @Override
        public boolean dispatchKeyEvent(KeyEvent e) {
            // Only typed characters count, and only while this window is focused and the screen
            // component doesn't own focus; anything else returns false so normal dispatch goes on.
            if (e.getID() != KeyEvent.KEY_TYPED || !isFocused() || screenWindow.screen.isFocusOwner()
                    || e.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {
                return false;
            }
            // One character per event; returning true consumes it, so no component in the window
            // also receives it.
            device.sendText(String.valueOf(e.getKeyChar()));
            screenWindow.repaint();
            return true;
        }
    }

    /**
     * The device screen inside the window. Its target size is the screen at full size while
     * zoomed, else the screen scaled to fit in 80% of the display.
     */
    class ScreenView extends JPanel {
        final JComponent screen;

        ScreenView(JComponent screen) {
            super(new BorderLayout());
            this.screen = screen;
            // The scroll pane lets a zoomed screen larger than the window be scrolled.
            add(new JScrollPane(screen), BorderLayout.CENTER);
            setWindowFocused(false);
        }

        Dimension getImageSize() {
            Dimension size = device.getScreenSize();
            // An unknown size reads as 0x0, which getTargetSize turns into null.
            return size == null ? new Dimension(0, 0) : size;
        }

        Dimension getTargetSize() {
            Dimension image = getImageSize();
            if (image.width <= 0 || image.height <= 0) {
                return null;
            }
            if (zoomEnabled) {
                // Adds the 2-pixel border on each side: a 1080x1920 screen gives 1084x1924.
                return new Dimension(image.width + 4, image.height + 4);
            }
            Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
            // Fits in 80% of the display, capped at 1 so small screens are never enlarged: a
            // 1080x1920 screen on a 1920x1080 display gives min(1536/1080, 864/1920) = 0.45 and a
            // target of 486x864.
            double scale = Math.min(1, Math.min(sd.width * 0.8 / image.width, sd.height * 0.8 / image.height));
            return new Dimension((int) (image.width * scale), (int) (image.height * scale));
        }

        boolean isPinned() {
            return isAlwaysOnTop();
        }

        void setWindowFocused(boolean focused) {
            // Blue when focused, light gray otherwise, both 2 pixels wide.
            setBorder(BorderFactory.createLineBorder(focused ? new Color(0x6382BF) : Color.LIGHT_GRAY, 2));
        }

        void close() {
            resizeTimer.stop();
            recording = false;
            if (monitorsDialog != null) {
                monitorsDialog.dispose();
                // Disposed and cleared, so a second close skips this step.
                monitorsDialog = null;
            }
        }
    }
}
