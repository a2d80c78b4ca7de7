/*
 * Base class for the application's singleton actions. It stores the display name, loads an icon
 * named by the second constructor argument, and routes each actionPerformed to the subclass's
 * performAction, either on an ActionWorker (the default) or inline. In both cases exceptions are
 * passed to the license manager. As a SceneModelListener it supplies no-op callbacks, which the
 * actions here override to set their enabled state.
 */
package talberen.actions;

import talberen.TalbeRenApp;

import com.experitest.image.ImageElement;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.talberen.model.SceneModelListener;
import com.experitest.talberen.model.SceneManager;
import com.experitest.talberen.model.StudioModel;
import com.experitest.talberen.model.Zone;
import com.experitest.utils.ProgressMonitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Base class for context-sensitive actions.
 */
public abstract class TalbeRenAction
        extends AbstractAction
        implements SceneModelListener {

    public final Logger _log = Logger.getLogger(this.getClass());

    private String className = null;

    private boolean runInBackground = true;

    private String displayName = null;

    /**
     * Constructor.
     */
    public TalbeRenAction(String name,
                             String icon) {
        super(name);
        displayName = name;
        // Must be assigned before the icon lookup below, which reads it.
        className = icon;

        this.putValue(
                AbstractAction.SMALL_ICON,
                this.getDefaultIcon());
    }

    /**
     * Looks on the classpath relative to TalbeRenApp, trying PNG before GIF:
     * "/talberen/resources/CaptureAction" tries CaptureAction.png, then CaptureAction.gif, and
     * otherwise returns null.
     */
    public static ImageIcon loadIcon(String fname) {
        URL imgURL = TalbeRenApp.class.getResource(fname + ".png");
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        }
        URL imgURL2 = TalbeRenApp.class.getResource(fname + ".gif");
        if (imgURL2 != null) {
            return new ImageIcon(imgURL2);
        }
        return null;
    }

    public String getName() {
        return displayName;
    }

    public abstract void performAction(ActionEvent e);

    public static void logAction(String name, Object listener) {
        Logger.getLogger(listener.getClass()).info("Action: " + name);
    }

    /* (non-Javadoc)
      * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
      */
    @Override
    public void actionPerformed(ActionEvent e) {
        _log.info("Action: " + displayName);
        // Inline execution runs on the caller's thread and handles exceptions without rethrowing
        // them.
        if (runInBackground)
            new ActionWorker(this, e).execute();
        else
            try {
                performAction(e);
            } catch (Exception ex) {
                LicenseManager.getInstance().handleException(ex);
            }
    }

    /**
     * Returns null when neither image exists, leaving the action without an icon.
     */
    private Icon getDefaultIcon() {
        int point = this.getClass().getName().lastIndexOf('.');
        if (point < 0) {
            point = 0;
        }
        return loadIcon("/talberen/resources/" + this.className);
    }

    public void setRunInBackground(boolean run) {
        runInBackground = run;
    }

    public void onSceneChanged(Zone scene) {
        // By default do nothing
    }

    public void onModelChanged(StudioModel model,
                               ProgressMonitor change) {
        // By default, perform nothing
    }

    public void onElementsSelected(ImageElement[] elements) {
        // By default, perform nothing
    }

    /**
     * Always true here; the argument is ignored.
     */
    public boolean canPerform(boolean alreadyVerified) {
        return true;
    }

    public void onTableChanged(SceneManager model) {
        // By default, perform nothing
    }

    public void onSceneLoaded(Zone scene) {
        // Default - do nothing
    }

    public void refresh() {
        // Default - do nothing
    }

    public void onTextChanged(String text) {
        // Default - do nothing
    }
}
