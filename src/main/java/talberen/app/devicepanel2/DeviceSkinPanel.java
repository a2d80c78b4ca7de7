/*
 * Draws a device skin around a live screen component and paints the skin's buttons as idle, hover
 * or pressed; subclasses give the skin name, button areas and per-state button images. What
 * paintComponent draws depends on the volatile state: a progress bar from the
 * ConnectionProgressListener while connecting or connected, the rendered skin and buttons while
 * displaying, and a message when disconnected. recalculateSkin builds renderedIcon, the button
 * regions and the scale and places the screen component, so it must have run before the displaying
 * state is painted. The cursor fields let callers overlay arrows through paintCursor.
 */
package talberen.app.devicepanel2;

import com.experitest.device.screen.ScreenView;
import com.experitest.device.Device;
import com.experitest.graphics.ArrowPainter;
import com.experitest.image.ImageUtils;
import com.experitest.device.Orientation;
import com.experitest.image.ScreenMode;
import com.experitest.image.agent.DeviceButton;
import com.experitest.image.agent.InternalException;
import com.experitest.utils.ProgressListener;

import talberen.ZoomModel;
import talberen.app.view.device.util.Fonts;
import talberen.app.imaging.IconHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * JPanel hosting both skin panel and screen panel
 */
public abstract class DeviceSkinPanel extends JPanel {

    final static Logger log = Logger.getLogger(DeviceSkinPanel.class);
    final protected DeviceScreenPanel deviceView;
    /**
     * Portrait or landscape; any other mode makes getRotatedIcon and getButtonImage throw.
     */
    protected ScreenMode screenMode = ScreenMode.PORTRAIT;
    protected ZoomModel rotation;
    /**
     * This initializer runs during superclass construction, before subclass fields are set, so
     * getSkinName must not rely on them.
     */
    protected ImageIcon skinIcon = IconHelper.loadDefaultIcon(getSkinName());
    /**
     * Last size passed to recalculateSkin; a later call with an equal size returns at once.
     */
    private Dimension currentSize = null;
    /**
     * Set by recalculateSkin to the stretched screen length over the total skin length, height in
     * portrait and width in landscape.
     */
    double aspectRatio;
    /**
     * Null until the first recalculateSkin completes, which makes getButtonBounds return null and
     * hides the buttons.
     */
    private ResizableSkinRenderer skinRegions;
    /**
     * Scale ratio.
     */
    double scale;
    /**
     * Button under the mouse; together with pressed it decides which button paints as Hover or
     * Down in getButtonStates.
     */
    DeviceButton hoverButton;
    boolean pressed = false;

    /**
     * Volatile so a state written on another thread is seen by the next paint; the constructor
     * starts it at Connecting.
     */
    protected volatile ConnectionState state;

    /**
     * Its message, code, width and height fields feed the progress bar in paintComponent.
     */
    private ConnectionProgressListener statusBar = new ConnectionProgressListener(this);

    public ProgressListener getStatusPainter() {
        return statusBar;
    }


    public abstract String getSkinName();


    public abstract List<ButtonArea> getNormalButtons();


    public abstract List<ButtonArea> getHoverButtons();


    protected DeviceSkinPanel(Device device) {
        deviceView = new DeviceScreenPanel(this, device);
        // Null layout: the screen component is placed by hand through setOrigin in
        // recalculateSkin.
        setLayout(null);
        initRotation();
        addListeners();
        state = ConnectionState.Connecting;
    }

    private void addListeners() {
        addMouseListener(new TabMouseListener(this));
        addMouseMotionListener(new TabMouseListener(this));
    }

    private void initRotation() {
        // Rotation reuses a ZoomModel: each zoom step is a rotation step, and canRotate and
        // isRotated read its zoom limits.
        rotation = new ZoomModel(20, 0.2, 0.15);
    }


    /**
     * Fits the skin to the screen size: measures the screen hole from the corners of the unscaled
     * skin, stretches it to the new height-to-width ratio without narrowing it, rebuilds the skin
     * at that size plus its margins, scales it, and places the screen component at the scaled
     * hole's top-left corner. Example: corners at x 10 to 110 and y 20 to 220 give a 100 by 200
     * hole; a 300 by 900 size wants ratio 3.0, so width 200/3.0 ≈ 66.7 is below 100 and is raised
     * to 100 with height 300; in portrait scale is 900/200 = 4.5.
     */
    public void recalculateSkin(Dimension newSize) {
        if (currentSize != null && currentSize.equals(newSize)) {
            return;
        }
        // Stored before the work, so a failed rebuild is not retried for the same size.
        currentSize = newSize;
        try {
            ImageIcon icon = getRotatedIcon();
            SkinCornerDetector skinCornerDetector = new SkinCornerDetector(IconHelper.toBufferedImage(icon));
            CornerPoints corners = skinCornerDetector.detectCorners();
            double origWidth = corners.getTopRight().x - corners.getTopLeft().x;
            double origHeight = corners.getBottomLeft().y - corners.getTopLeft().y;
            double desiredAspectRatio = (double) newSize.height / (double) newSize.width;
            double width = origHeight / desiredAspectRatio;
            double height = origHeight;
            // The hole is never made narrower than in the original skin; its height grows instead.
            if (width < origWidth) {
                // adjust width
                width = origWidth;
                height = origWidth * desiredAspectRatio;
            }
            // The skin margins outside the hole are added back on each side to get the full skin
            // size.
            double totalWidth = width + corners.getTopLeft().x + (icon.getIconWidth() - corners.getTopRight().x);
            double totalHeight = height + corners.getTopLeft().y + (icon.getIconHeight() - corners.getBottomLeft().y);
            if (screenMode == ScreenMode.PORTRAIT) {
                scale = newSize.height / origHeight;
                aspectRatio = height / totalHeight;
            } else {
                scale = newSize.width / origWidth;
                aspectRatio = width / totalWidth;
            }
            // The skin is rendered at unscaled size first, then resized by scale below.
            skinRegions = new ResizableSkinRenderer(this, (int) totalWidth, (int) totalHeight, false);
            renderedIcon = skinRegions.getIcon();
            totalWidth *= scale;
            totalHeight *= scale;

            renderedIcon = new ImageIcon(ImageUtils.resize(renderedIcon.getImage(), (int) totalWidth, (int) totalHeight, 2));

            // Corners are found again on the scaled image so the screen origin matches its pixels.
            skinCornerDetector = new SkinCornerDetector(IconHelper.toBufferedImage(renderedIcon));
            corners = skinCornerDetector.detectCorners();
            int dx = corners.getTopLeft().x;
            int dy = corners.getTopLeft().y;
            this.setPreferredSize(new Dimension((int) totalWidth, (int) totalHeight));
            this.setSize(new Dimension((int) totalWidth, (int) totalHeight));
            // Clears any previous child so only the screen component remains.
            this.removeAll();
            this.add(((ScreenView) this.deviceView).getViewComponent());
            Insets insets = getInsets();
            deviceView.setOrigin(dx + insets.left, dy + insets.top);
            // Revalidation is queued on the event thread.
            javax.swing.SwingUtilities.invokeLater(new RevalidateTask(this));
        } catch (Exception e) {
            // Any failure is only logged; fields set before the failing step keep their new
            // values.
            log.error("Failed to recalculate skin", e);
        }
    }


    ImageIcon renderedIcon;

    @Override
    protected void paintComponent(Graphics g) {
        if (state == ConnectionState.Connecting || state == ConnectionState.Connected) {
            // The progress bar is 350 pixels wide and 3 high, drawn under the message at y 20.
            int width = 350;
            g.setColor(Color.DARK_GRAY);
            g.setFont(Fonts.STATUS_FONT);
            String text = statusBar.message;
            g.drawString(statusBar.message, 0, 20);
            g.setColor(Color.decode("#C4C5D1"));
            // A zero code turns the track yellow instead of grey.
            if (statusBar.code == 0) {
                g.setColor(Color.decode("#F5DD00"));
            }
            g.fillRect(0, 30, width, 3);
            g.setColor(Color.decode("#01549D"));
            // Progress is code over height minus width; it stays 0 when that difference is 0 or
            // code exceeds it. Example: width 20, height 120 and code 40 give 40/100, a 140-pixel
            // bar.
            int total = statusBar.height - statusBar.width;
            double ratio = 0;
            if (total != 0) {
                if (statusBar.code <= total) {
                    ratio = (double) statusBar.code / (double) total;
                }
            }
            g.fillRect(0, 30, (int) (width * ratio), 3);
            // Each paint queues a RepaintTask that repaints again, so the bar keeps updating while
            // the state stays connecting or connected.
            javax.swing.SwingUtilities.invokeLater(new RepaintTask(this));
        } else if (state == ConnectionState.Displaying) {
            // Preferred size follows the rendered skin, so renderedIcon must exist by now.
            setPreferredSize(new Dimension(renderedIcon.getIconWidth(), renderedIcon.getIconHeight()));
            revalidate();
            g.drawImage(renderedIcon.getImage(), 0, 0, null);
            // Every DeviceButton is painted in its state; buttons without an image or region are
            // skipped in paint and drawButtonImage.
            for (Map.Entry<DeviceButton, ButtonState> entry : getButtonStates().entrySet())
                paint(g, entry.getKey(), entry.getValue());
        } else if (state == ConnectionState.Disconnected) {
            g.drawString("Reflection Not Available", 20, 20);
            // Queues a resize to the small message size and a repaint.
            javax.swing.SwingUtilities.invokeLater(new SmallRepaintTask(this));
        }
    }

    protected Map<DeviceButton, ButtonState> getButtonStates() {
        // One entry per DeviceButton: hoverButton maps to Down when pressed and Hover otherwise,
        // and all others map to Idle.
        Map<DeviceButton, ButtonState> map = new HashMap<DeviceButton, ButtonState>();
        for (DeviceButton button : DeviceButton.values()) {
            if (!map.containsKey(button)) {
                map.put(button, button == hoverButton ? (pressed ? ButtonState.Down : ButtonState.Hover) : ButtonState.Idle);
            }
        }
        return map;
    }

    /**
     * Paints the button, depending on it's pressing state
     */
    protected void paint(Graphics g, DeviceButton button, ButtonState state) {
        Image iconImage = getButtonImage(button, state);
        // Nothing is drawn for a null state or a missing image.
        if (state == null) {
            return;
        }
        Image image = getButtonImage(button, state);
        if (image == null) {
            return;
        }
        drawButtonImage(g, button, image);
    }

    protected void drawButtonImage(Graphics g, DeviceButton button, Image image) {
        if (image == null || button == null) {
            return;
        }
        Rectangle rect = getButtonBounds(button);
        if (rect == null) {
            return;
        }
        // Drawn one pixel right and down from the scaled region, stretched to the region's size.
        g.drawImage(image, rect.x + 1, rect.y + 1, rect.width, rect.height, null);
    }

    protected ImageIcon getRotatedIcon() {
        // Portrait returns the skin as is; landscape returns a copy rotated to reverse landscape.
        ImageIcon icon = skinIcon;
        switch (screenMode) {
            case PORTRAIT:
                return icon;
            case LANDSCAPE:
                BufferedImage rotatedBuffer = ImageUtils.toBufferedImage(icon.getImage(), 2);
                return new ImageIcon(ImageUtils.rotate(rotatedBuffer, Orientation.REVERSE_LANDSCAPE));
            default:
                throw new InternalException(null, "Only 0 or 90 degrees rotation are supported", InternalException.INTERNAL_ERROR);
        }
    }

    protected Rectangle getButtonBounds(DeviceButton button) {
        // Regions exist only after recalculateSkin.
        if (skinRegions == null) {
            return null;
        }
        Rectangle region = skinRegions.getRegion(button);
        // Regions are kept in unscaled skin pixels and multiplied by scale here, truncating each
        // value; region (10,20,30,40) at scale 1.5 becomes (15,30,45,60).
        if (region != null) {
            region = new Rectangle((int) (region.x * scale), (int) (region.y * scale), (int) (region.width * scale), (int) (region.height * scale));
        }
        return region;
    }

    public void updateView() {
        deviceView.updateView();
    }

    //region Rotation
    public void resetRotation() {
        rotation.reset();
        applyRotation(null);
    }

    public void applyRotation(Boolean isLeft) {
        // true steps rotation in, false steps it out, and null only refreshes the screen view;
        // resetRotation uses null after resetting the model.
        if (isLeft != null && isLeft) {
            rotation.zoomIn();
        } else if (isLeft != null && !isLeft) {
            rotation.zoomOut();
        }
        deviceView.updateView();
    }

    public boolean canRotate() {
        // Rotation is possible while the model can still zoom in, and the view counts as rotated
        // while it can zoom out.
        return rotation.canZoomIn();
    }

    public boolean isRotated() {
        return rotation.canZoomOut();
    }

    public void rotate() {
        // Jumps straight to the model's maximum level without refreshing the screen view.
        rotation.zoomToMaxLevel();
    }
    //endregion


    public ScreenView getDeviceView() {
        return deviceView;
    }

    protected Image getButtonImage(DeviceButton button, ButtonState state) {
        // Returns null when the subclass has no images for the button or none for this state;
        // landscape images are rotated on every call.
        if (!getButtonImages().containsKey(button)) {
            return null;
        }
        BufferedImage image = getButtonImages().get(button).get(state);
        if (image == null) {
            return null;
        }
        switch (screenMode) {
            case PORTRAIT:
                return image;
            case LANDSCAPE:
                return ImageUtils.rotate(image, Orientation.REVERSE_LANDSCAPE);
            default:
                throw new InternalException(null, "Only 0 or 90 degrees rotation are supported", InternalException.INTERNAL_ERROR);
        }
    }

    protected abstract Map<DeviceButton, Map<ButtonState, BufferedImage>> getButtonImages();

    public void destroy() {
        // Stops the screen panel created in the constructor.
        deviceView.shutDown();
    }

    //region Mouse cursor
    private boolean cursorSet;

    /**
     * When true the two arrows point in toward the point; otherwise they point out from it.
     */
    private boolean cursorAbove;

    private boolean cursorVisible = false;

    /**
     * In device screen coordinates; paintCursor scales it to this panel.
     */
    private Point cursorPoint;

    private int cursorOffset;

    /**
     * Will show a visual indicator in the given position in the screen.
     *
     * @param point  position of the indicator
     * @param offset vertical distance of the arrow ends from the point
     * @param above  direction of the arrows
     */
    public void showCursor(Point point, int offset, boolean above) {
        this.cursorSet = true;
        this.cursorAbove = above;
        this.cursorPoint = point;
        this.cursorOffset = offset;
        this.cursorVisible = true;
    }

    /**
     * Hides the cursor indicator.
     */
    public void hideCursor() {
        // Only clears the visibility flag; point, offset and direction stay set.
        this.cursorVisible = false;
    }

    /**
     * Paints a small indicator in the given point if it's enabled.
     *
     * @param g Graphics to paint.
     */
    final void paintCursor(Graphics g) {
        // Scales the point by the smaller panel-to-screen ratio so it fits both axes, then draws
        // arrows between the ends offset below and above it and their midpoint. Example: point
        // (100,200), offset 30 and ratio 0.5 give up (50,115), down (50,85) and midpoint (50,100).
        if (cursorPoint != null && this.cursorVisible) {
            Dimension screenSize = this.deviceView.getDevice().getScreenSize();
            double widthRatio = ((double) getWidth()) / screenSize.getWidth();
            double heightRatio = ((double) getHeight()) / screenSize.getHeight();
            double ratio = Math.min(widthRatio, heightRatio);
            Graphics2D g2d = (Graphics2D) g;
            Point up = new Point();
            Point down = new Point();
            int offset = this.cursorOffset;
            up.x = (int) (cursorPoint.x * ratio);
            up.y = (int) ((cursorPoint.y + offset) * ratio);
            down.x = (int) (cursorPoint.x * ratio);
            down.y = (int) ((cursorPoint.y - offset) * ratio);
            // The midpoint is taken before clamping, so it stays on the point even when an end is
            // clamped.
            Point p0 = new Point((up.x + down.x) / 2, (up.y + down.y) / 2);
            if (down.y < 0) {
                down.y = 0;
            }
            // up.y is held to the height given to the last recalculateSkin, as down.y is held at
            // zero above.
            if (currentSize != null && up.y > currentSize.getHeight()) {
                up.y = (int) currentSize.getHeight();
            }
            if (cursorSet) {
                if (cursorAbove) {
                    ArrowPainter.drawArrow(g2d, up, p0, 10, Color.RED);
                    ArrowPainter.drawArrow(g2d, down, p0, 10, Color.RED);
                } else {
                    ArrowPainter.drawArrow(g2d, p0, up, 10, Color.RED);
                    ArrowPainter.drawArrow(g2d, p0, down, 10, Color.RED);
                }
            } else {
                // Without cursorSet a single arrow runs from the end at y plus offset to the end
                // at y minus offset.
                ArrowPainter.drawArrow(g2d, up, down, 10, Color.RED);
            }
        }
    }

    //endregion
}
