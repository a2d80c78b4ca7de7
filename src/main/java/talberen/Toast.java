package talberen;

import com.experitest.logging.LogFactory;
import com.experitest.image.ImageAgent;
import talberen.app.controller.ApplicationController;
import talberen.lnf.LookAndFeelSetup;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.Timer;

import static java.awt.GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSPARENT;
import static java.awt.GraphicsDevice.WindowTranslucency.TRANSLUCENT;

/**
 * Small undecorated, always-on-top dialog that shows a short message near the bottom-right of the
 * application frame and can fade in and out.
 */
public class Toast extends JDialog {

    String msg;
    final ImageAgent agent;
    /**
     * Only stores the message and agent; the window is not laid out until initComponents() is
     * called.
     */
    public Toast(String msg, ImageAgent agent) {
        setDefaultLookAndFeelDecorated(true);
        this.msg=msg;
        this.agent = agent;
    }

    /**
     * Must run before fadeIn() or display(), since it sizes the dialog with pack() and then
     * positions it from that size.
     */
    final void initComponents() {
        setLayout(new FlowLayout(FlowLayout.CENTER));
        getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);
        // Undecorated so the toast has no title bar; setOpacity is only accepted on undecorated
        // windows.
        setUndecorated(true);
        setModal(false);
        setAlwaysOnTop(true);

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice    gd    = ge.getDefaultScreenDevice();


        boolean isTranslucencySupported = gd.isWindowTranslucencySupported(TRANSLUCENT);

        //Warn if shaped windows aren't supported.
        if (!gd.isWindowTranslucencySupported(PERPIXEL_TRANSPARENT)) {
            LogFactory.getLogger(this).warn("Shaped windows are not supported");
        }

        // Opacity is only set when the default screen supports TRANSLUCENT, so on other screens
        // the toast stays fully opaque.
        if (isTranslucencySupported) {
            setOpacity(0.5f);
        } else {
            System.out.println("Translucency is not supported.");
        }


        final JLabel txt;
        txt = new JLabel();
        txt.setFont(new Font("Dialog", Font.BOLD, 12));
        // The message is placed inside HTML unescaped, so any markup in msg is rendered rather
        // than shown as text.
        txt.setText("<html><body> <font color='black'>"+msg+"</font></body></html>");
        add(txt);
        // pack() must come before the position maths below, because getWidth() and getHeight() are
        // 0 until the dialog is sized.
        pack();

        setLocationRelativeTo(ApplicationController.getInstance().getFrame());

        // Puts the toast's bottom-right corner 50 px inside the frame's bottom-right corner, e.g.
        // frame x=100, width=800, toast width=200 gives x=650.
        int toastX = ApplicationController.getInstance().getFrame().getX() + ApplicationController.getInstance().getFrame().getWidth() - (getWidth() + 50);
        int toastY = ApplicationController.getInstance().getFrame().getY() + ApplicationController.getInstance().getFrame().getHeight() - (getHeight() + 50);
        // Keeps the toast visible if the frame's corner is off every screen.
        setLocation(computeLocation(new Point(toastX, toastY), getSize()));
    }

    /**
     * When the dialog's screen supports translucency, starts from opacity 0 and lets
     * FadeInListener raise it on each 20 ms tick; the timer starts before the dialog is shown.
     */
    public void fadeIn() {
        Timer timer = new Timer(20, null);
        timer.setRepeats(true);
        timer.addActionListener(new FadeInListener(this, timer));
        if (getGraphicsConfiguration().getDevice().isWindowTranslucencySupported(TRANSLUCENT)) {
            setOpacity(0.0f);
            timer.start();
        }
        this.setVisible(true);
    }

    /**
     * Starts from opacity 0.8 and lets FadeOutListener lower it on each 20 ms tick; without
     * translucency support the toast is hidden and disposed at once.
     */
    public void fadeOut() {

        if (!getGraphicsConfiguration().getDevice().isWindowTranslucencySupported(TRANSLUCENT)) {
            setVisible(false);
            dispose();
            return;
        }
        Timer timer = new Timer(20, null);
        timer.setRepeats(true);
        timer.addActionListener(new FadeOutListener(this, timer));
        setOpacity(0.8f);
        timer.start();

    }

    //fires a thread that displays this toast
    public void display() {

        // Runs the toast's display sequence on a new thread rather than on the caller's thread.
        new Thread(new ToastRunnable(this)).start();


    }

    public static void main(String[] args) {

        LookAndFeelSetup lookandfeel = new LookAndFeelSetup();
        ToastDemoFrame mySwingForm = new ToastDemoFrame();
        mySwingForm.setVisible(true);

    }

    public static Toast create(String text, ImageAgent dialog) {
        return new Toast(text, dialog);
    }

    /**
     * this computes the location for the given dialog
     * <ul>
     * <li>if the desired location is within one of the screens (there might be multiple screens,
     * so system default and primary might not be enough), it returns the desired location</li>
     * <li>Otherwise, it will locate near the bottom-right corner of the nearest screen it could
     * find (by distance from its top-left corner)</li>
     * </ul>
     *
     * @param desiredLocation the preferred location
     * @param dialogSize      the size of the dialog to locate
     * @return desired location if it fits one of the screens. otherwise, a location near the bottom-right corner
     *         of the nearest screen, with a small offset so the dialog will be within the screen, and not on its edge.
     */
    private static Point computeLocation(Point desiredLocation, Dimension dialogSize) {
        // if desired location is within one of the screens then there's nothing to do
        if (isOnScreen(desiredLocation)) {
            return desiredLocation;
        }
        // find the nearest screen
        GraphicsDevice gd = findNearestScreen(desiredLocation);
        // Copied into a new Rectangle so the screen configuration's own bounds object is never
        // changed.
        Rectangle bounds = new Rectangle();
        bounds.setRect(gd.getDefaultConfiguration().getBounds());
        // put the dialog near the bottom-right corner of that screen
        double x = bounds.getX() + bounds.getWidth() - dialogSize.getWidth() - 40;
        double y = bounds.getY() + bounds.getHeight() - dialogSize.getHeight() - 60;
        return new Point((int) x, (int) y);
    }

    /**
     * Finds the "closest" screen to a given point.
     * <ul>
     * <li>The first screen in graphics environment is taken as the initial match.</li>
     * <li>Every other screen is calculated against the best matching screen so far.</li>
     * </ul>
     * <p>
     * notice that inner calculations use double, for convenience.
     *
     * @param toPoint location reference
     * @return screen whose top-left corner is closest to this location
     */
    private static GraphicsDevice findNearestScreen(Point toPoint) {
        // pick up all available screens
        GraphicsDevice[] graphicsDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
        Rectangle defaultBounds = new Rectangle();
        Rectangle screenBounds = new Rectangle();
        // Stays null only when there are no screen devices, in which case null is returned and
        // computeLocation would fail.
        GraphicsDevice result = null;

        for (GraphicsDevice gd : graphicsDevices) {
            // take the first screen as the initial match
            if (result == null) {
                result = gd;
                defaultBounds.setRect(gd.getDefaultConfiguration().getBounds());
                defaultBounds.setRect(defaultBounds.x, defaultBounds.y, defaultBounds.width, defaultBounds.height);
            } else {
                screenBounds.setRect(gd.getDefaultConfiguration().getBounds());
                // compare the distances from the top-left corners
                double screenDistance = Math.sqrt(Math.pow(screenBounds.getX() - toPoint.getX(), 2) + Math.pow(screenBounds.getY() - toPoint.getY(), 2));
                double defaultDistance = Math.sqrt(Math.pow(defaultBounds.getX() - toPoint.getX(), 2) + Math.pow(defaultBounds.getY() - toPoint.getY(), 2));
                // Strict less-than, so on equal distances the earlier screen in the device array
                // wins.
                if (screenDistance < defaultDistance) {
                    result = gd;
                    defaultBounds.setRect(screenBounds);
                }
            }
        }

        return result;
    }

    /**
     * verifies that a point is on a screen
     *
     * @param point point to check
     * @return true if point lies in one of screens bounds
     */
    private static boolean isOnScreen(Point point) {
        // pick up all available screens
        GraphicsDevice[] graphicsDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
        Rectangle screenBounds = new Rectangle();

        for (int j = 0; j < graphicsDevices.length; j++) {
            screenBounds.setRect(graphicsDevices[j].getDefaultConfiguration().getBounds());
            screenBounds.setRect(screenBounds.x, screenBounds.y, screenBounds.width, screenBounds.height);
            // Only the top-left point is tested, so a dialog whose corner is on screen can still
            // extend past its edge.
            if (screenBounds.contains(point.getX(), point.getY())) {
                return true;
            }
        }

        return false;
    }

}
