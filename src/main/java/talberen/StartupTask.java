/*
 * Runs the startup sequence: it parses the arguments, then sets up settings, look and feel,
 * commands, proxy handling and dialogs. It then launches the Swing application, and if a cloud
 * argument is present it schedules a delayed open of that argument. Splash messages are written
 * between stages. Headless is reset and given the arguments before init, and the look-and-feel and
 * proxy defaults are set before the UI is launched.
 */
package talberen;

import com.experitest.Headless;
import com.experitest.config.ExperitestFlags;
import com.experitest.talberen.ExtraInitializer;
import com.experitest.talberen.StartupChecker;
import com.experitest.talberen.model.SettingsKey;
import com.experitest.talberen.model.UserPreferences;
import com.experitest.licenseutil.LicenseInitializer;
import com.experitest.net.ChainedProxySelector;
import com.experitest.utils.MessageDialogs;
import com.install4j.api.launcher.StartupNotification;

import talberen.lnf.LookAndFeelSetup;

import java.net.ProxySelector;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

final class StartupTask implements Callable<Void> {
    final String[] args;

    StartupTask(String[] args) {
        this.args = args;
    }

    @Override
    public Void call() {
        TalbeRenApp.writeSplashMessage("Processing Arguments...");
        LicenseInitializer.init();
        // An existing Headless instance is reset before the arguments are parsed, so parsing
        // starts from a reset state.
        if (Headless.instance != null) Headless.instance.reset();
        Headless.parseArguments(this.args);
        Headless.registerStartupTask(this);
        if (ExperitestFlags.enableOptionByDefault) {
            UserPreferences appSettings = UserPreferences.getInstance();
            // Only an unset value is filled in, so a stored user choice is kept.
            if (appSettings.getValue(SettingsKey.DEFAULT_ENABLED_OPTION) == null)
                appSettings.setValue(SettingsKey.DEFAULT_ENABLED_OPTION, "true");
        }
        Headless.init();
        TalbeRenApp.writeSplashMessage("Initializing L&F...");
        new LookAndFeelSetup();
        Headless.loadCommands();
        StartupNotification.registerStartupListener(new UriCommandHandler());
        Application.getInstance(TalbeRenApp.class);
        String msg = new StartupChecker().check().getErrorMessage();
        ChainedProxySelector selector = ChainedProxySelector.getInstance();
        // The old default is read before it is replaced, so the chained selector falls back to
        // that selector and not to itself.
        selector.setFallback(ProxySelector.getDefault());
        ProxySelector.setDefault(selector);
        TalbeRenApp.writeSplashMessage("Loading Modules...");
        System.setProperty("java.net.preferIPv4Stack", "true");
        // These settings affect only frames and dialogs created afterwards, so they come before
        // the launch.
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
        MessageDialogs.setProvider(new talberen.MessageDialogs());
        Headless.setup(TalbeRenApp.class, new ApplicationCallbacks(), TalbeRenApp.start);
        if (msg != null)
            Headless._log.error(msg);
        if (ExperitestFlags.runExtraInit) {
            ExtraInitializer.initialize();
        }
        TalbeRenApp.writeSplashMessage("Initializing User Interface...");
        Application.launch(TalbeRenApp.class, this.args);
        TalbeRenApp.unusedHolder = new AppStateHolder();
        String startupArg = null;
        if (this.args != null && this.args.length > 0) {
            for (String arg : this.args) {
                // The first argument containing cloudauto or cloudmanual wins, so for the
                // arguments x and y-cloudauto, startupArg is y-cloudauto.
                if ((arg != null) && (arg.contains("cloudauto") || arg.contains("cloudmanual"))) {
                    startupArg = arg;
                    break;
                }
            }
            if (startupArg != null) {
                Headless._log.info("App param: " + startupArg);
                // The runnable is queued on the event thread, so it runs after the launch call has
                // returned.
                SwingUtilities.invokeLater(new DelayedStartupRunnable(this, startupArg));
            }
        }
        return null;
    }
}
