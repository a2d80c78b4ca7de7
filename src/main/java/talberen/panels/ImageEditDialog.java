/*
 * A dialog that shows a scene image with a preset selection rectangle, so the user can adjust the
 * selection, zoom, and crop it. The constructor builds the widgets, lays them out, loads the scene
 * and initial selection, and then wires the zoom, OK and cancel buttons. After close, a caller can
 * check cancelled. getCroppedImage cuts the image and sets cropOrigin, so getCropOrigin returns
 * null until that call has produced an image.
 */
package talberen.panels;

import com.experitest.image.ImageReference;
import com.experitest.image.ImageUtils;
import com.experitest.talberen.model.ImageModel;
import com.experitest.talberen.model.ImageModelRegistry;
import com.experitest.talberen.model.SceneManager;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.ScenePanel;
import talberen.AppDialog;
import talberen.SelectionTool;
import talberen.WindowState;
import talberen.actions.TalbeRenAction;
import talberen.app.widget.infra.ThemedToolBar;
import talberen.app.widget.infra.ToolButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.MatteBorder;

public class ImageEditDialog
  extends AppDialog
{
  private JButton cancelButton;
  private JScrollPane scrollPane;
  private ThemedToolBar zoomToolBar;
  private ToolButton zoomOneToOneButton;
  private ToolButton zoomOneToTwoButton;
  private ToolButton zoomOneToFourButton;
  public ScenePanel imageCanvas;
  /**
   * Top-left point of the last crop, set by getCroppedImage. It stays null until a crop succeeds.
   */
  public Point cropOrigin = null;
  /**
   * Full image of the scene that the selection is cut from, taken in restoreImagePosition.
   */
  BufferedImage sourceImage;
  /**
   * Initial selection in canvas coordinates, meaning the image position plus the canvas offset.
   */
  Rectangle imageRect = null;

  /**
   * The order matters: layoutComponents places the widgets built by initComponents and loads the
   * scene into imageCanvas before any listener is attached.
   */
  public ImageEditDialog(Frame owner, boolean modal, ImageReference image)
  {
    super(owner, modal);
    initComponents();
    layoutComponents(image);
    addListeners();
  }
  
  /**
   * Only creates and styles the widgets; nothing is placed in the window here.
   */
  private void initComponents()
  {
    setTitle(com.experitest.utils.Messages.getString("imageEdit.Dialog.title"));
    
    zoomOneToOneButton = new ToolButton();
    zoomOneToOneButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/zoom-in1.1"));
    zoomOneToOneButton.setFocusable(false);
    zoomOneToTwoButton = new ToolButton();
    zoomOneToTwoButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/zoom-in1.2"));
    zoomOneToTwoButton.setFocusable(false);
    zoomOneToFourButton = new ToolButton();
    zoomOneToFourButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/zoom-in1.4"));
    zoomOneToFourButton.setFocusable(false);
    
    zoomToolBar = new ThemedToolBar();
    zoomToolBar.setOpaque(false);
    zoomToolBar.setBorder(BorderFactory.createEmptyBorder());
    zoomToolBar.setFloatable(false);
    zoomToolBar.setRollover(true);
    zoomToolBar.add(zoomOneToOneButton);
    zoomToolBar.add(zoomOneToTwoButton);
    zoomToolBar.add(zoomOneToFourButton);
    
    imageCanvas = new ScenePanel(true, this);
    
    scrollPane = new JScrollPane(imageCanvas);
    scrollPane.setBorder(new MatteBorder(1, 0, 0, 0, theme.getLineColor()));
    scrollPane.setViewportBorder(lineBorder);
    // Fixes the vertical scroll step at sixteen pixels per arrow click or wheel unit.
    scrollPane.getVerticalScrollBar().setUnitIncrement(16);
    
    cancelButton = new JButton(com.experitest.utils.Messages.getString("cancel.Action.text"));
  }
  
  private void layoutComponents(ImageReference image)
  {
    JPanel contentPane = (JPanel)getContentPane();
    contentPane.setBorder(contentBorder);
    contentPane.setLayout(new BorderLayout());
    
    // One growing column. The toolbar row keeps its natural height, and the image row takes all
    // spare height.
    FormLayout innerPanelLayout = new FormLayout("default:grow", "default, default:grow");
    
    JPanel innerPanel = new JPanel(innerPanelLayout);
    innerPanel.setBorder(compoundBorder);
    innerPanel.setBackground(panelBackground);
    innerPanel.add(zoomToolBar, CC.xy(1, 1));
    innerPanel.add(scrollPane, CC.xy(1, 2));
    
    contentPane.add(innerPanel, "Center");
    
    // The glue column pushes both buttons to the right edge, with a related gap between them.
    FormLayout buttomPanelLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
    
    // Grouping columns 2 and 4 gives OK and Cancel the same width.
    buttomPanelLayout.setColumnGroups(new int[][] { { 2, 4 } });
    JPanel buttomPanel = new JPanel(buttomPanelLayout);
    buttomPanel.setBorder(buttonPanelBorder);
    buttomPanel.add(okButton, CC.xy(2, 1));
    buttomPanel.add(cancelButton, CC.xy(4, 1));
    
    contentPane.add(buttomPanel, "South");
    
    // The window starts at 450 by 400 and cannot be shrunk below that size.
    setMinimumSize(new Dimension(450, 400));
    setPreferredSize(new Dimension(450, 400));
    // Loads the scene and the initial selection before the window is packed and placed.
    restoreImagePosition(image);
    
    pack();
    setResizable(true);
    setLocationRelativeTo(getOwner());
  }
  
  private void addListeners()
  {
    zoomOneToTwoButton.addActionListener(new ZoomOneToTwoListener(this));
    zoomOneToOneButton.addActionListener(new ZoomOneToOneListener(this));
    zoomOneToFourButton.addActionListener(new ZoomOneToFourListener(this));
    
    // Starts cancelled, so closing the window counts as a cancel; only OK clears it.
    this.cancelled = true;
    cancelButton.addActionListener(new CancelListener(this));
    
    getOkButton().addActionListener(new OkListener(this));
  }
  
  /**
   * Looks up the image's model by name and falls back to the current scene when none is
   * registered. It then sets the reference's rectangle as the selection, shifted by the canvas
   * offset. For example, an image at (10,20) of size 30x40 with offset (5,5) gives a start of
   * (15,25) and an end of (45,65).
   */
  private void restoreImagePosition(ImageReference image) {
    ImageModel model = ImageModelRegistry.getInstance().getModel(image.getImageName());
    if (model == null) {
      model = SceneManager.getInstance().getCurrent();
    }
    sourceImage = model.getImage();
    imageCanvas.setScene(model);
    
    int startX = image.getX() + imageCanvas.getOffset().x;
    int startY = image.getY() + imageCanvas.getOffset().y;
    
    imageCanvas.getHandler().setStartPoint(new Point(startX, startY));
    imageCanvas.getHandler().setEndPoint(new Point(startX + image.getWidth(), startY + image.getHeight()));
    imageCanvas.getHandler().setState(WindowState.INITIAL_DRAW);
    
    imageRect = new Rectangle(startX, startY, image.getWidth(), image.getHeight());
    // Scrolls so the preset selection is visible even when it lies outside the first viewport.
    imageCanvas.scrollRectToVisible(imageRect);
  }
  
  /**
   * Null until getCroppedImage has returned an image.
   */
  public Point getCropOrigin() {
    return this.cropOrigin;
  }
  
  /**
   * Returns the pixels strictly inside the selection border. It prefers the selection tool's two
   * points and falls back to the canvas's selection rectangle. It returns null only when neither
   * gives a selection.
   */
  public BufferedImage getCroppedImage()
  {
    SelectionTool selection = imageCanvas.getHandler();
    
    // Both points must exist and differ. A click without a drag leaves start equal to end, so it
    // goes straight to the rectangle fallback.
    if ((selection.getStartPoint() != null) && (selection.getEndPoint() != null) && (!selection.getStartPoint().equals(selection.getEndPoint()))) {
      Point startPoint = selection.getStartPoint() != null ? selection.getStartPoint() : new Point(-1, -1);
      Point endPoint = selection.getEndPoint() != null ? selection.getEndPoint() : new Point(1, 1);
      // Each span must be at least two pixels so that trimming one pixel from each side still
      // leaves a region. A selection dragged up or left has negative spans and also falls through
      // to the fallback.
      if ((endPoint.x - startPoint.x >= 2) && (endPoint.y - startPoint.y >= 2)) {
        // crop the area inside the selection border
        startPoint = new Point(startPoint.x + 1, startPoint.y + 1);
        endPoint = new Point(endPoint.x - 1, endPoint.y - 1);
        // Width and height count both end pixels. For example, start (10,10) and end (20,15) trim
        // to (11,11) and (19,14), giving a 9 by 4 crop at (11,11).
        BufferedImage croppedImage = ImageUtils.crop(sourceImage, new Rectangle(startPoint.x, startPoint.y, endPoint.x + 1 - startPoint.x, endPoint.y + 1 - startPoint.y));
        
        cropOrigin = imageCanvas.getHandler().getStartPoint();
        
        return croppedImage;
      }
    }
    
    // Fallback using the canvas rectangle. For example, a rect of (0,0,10,6) trims to corners
    // (1,1) and (9,5), giving a 9 by 5 crop.
    Rectangle rect = imageCanvas.getSelectionRect();
    if (rect != null) {
      Point rectStartPoint = new Point(rect.x + 1, rect.y + 1);
      Point rectEndPoint = new Point(rect.x + rect.width - 1, rect.y + rect.height - 1);
      BufferedImage croppedImage = ImageUtils.crop(sourceImage, new Rectangle(rectStartPoint.x, rectStartPoint.y, rectEndPoint.x + 1 - rectStartPoint.x, rectEndPoint.y + 1 - rectStartPoint.y));
      
      // The origin here is the trimmed corner, which is where the crop starts in the source image.
      cropOrigin = new Point(rectStartPoint.x, rectStartPoint.y);
      
      return croppedImage;
    }
    // Neither source gave a usable selection, so nothing is cropped and cropOrigin keeps its
    // previous value.
    return null;
  }
}
