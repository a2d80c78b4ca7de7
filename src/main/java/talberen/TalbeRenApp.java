package talberen;

import com.experitest.config.ExperitestFlags;
import com.experitest.device.Device;
import com.experitest.talberen.model.AppSettings;

import talberen.app.controller.ApplicationController;
import talberen.app.devicetab.DeviceTab;
import talberen.app.mainwindow.MainFrame;
import talberen.app.tabs.TabManager;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.SplashScreen;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The studio: main runs the startup sequence, which launches this application; its startup loads
 * the main window and sets the background jobs going.
 */
public class TalbeRenApp extends SingleFrameApplication {

    public enum StudioType {
        STUDIO, APPIUM_STUDIO, SILK, SILK_HIDE, LOAD_STUDIO, MANUAL, UFT
    }

    /** When the studio started, handed to the core at setup. */
    public static final long start = System.currentTimeMillis();

    public static AppStateHolder unusedHolder;

    /**
     * Created when the class loads, before startup runs, so panels built during startup can
     * register with it.
     */
    public static final ResourceManager resourceManager = new ResourceManager();

    public static void main(String[] args) {
        // Unlike launchAndWait, main can return before the launch queued on the event thread has
        // run.
        new StartupTask(args).call();
    }

    /**
     * Runs the startup sequence and returns once the launch queued on the event thread has run.
     */
    public static void launchAndWait(String[] args) throws Exception {
        new StartupTask(args).call();
        // launch creates and starts the application on the event thread; wait for that to have run.
        SwingUtilities.invokeAndWait(() -> { });
    }

    public static TalbeRenApp getApp() {
        return Application.getInstance(TalbeRenApp.class);
    }

    public static StudioType getStudioType() {
        // The order sets precedence when several flags are true: Appium Studio wins over Silk,
        // then UFT, then manual.
        if (ExperitestFlags.appiumStudio)
            return StudioType.APPIUM_STUDIO;
        if (ExperitestFlags.silk)
            return StudioType.SILK;
        if (ExperitestFlags.uftAddon)
            return StudioType.UFT;
        if (ExperitestFlags.mobileEdition)
            return StudioType.MANUAL;
        return StudioType.STUDIO;
    }

    /**
     * Shows the message on the bottom line of the splash screen while it is up.
     */
    public static void writeSplashMessage(String message) {
        // There is no splash screen when headless, so return before asking for one.
        if (GraphicsEnvironment.isHeadless())
            return;
        SplashScreen splash = SplashScreen.getSplashScreen();
        if (splash == null || !splash.isVisible())
            return;
        Graphics2D g = splash.createGraphics();
        Dimension size = splash.getSize();
        // Clear erases the bottom 20-pixel strip to transparent so the previous message does not
        // show through; setPaintMode restores normal drawing for the text.
        g.setComposite(AlphaComposite.Clear);
        g.fillRect(0, size.height - 20, size.width, 20);
        g.setPaintMode();
        g.setColor(Color.BLACK);
        // The baseline sits 6 pixels above the bottom edge, inside the cleared 20-pixel strip.
        g.drawString(message, 10, size.height - 6);
        g.dispose();
        splash.update();
    }

    @Override
    protected void startup() {
        ApplicationController controller = ApplicationController.getInstance();
        controller.loadApplicationFrame();
        MainFrame frame = controller.getFrame();
        setMainFrame(frame);
        // Closing the window does nothing by itself; MainWindowListener decides what happens
        // instead.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new MainWindowListener(this));
        // The frame is shown before services register and the background jobs start, so they find
        // it already showing.
        frame.setVisible(true);

        AppStartup.registerServices(AppSettings.getInstance());

        new AppInitThread(this, "AppInit").start();
        new DeviceInitThread(this, "DeviceInit").start();
        new ConflictWarningThread(this, "ConflictWarning").start();
        new PasswordExpiryWorker(this).execute();
    }

    public DeviceTab getDeviceTab(Device device) {
        return TabManager.getInstance().getTabList().tabFor(device);
    }
}
