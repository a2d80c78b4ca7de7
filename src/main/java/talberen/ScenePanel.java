package talberen;

import com.experitest.display.state.DisplayState;
import com.experitest.image.FoundItem;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageReference;
import com.experitest.image.agent.android.adb.screen.ui.PropertiesDialog;
import com.experitest.image.dump.ElementSource;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.ImageModel;
import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;

import talberen.actions.CopyColorAction;
import talberen.actions.ExtractOcrTextAction;
import talberen.panels.ImageEditDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;

/**
 * Shows a scene image, zoomed, with a rectangle the user draws on it with the mouse. The main
 * window's panel shows the current scene; an edit dialog's panel shows the scene it is given.
 */
public class ScenePanel extends JPanel {

    /**
     * Margin in panel pixels between the panel edge and the image; zoom does not scale it, and
     * sizes add it on both sides.
     */
    final Point imageOffset = new Point(10, 10);
    BufferedImage sourceImage;
    ImageModel scene;
    /** Told when a search starts and ends, and of the point under the mouse. */
    public final List<DeployCallback> listeners = new CopyOnWriteArrayList<DeployCallback>();
    /** Resets the panel to a newly shown image: no selection, no results, a selection bounded by the image. */
    final SceneResetListener sceneListener = new SceneResetListener() {
        public void onReset(BufferedImage image, Rectangle bounds) {
            handler.reset();
            handler.setZoomFactor(zoomFactor);
            handler.setMaxDelta(bounds.width, bounds.height);
            // A new empty list, so marks found on the previous image are never drawn over this
            // one.
            showResults(new ArrayList<FoundItem>());
        }
    };
    private List<FoundItem> results = new ArrayList<FoundItem>();
    /** The properties dialog of the scene's element dump while one is open, or null. */
    PropertiesDialog propertiesDialog;

    private final SelectionTool handler;
    private final ZoomModel zoomModel = new ZoomModel(20, 0.2, 0.15);
    /** The edit dialog showing this panel, or null for the main window. */
    private final ImageEditDialog owner;
    private double zoomFactor = 1.0;
    private boolean fitToWindow = false;

    public ScenePanel() {
        this(false, null);
    }

    public ScenePanel(boolean editing, ImageEditDialog owner) {
        this.owner = owner;
        handler = new SelectionTool(this);
        handler.setOrigin(imageOffset);
        // One adapter serves both listener kinds. A drag updates the selection and reports the
        // pointer; a plain move repaints only when hover says the look changed.
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                handler.beginPress(e.getPoint());
                repaint();
            }

            public void mouseDragged(MouseEvent e) {
                handler.dragTo(e.getPoint());
                report(e.getPoint());
                repaint();
            }

            public void mouseReleased(MouseEvent e) {
                handler.finishDraw(e.getPoint());
                repaint();
            }

            public void mouseMoved(MouseEvent e) {
                report(e.getPoint());
                if (handler.hover(e.getPoint()))
                    repaint();
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        // Only the main window's panel gets the popup menu; the edit dialog's panel has none.
        if (owner == null) {
            JPopupMenu menu = new JPopupMenu();
            menu.add(Messages.getString("extract.Element.Action.text")).addActionListener(new ExtractObjectListener(this));
            menu.add(CopyColorAction.getInstance());
            menu.add(ExtractOcrTextAction.getInstance());
            menu.add(Messages.getString("test.Action.text")).addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    findSelected();
                }
            });
            setComponentPopupMenu(menu);
        }
    }

    /** Told when the panel is reset to show an image whole. */
    interface SceneResetListener {
        void onReset(BufferedImage image, Rectangle bounds);
    }

    /**
     * Searches the current zone of the scene for the first selected element's images, in the
     * background; the places found are marked on the image.
     */
    void findSelected() {
        ImageElement[] selected = AppSettings.getInstance().getSelectedElements();
        // Only the first selected element is searched; with nothing selected, nothing happens.
        if (selected != null && selected.length > 0)
            new ImageSearchTask(this, AppSettings.getInstance().getCurrentZone(),
                    selected[0].getReferences().toArray(new ImageReference[0])).execute();
    }

    /** Marks the places found on the image until the next reset. */
    public void showResults(List<FoundItem> found) {
        // The caller's list itself is kept and drawn on each paint, so the caller should not
        // change it afterwards.
        results = found;
        repaint();
    }

    /** Tells the listeners the image point under the mouse, its colour and the selection's size. */
    private void report(Point p) {
        // Read once into a local, so a repaint that replaces sourceImage cannot mix sizes from two
        // images in one report.
        BufferedImage image = sourceImage;
        if (image == null)
            return;
        // Panel to image coordinates: subtract the margin, then divide by the zoom. At zoom 2,
        // panel point (210, 110) gives image point (100, 50).
        Point at = new Point((int) ((p.x - imageOffset.x) / zoomFactor), (int) ((p.y - imageOffset.y) / zoomFactor));
        // Points outside the image, such as in the margin, report colour 0; the alpha byte is
        // masked off, leaving 24-bit RGB.
        int rgb = new Rectangle(image.getWidth(), image.getHeight()).contains(at) ? image.getRGB(at.x, at.y) & 0xFFFFFF : 0;
        Rectangle selection = getSelectionRect();
        for (DeployCallback l : listeners)
            l.layoutImage(at.x, at.y, selection == null ? null : selection.getSize(), rgb, selection != null,
                    new Dimension(image.getWidth(), image.getHeight()));
    }

    /**
     * Opens the properties dialog of the scene's element dump, registered with the dump and marked
     * shown; closing it undoes both (WindowCloseListener). Its button opens the layout test dialog.
     */
    void openPropertiesDialog() {
        // Needs a scene set with setScene whose source is an element dump; otherwise this line
        // throws.
        ElementSource source = (ElementSource) scene.getSource();
        propertiesDialog = new PropertiesDialog(JOptionPane.getFrameForComponent(this));
        propertiesDialog.setTitle(source.getKey());
        propertiesDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        propertiesDialog.addWindowListener(new WindowCloseListener(this, source));
        JButton layoutButton = new JButton(Messages.getString("layout.Action.text"));
        // The lambda reads the propertiesDialog field when clicked, so it uses whatever dialog the
        // field holds at that time.
        layoutButton.addActionListener(e -> new LayoutDialog(propertiesDialog, source, scene.getDevice()));
        propertiesDialog.add(layoutButton);
        propertiesDialog.pack();
        // Both are done before setVisible, so the dump knows the dialog from its first display.
        source.register(propertiesDialog);
        DisplayState.setShown(source.getKey(), true);
        propertiesDialog.setVisible(true);
    }

    public void setScene(ImageModel model) {
        scene = model;
        // A new scene drops any rectangle drawn on the old one.
        handler.reset();
        revalidate();
        repaint();
    }

    /** The scene shown: the one set, or else the studio's current scene. */
    private ImageModel shownScene() {
        // An edit dialog's panel never falls back to the studio's current scene, so it shows
        // nothing until setScene is called.
        return scene != null || owner != null ? scene : SceneManager.getInstance().getCurrent();
    }

    public Point getOffset() {
        return imageOffset;
    }

    public SelectionTool getHandler() {
        return handler;
    }

    /**
     * The drawn rectangle in image coordinates, or null when none is drawn.
     */
    public Rectangle getSelectionRect() {
        Point start = handler.getStartPoint();
        Point end = handler.getEndPoint();
        if (start == null || end == null)
            return null;
        // Normalised so a drag up or left still gives a positive size: start (50, 40) and end (20,
        // 10) give x 20, y 10, 30 by 30.
        return new Rectangle(Math.min(start.x, end.x), Math.min(start.y, end.y), Math.abs(end.x - start.x),
                Math.abs(end.y - start.y));
    }

    /**
     * The colour of the image at the point where the selection starts, 0 when there is none.
     */
    public int getSelectedColor() {
        Point p = handler.getStartPoint();
        // The start point is taken as image coordinates, as in getSelectionRect. Unlike report,
        // the returned value keeps the alpha byte.
        if (sourceImage == null || p == null || !new Rectangle(sourceImage.getWidth(), sourceImage.getHeight()).contains(p))
            return 0;
        return sourceImage.getRGB(p.x, p.y);
    }

    public ZoomModel getZoomModel() {
        return zoomModel;
    }

    /**
     * The preferred size scales with the zoom, so revalidate must follow.
     */
    public void zoom(double factor) {
        zoomFactor = factor;
        handler.setZoomFactor(factor);
        revalidate();
        repaint();
    }

    public void setFitToWindow(boolean fit) {
        fitToWindow = fit;
        // Turning fit off keeps the current zoom. Turning it on applies it at once, and
        // paintComponent refits on every paint.
        if (fit)
            zoom(computeFitZoom());
    }

    /**
     * The zoom at which the whole image fits the visible area, 1 when there is no image.
     */
    public double computeFitZoom() {
        ImageModel shown = shownScene();
        if (shown == null || shown.getImage() == null)
            return 1.0;
        // Inside a scroll pane the viewport's size is used, because the panel itself grows with
        // the image.
        Dimension area = getParent() instanceof JViewport ? getParent().getSize() : getSize();
        // Space left after the margin on both sides, over the image size. A 1000 by 600 viewport
        // and a 1960 by 1160 image give min(0.5, 0.5) = 0.5.
        double w = (area.width - 2.0 * imageOffset.x) / shown.getImage().getWidth();
        double h = (area.height - 2.0 * imageOffset.y) / shown.getImage().getHeight();
        // The 0.05 floor keeps a tiny or not yet laid-out panel from giving a zero or negative
        // zoom.
        return Math.max(0.05, Math.min(w, h));
    }

    @Override
    public Dimension getPreferredSize() {
        ImageModel shown = shownScene();
        if (shown == null || shown.getImage() == null)
            return super.getPreferredSize();
        // Scaled image plus the margin on both sides: an 800 by 600 image at zoom 0.5 gives 420 by
        // 320.
        return new Dimension((int) (shown.getImage().getWidth() * zoomFactor) + 2 * imageOffset.x,
                (int) (shown.getImage().getHeight() * zoomFactor) + 2 * imageOffset.y);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // In fit mode the zoom follows the panel size on every paint, so resizing refits without a
        // zoom call.
        if (fitToWindow)
            handler.setZoomFactor(zoomFactor = computeFitZoom());
        ImageModel shown = shownScene();
        BufferedImage image = shown == null ? null : shown.getImage();
        // A different image object from the last paint counts as a new image, which clears the
        // selection and results. The same object keeps them, even if its pixels changed.
        if (image != null && image != sourceImage)
            sceneListener.onReset(image, new Rectangle(image.getWidth(), image.getHeight()));
        // Assigned after the check, so the reset runs once for each new image; a null image clears
        // this without a reset.
        sourceImage = image;
        if (sourceImage != null) {
            g.drawImage(sourceImage, imageOffset.x, imageOffset.y, (int) (sourceImage.getWidth() * zoomFactor),
                    (int) (sourceImage.getHeight() * zoomFactor), null);
            g.setColor(Color.red);
            // Result bounds are in image pixels and are scaled and offset like the image itself.
            for (FoundItem item : results) {
                Rectangle b = item.getBounds();
                g.drawRect(imageOffset.x + (int) (b.x * zoomFactor), imageOffset.y + (int) (b.y * zoomFactor),
                        (int) (b.width * zoomFactor), (int) (b.height * zoomFactor));
            }
        }
        handler.paint(g, new Point(0, 0));
    }
}
