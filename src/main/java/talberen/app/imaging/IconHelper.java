/*
 * Static Swing helpers for image conversion and scaling, icon loading with tint, gray and resize
 * options, device toolbar buttons, header panels and progress dialogs around background work.
 * Icons load from classpath resources, with .png tried before .gif, and loadIcon applies its
 * optional steps as tint, then gray, then resize. The button factories register the button, or a
 * DebugToggleListener for it, with a manager singleton so that later debug events update it.
 */
package talberen.app.imaging;

import com.experitest.device.Device;
import com.experitest.device.tools.remote.debug.RemoteDebugManager;
import com.experitest.device.appium.manager.AppiumDeviceManager;
import com.experitest.device.services.session.DebugStateListener;
import com.experitest.image.ImageUtils;

import talberen.TalbeRenApp;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;
import talberen.app.devicepanel.DeviceButton;
import talberen.app.devicetab.DeviceTab;
import talberen.app.view.listener.ViewListener;
import talberen.panels.DeviceActions;
import talberen.panels.devicetools.AppiumToggleButton;
import talberen.panels.devicetools.DebugToggleButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.io.IOException;
import java.net.URL;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.graphics.GraphicsUtilities;
import org.jdesktop.swingx.painter.ImagePainter;

public class IconHelper {

    private static Logger log = Logger.getLogger(IconHelper.class);


    /**
     * Paints the icon onto a new ARGB image of the icon's own size so transparency is kept, and
     * disposes the graphics context once painting is done.
     */
    public static BufferedImage toBufferedImage(ImageIcon imageIcon) {
        final BufferedImage img = new BufferedImage(imageIcon.getIconWidth(),
                imageIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g = (Graphics2D) img.getGraphics();
        imageIcon.paintIcon(null, g, 0, 0);
        g.dispose();
        return img;
    }


    /**
     * Stretches to exactly width by height with no regard for aspect ratio, and the result uses
     * premultiplied alpha.
     */
    public static BufferedImage scaleImage(BufferedImage img, int width, int height) {
        final BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
        final Graphics2D g2d = bi.createGraphics();
        g2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING,
                                                    RenderingHints.VALUE_RENDER_QUALITY));
        g2d.drawImage(img, 0, 0, width, height, null);
        g2d.dispose();
        return bi;
    }




    /**
     * Returns null when the tab or its device is missing; otherwise the button is registered as a
     * RemoteDebugManager listener and refreshed once before being returned.
     */
    public static JComponent createDevicePanel(DeviceTab deviceTab) {
        if (deviceTab == null || deviceTab.getDevice() == null) {
            return null;
        }

        DebugToggleButton deviceButton = DebugToggleButton.create(deviceTab.getDevice());
        RemoteDebugManager.getInstance().addListener(deviceButton);
        deviceButton.refresh();

        return deviceButton;
    }




    /**
     * Same flow as createDevicePanel, but with an AppiumToggleButton.
     */
    public static JComponent createInfoPanel(DeviceTab deviceTab) {
        if (deviceTab == null || deviceTab.getDevice() == null) {
            return null;
        }
        AppiumToggleButton infoButton = AppiumToggleButton.create(deviceTab.getDevice());
        RemoteDebugManager.getInstance().addListener(infoButton);
        infoButton.refresh();

        return infoButton;
    }





    /**
     * The starting title and icon come from whether AppiumDeviceManager reports the device as
     * debugging, e.g. started gives "Stop Debug" with the stop icon. After that,
     * DebugToggleListener keeps them current, taking stopIcon as its enabled icon and startIcon as
     * its disabled icon.
     */
    public static JComponent createDebugButton(DeviceTab deviceTab) {
        if (deviceTab == null || deviceTab.getDevice() == null) {
            return null;
        }
        final String title = "Start Debug";
        final String toggle = "Stop Debug";
        final ImageIcon startIcon = IconHelper.loadDefaultIcon("/talberen/resources/ico_start_debug");
        final ImageIcon stopIcon = IconHelper.loadDefaultIcon("/talberen/resources/ico_stop_debug");

        final Device device = deviceTab.getDevice();
        // Click handling goes to the DeviceActions save-log listener for this device.
        ActionListener saveLogListener = DeviceActions.createSaveLogListener(device);
        final boolean started = AppiumDeviceManager.getInstance().isDebugging(device);
        final String buttonTitle = started ? toggle : title;
        final ImageIcon buttonIcon = started ? stopIcon : startIcon;
        final DeviceButton debugButton = DeviceButton.create(buttonTitle, buttonIcon, saveLogListener, true);
        debugButton.setToolTipText(buttonTitle);
        final DebugStateListener debugListener = new DebugToggleListener(device, debugButton, stopIcon, startIcon);
        AppiumDeviceManager.getInstance().addListener(debugListener);

        return debugButton;
    }


    /**
     * Creates a hidden progress dialog and starts a LoadingWorker that shows it, runs the listener
     * off the event thread and disposes the dialog when done; the worker is returned so callers
     * can wait on it or cancel it.
     */
    public static SwingWorker<String, Object> runWithProgress(String title, final ViewListener listener) {
        final ProgressDialog progressDialog = IconHelper.createProgressDialog(title, false);
        final LoadingWorker worker = new LoadingWorker(progressDialog, listener);
        worker.execute();
        return worker;
    }


    /**
     * The dialog is owned by the application frame and set indeterminate, because no progress
     * amount is reported; show=false leaves showing it to the caller.
     */
    public static ProgressDialog createProgressDialog(String title, boolean show) {
        final ProgressDialog progressDialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(title);
        progressDialog.setVisible(show);
        return progressDialog;
    }




    /**
     * Builds a row with the title on the leading edge and a panel filling the rest with dot.png
     * repeated horizontally; loadImageResource returns null if that image is missing.
     */
    public static JPanel createHeaderPanel(String title) {
        final JLabel label = new JLabel(title);
        label.setFont(Theme.labelFont);
        label.setBorder(new EmptyBorder(0,0,6,0));

        ImagePainter p = new ImagePainter(loadImageResource("/talberen/resources/dot.png"));
        p.setHorizontalRepeat(true);

        JXPanel scrollerPanel = new JXPanel();
        scrollerPanel.setOpaque(false);
        scrollerPanel.setBackgroundPainter(p);

        JPanel bar = new JPanel(new BorderLayout(4, 0));
        bar.setBorder(new EmptyBorder(7,7,0,8));
        bar.add(label, BorderLayout.LINE_START);
        bar.add(scrollerPanel, BorderLayout.CENTER);
        return bar;
    }


    /**
     * Returns null when the resource is absent or cannot be read, since read errors are swallowed.
     */
    public static BufferedImage loadImageResource(String path) {
        final URL url = IconHelper.class.getResource(path);
        if (url != null) {
            try {
                return GraphicsUtilities.loadCompatibleImage(url);
            } catch (IOException e) {
                // ignore;
            }
        }
        return null;
    }


    /**
     * Loads an enabled, unselected icon at its natural size.
     */
    public static ImageIcon loadDefaultIcon(String name) {
        return loadIconWithOptions(name, true, false);
    }


    /**
     * Equal bounds give an exact match, so tinting from white to white makes only pure white
     * pixels transparent and passes every other color unchanged.
     */
    private static Image tintImage(final Image img, final Color fromColor, final Color toColor) {
        final ColorRangeFilter filter = new ColorRangeFilter(fromColor.getRed(), toColor.getRed(),
                fromColor.getGreen(), toColor.getGreen(),
                fromColor.getBlue(), toColor.getBlue());

        final FilteredImageSource filteredSrc = new FilteredImageSource(img.getSource(), filter);
        return Toolkit.getDefaultToolkit().createImage(filteredSrc);
    }




    public static ImageIcon loadIconWithOptions(String relPath, boolean enabled, boolean isSelected) {
        return loadIcon(relPath, enabled, isSelected, null);
    }

    /**
     * relPath has no extension; .png is tried before .gif, and null is returned when neither
     * exists. Selection clears white pixels first, disabled grays the result next, and scale
     * resizes last. Any failure is rethrown unchecked.
     */
    public static ImageIcon loadIcon(String relPath, boolean enabled, boolean isSelected, Dimension scale) {
        ImageIcon icon = null;
        URL iconURL = TalbeRenApp.class.getResource(relPath + ".png");
        if (iconURL == null) {
            iconURL = TalbeRenApp.class.getResource(relPath + ".gif");
        }
        if (iconURL != null) {
            try {
                icon = new ImageIcon(iconURL);
                if (isSelected) {
                    icon = new ImageIcon(tintImage(icon.getImage(), Color.WHITE, Color.WHITE));
                }
                if (!enabled) {
                    icon = new ImageIcon(GrayFilter.createDisabledImage(icon.getImage()));
                }
                if (scale != null) {
                    icon = new ImageIcon(ImageUtils.resize(icon.getImage(), scale.width, scale.height));
                }

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return icon;
    }


    /**
     * If resizing fails, the error is logged and the given icon is returned unchanged instead of a
     * resized one.
     */
    public static ImageIcon resizeIcon(final ImageIcon icon, int width, int height) {
        ImageIcon ret = icon;
        try {
            ret = new ImageIcon(ImageUtils.resize(icon.getImage(), width, height, BufferedImage.TYPE_INT_ARGB));
        } catch (Exception e) {
            log.error("Could not resize image, will return original one.", e);
        }
        return ret;
    }




    /**
     * Picks the green circle when online and the red one when offline, scaled to size, with its
     * double dimensions truncated to int.
     */
    public static ImageIcon createCircleStatusIcon(boolean isOnline, Dimension size) {
        return isOnline ? createGreenCircleIcon(size) : createRedCircleIcon(size);
    }


    private static ImageIcon createRedCircleIcon(Dimension size) {
        final ImageIcon icon = new ImageIcon(loadImageResource("/talberen/resources/red_circle.png"));
        return IconHelper.resizeIcon(icon, (int)size.getWidth(), (int)size.getHeight());
    }


    private static ImageIcon createGreenCircleIcon(Dimension size) {
        final ImageIcon icon = new ImageIcon(loadImageResource("/talberen/resources/green_circle.png"));
        return IconHelper.resizeIcon(icon, (int)size.getWidth(), (int)size.getHeight());
    }


}
