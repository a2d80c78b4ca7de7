package talberen;

import com.experitest.display.state.DisplayState;
import com.experitest.image.agent.android.adb.screen.ui.PropertiesDialog;
import com.experitest.image.dump.ElementSource;
import com.experitest.talberen.model.ImageModel;
import com.experitest.talberen.model.SceneManager;

import talberen.panels.ImageEditDialog;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JViewport;

/**
 * Shows a scene image, zoomed, with a rectangle the user draws on it with the mouse. The main
 * window's panel shows the current scene; an edit dialog's panel shows the scene it is given.
 */
public class ScenePanel extends JPanel {

    final Point imageOffset = new Point(10, 10);
    BufferedImage sourceImage;
    ImageModel scene;
    final List<DeployCallback> listeners = new CopyOnWriteArrayList<DeployCallback>();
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
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                handler.beginPress(e.getPoint());
                repaint();
            }

            public void mouseDragged(MouseEvent e) {
                handler.dragTo(e.getPoint());
                repaint();
            }

            public void mouseReleased(MouseEvent e) {
                handler.finishDraw(e.getPoint());
                repaint();
            }

            public void mouseMoved(MouseEvent e) {
                if (handler.hover(e.getPoint()))
                    repaint();
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    /**
     * Opens the properties dialog of the scene's element dump, registered with the dump and marked
     * shown; closing it undoes both (WindowCloseListener).
     */
    void openPropertiesDialog() {
        ElementSource source = (ElementSource) scene.getSource();
        propertiesDialog = new PropertiesDialog(JOptionPane.getFrameForComponent(this));
        propertiesDialog.setTitle(source.getKey());
        propertiesDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        propertiesDialog.addWindowListener(new WindowCloseListener(this, source));
        source.register(propertiesDialog);
        DisplayState.setShown(source.getKey(), true);
        propertiesDialog.setVisible(true);
    }

    public void setScene(ImageModel model) {
        scene = model;
        handler.reset();
        revalidate();
        repaint();
    }

    /** The scene shown: the one set, or else the studio's current scene. */
    private ImageModel shownScene() {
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
        return new Rectangle(Math.min(start.x, end.x), Math.min(start.y, end.y), Math.abs(end.x - start.x),
                Math.abs(end.y - start.y));
    }

    /**
     * The colour of the image at the point where the selection starts, 0 when there is none.
     */
    public int getSelectedColor() {
        Point p = handler.getStartPoint();
        if (sourceImage == null || p == null || !new Rectangle(sourceImage.getWidth(), sourceImage.getHeight()).contains(p))
            return 0;
        return sourceImage.getRGB(p.x, p.y);
    }

    public ZoomModel getZoomModel() {
        return zoomModel;
    }

    public void zoom(double factor) {
        zoomFactor = factor;
        handler.setZoomFactor(factor);
        revalidate();
        repaint();
    }

    public void setFitToWindow(boolean fit) {
        fitToWindow = fit;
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
        Dimension area = getParent() instanceof JViewport ? getParent().getSize() : getSize();
        double w = (area.width - 2.0 * imageOffset.x) / shown.getImage().getWidth();
        double h = (area.height - 2.0 * imageOffset.y) / shown.getImage().getHeight();
        return Math.max(0.05, Math.min(w, h));
    }

    @Override
    public Dimension getPreferredSize() {
        ImageModel shown = shownScene();
        if (shown == null || shown.getImage() == null)
            return super.getPreferredSize();
        return new Dimension((int) (shown.getImage().getWidth() * zoomFactor) + 2 * imageOffset.x,
                (int) (shown.getImage().getHeight() * zoomFactor) + 2 * imageOffset.y);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (fitToWindow)
            handler.setZoomFactor(zoomFactor = computeFitZoom());
        ImageModel shown = shownScene();
        sourceImage = shown == null ? null : shown.getImage();
        if (sourceImage != null) {
            g.drawImage(sourceImage, imageOffset.x, imageOffset.y, (int) (sourceImage.getWidth() * zoomFactor),
                    (int) (sourceImage.getHeight() * zoomFactor), null);
        }
        handler.paint(g, new Point(0, 0));
    }
}
