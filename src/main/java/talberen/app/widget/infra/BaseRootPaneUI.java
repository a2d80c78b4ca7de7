package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRootPaneUI;

import talberen.lnf.LnfProperties;

import org.apache.commons.lang3.SystemUtils;

/**
 * Root pane UI that paints its own window decorations.
 * 
 */
public class BaseRootPaneUI extends BasicRootPaneUI {
   /**
    * A 6 px empty border matches the 1 px line plus 5 px padding of activeBorder, so switching
    * between them does not move the content.
    */
   static final Border            emptyBorder = BorderFactory.createEmptyBorder(6, 6, 6, 6);
   static final Border            activeBorder;
   static {
      // The line colour is read once when the class loads, so a later change to the look and feel
      // defaults does not update it.
      Color color = UIManager.getColor("TabbedPane.selected");
      activeBorder = BorderFactory.createCompoundBorder( new LineBorder( color, 1),
                                                         BorderFactory.createEmptyBorder(5, 5, 5, 5));
   }
   static final Dimension         miniSize     = new Dimension(80, 60);
   /**
    * Read once when the class loads; a later change of display is not reflected.
    */
   final static Dimension         screenSize   = Toolkit.getDefaultToolkit().getScreenSize();

   /**
    * {@code Window} decorated by this {@code DecorationUI}
    * 
    */
   Window                 window;

   /**
    * {@code RootDecoration} instance which paints
    * frame's/dialog's decorations
    * 
    */
   RootDecoration         decoration;

   public static final DecorationHelper resizeHandler = new DecorationHelper();

   /**
    * A 5x5 grid of cursors for resize hit zones, read row by row; corner and edge cells give a
    * resize cursor and the three inner cells of rows 2 to 4 hold 0, the default cursor.
    */
   static final int[] cursorMap = new int[] { Cursor.NW_RESIZE_CURSOR, Cursor.NW_RESIZE_CURSOR, Cursor.N_RESIZE_CURSOR,
      Cursor.NE_RESIZE_CURSOR, Cursor.NE_RESIZE_CURSOR,

      Cursor.NW_RESIZE_CURSOR, 0, 0, 0, Cursor.NE_RESIZE_CURSOR,

      Cursor.W_RESIZE_CURSOR, 0, 0, 0, Cursor.E_RESIZE_CURSOR,

      Cursor.SW_RESIZE_CURSOR, 0, 0, 0, Cursor.SE_RESIZE_CURSOR,

      Cursor.SW_RESIZE_CURSOR, Cursor.SW_RESIZE_CURSOR, Cursor.S_RESIZE_CURSOR,
      Cursor.SE_RESIZE_CURSOR, Cursor.SE_RESIZE_CURSOR};

   Cursor savedCursor = null;

   /**
    * <code>JRootPane</code> for which this UI was
    * created
    * 
    */
   private JRootPane               root;

   /**
    * {@code MouseListener} and
    * {@code MouseMotionListener} implementation
    * to track user actions with decorations
    * 
    */
   private MouseInputListener      mouseInputListener;

   /**
    * Caches {@code LayoutManager} used by decorations
    * 
    */
   private LayoutManager           decorationLayout;

   /**
    * Caches original {@code LayoutManager} used by
    * {@code root}
    * 
    */
   private LayoutManager           savedLayout;

   // ~Methods --------------------------------------------------------------------------------------------------------

   /** {@inheritDoc} */
   public static ComponentUI createUI(JComponent c) {
      return new BaseRootPaneUI();
   }

   /** {@inheritDoc} */
   @Override
   public void installUI(JComponent c) {
      // The decoration style is checked only after the base class has set up the root pane.
      super.installUI(c);
      root = (JRootPane) c;
      if (root.getWindowDecorationStyle() != JRootPane.NONE) {
         installDecorations(root);
      }
      // The root background shows through the border insets as the frame edge.
      root.setBackground( LnfProperties.getInstance().getBorderColor() );
      // The content pane is replaced on every install, so content added earlier is dropped.
      root.setContentPane(new ContentPanel());

   }

   /** {@inheritDoc} */
   @Override
   public void uninstallUI(JComponent c) {
      super.uninstallUI(c);
      // Decorations are removed even if none were installed; each uninstall step checks for null
      // before acting.
      uninstallDecorations(root);
      this.decorationLayout = null;
      this.mouseInputListener = null;
      this.root = null;
   }

   /**
    * Installs frame's or dialog's border based
    * on decoration style set on the {@code rootPane}.
    * 
    * @param root {@code JRootPane} to set border
    *        for
    */
   public void installBorder(JRootPane root) {
      // Only undecorated root panes go back to the look and feel border; any other style gets the
      // active border.
      if (root.getWindowDecorationStyle() == JRootPane.NONE) {
         LookAndFeel.uninstallBorder(root);
      } else {
         root.setBorder(activeBorder);
      }
   }

   /**
    * Sets border to <code>null</code> for no
    * border situations.
    * 
    * @param root {@code JRootPane} to clear border
    *        for
    */
   public void clearBorder(JRootPane root) {
      LookAndFeel.uninstallBorder(root);
   }

   /**
    * Creates and attaches all (listeners, bindings
    * etc.) for specified {@code window}
    * 
    * @param root the {@code JRootPane}
    * @param c {@code Window} to attach
    *        decorations to
    */
   public void attachWindow(JRootPane root, Component c) {

      // ---- find window owning specified component
      if (c instanceof Window) {
         this.window = (Window) c;
      } else {
         this.window = SwingUtilities.getWindowAncestor(c);
      }

      // ---- exit immediately if no window selected
      if (this.window == null) {
         return;
      }

      // ---- add listeners to it
      if (this.mouseInputListener == null) {
         this.mouseInputListener = createMouseListener(root);
      }

      // Listeners are not removed first, so attaching twice without a detach registers them twice.
      this.window.addMouseListener(this.mouseInputListener);
      this.window.addMouseMotionListener(this.mouseInputListener);


      // ---- schedule a deferred update on Java 1.5 and 1.6
      if (SystemUtils.IS_JAVA_1_5 || SystemUtils.IS_JAVA_1_6) {
         SwingUtilities.invokeLater( new DeferredWindowUpdate( this));
      }

   }

   /**
    * Removes all (listeners, bindings etc.) for
    * specified {@code window}
    * 
    * @param root the {@code JRootPane}
    */
   public void detachWindow(JRootPane root) {

      // ---- exit immediately if no window selected
      if (this.window == null) {
         return;
      }

      // ---- remove listeners from it
      this.window.removeMouseListener(this.mouseInputListener);
      this.window.removeMouseMotionListener(this.mouseInputListener);
   }

   /** {@inheritDoc} */
   @Override
   public void update(Graphics g, JComponent c) {
      // ---- borders are only switched while a window is attached
      if (null != this.window) {
         // ---- determine window state ( maximized, focused, etc...)
         boolean maximized = (this.window instanceof Frame && ((((Frame) this.window).getExtendedState() & Frame.MAXIMIZED_BOTH) != 0));
         // The line border is shown only for a focused, non-maximized window; otherwise the
         // equal-width empty border keeps the layout stable.
         boolean shouldPaint = (this.window.isFocused() && !maximized);

         // ---- set appropriate border
         if (shouldPaint) {
            this.root.setBorder(activeBorder);
         } else {
            this.root.setBorder(emptyBorder);
         }
      }

      // The border has to be chosen before super.update paints the component.
      super.update(g, c);
   }

   /**
    * Installs specific {@code LayoutManager} for
    * rootPane
    * 
    * @param root the {@code JRootPane}
    */
   public void installLayout(JRootPane root) {
      if (this.decorationLayout == null) {
         this.decorationLayout = createLayoutManager();
      }

      // The previous layout is overwritten on each call, so installing twice saves the decoration
      // layout as the one to restore.
      this.savedLayout = root.getLayout();
      root.setLayout(this.decorationLayout);
   }

   /**
    * Uninstall specific {@code LayoutManager} and
    * restores previous
    * 
    * @param root JRootPane
    */
   public void uninstallLayout(JRootPane root) {
      // Uninstalling with nothing saved leaves the current layout in place.
      if (this.savedLayout != null) {
         root.setLayout(this.savedLayout);
         this.savedLayout = null;
      }
   }

   /**
    * Sets decoration style and border.
    * 
    * @param root the {@code JRootPane}
    */
   public void installDecorations(JRootPane root) {

      // Order matters: the decoration is created before the window is attached, and the layout is
      // installed last.
      installBorder(root);

      // ---- create instance of decoration
      setDecoration(root, createDecoration(root));

      attachWindow(root, root.getParent());

      installLayout(root);

      // The cursor is saved only when a window was found, so uninstallDecorations can restore it
      // later.
      if (this.window != null) {
         this.savedCursor = this.window.getCursor();
         root.revalidate();
         root.repaint();
      }
   }

   /**
    * Called from {@code uninstallUI} when this
    * instance is about to detach from {@code JRootPane}
    * 
    * @param root the {@code JRootPane}
    */
   public void uninstallDecorations(JRootPane root) {
      // Teardown runs in the reverse order of installDecorations.
      clearBorder(root);

      detachWindow(root);

      setDecoration(root, null);

      uninstallLayout(root);

      // The repaint and revalidate happen only when the root pane is no longer decorated.
      if (root.getWindowDecorationStyle() == JRootPane.NONE) {
         root.repaint();
         root.revalidate();
      }

      if (this.window != null) {
         this.window.setCursor(this.savedCursor);
      }

      // The window is cleared last, after its cursor has been restored.
      this.window = null;

   }

   /**
    * Decoration factory method. Creates instance of
    * decoration associated with {@code JRootPane}
    * 
    * @param root the {@code JRootPane}
    * @return instance of {@code RootDecoration} containing
    *         decorations
    */
   public RootDecoration createDecoration(JRootPane root) {
      // Factory methods like this one can be overridden to supply different decoration, listener
      // or layout objects.
      return new RootDecoration(root, this);
   }

   /**
    * inputListener factory method. Creates instance
    * of {@code MouseInputListener} associated with
    * {@code JRootPane}
    * 
    * @param root the {@code JRootPane}
    * @return instance of {@code MouseInputListener}
    */
   public MouseInputListener createMouseListener(JRootPane root) {
      return new DecorationMouseHandler(this);
   }

   /**
    * Layout manager factory method. Creates specific
    * {@code LayoutManager} for {@code JRootPane}
    * 
    * @return instance of {@code LayoutManager}
    */
   public LayoutManager createLayoutManager() {
      return new RootPaneLayout();
   }

   /**
    * Registers decoration within specified {@code root}
    * 
    * @param root the {@code JRootPane}
    * @param decoration {@code RootDecoration}
    *        instance
    */
   public void setDecoration(JRootPane root, RootDecoration decoration) {
      // ---- obtain layeredPane
      JLayeredPane layeredPane = root.getLayeredPane();

      // ---- get current decoration
      RootDecoration previous = getDecoration();

      // ---- hide and remove it from layered pane
      if (previous != null) {
         previous.setVisible(false);
         layeredPane.remove(previous);
      }

      // ---- add it in specified decortion
      if (decoration != null) {
         // The frame content layer puts the decoration beside the content pane in the layered
         // pane.
         layeredPane.add( decoration, JLayeredPane.FRAME_CONTENT_LAYER);
         decoration.setVisible(true);
      }

      // ---- register new value
      this.decoration = decoration;
   }

   /** Getter for decoration property */
   public RootDecoration getDecoration() {
      return this.decoration;
   }

   /**
    * Obtains {@code rootPane} registered during
    * {@code DecorationUI} installation
    * 
    * @return {@code JRootPane} object
    */
   public JRootPane getRootPane() {
      return this.root;
   }

   // ~Event handlers -------------------------------------------------------------------------------------------------

   /**
    * Respond to property changes.Responds to
    * {@code windowDecorationStyleProperty}. For
    * other properties this method delegates it's
    * execution to {@code BasicRootPaneUI}
    * 
    * @param e {@code WindowDecorationStyleProperty-event}
    */
   @Override
   public void propertyChange(PropertyChangeEvent e) {
      // The base class handles the event first; the decoration work below follows it.
      super.propertyChange(e);

      String name = e.getPropertyName();
      JRootPane root = (JRootPane) e.getSource();

      // ---- respond to windowDecorationStyleProperty
      if ("windowDecorationStyle".equals(name)) { //$NON-NLS-1$
         int style = root.getWindowDecorationStyle();

         // Decorations are always removed first and then reinstalled only when a style is set, so
         // a style change rebuilds everything.
         uninstallDecorations(root);
         if (style != JRootPane.NONE) {
            installDecorations(root);
         }
         
         // Outside macOS, the maximized bounds are limited to the screen minus its insets, so a
         // maximized frame leaves space for the taskbar.
         if( !SystemUtils.IS_OS_MAC) {
            if (this.window instanceof Frame) {
               Frame frame = (Frame)window;
               if( frame != null) {
                  GraphicsConfiguration gcfg = frame.getGraphicsConfiguration();
                  Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gcfg);
                  Rectangle usableBounds = gcfg.getBounds();
                  // For example, a 1920x1080 screen with a 40 px bottom inset gives bounds of
                  // 1920x1040 at 0,0.
                  Rectangle bounds = new Rectangle(Math.max(0,insets.left), Math.max(0, insets.top), 
                                                   usableBounds.width-(insets.left + insets.right),
                                                   usableBounds.height-(insets.top+insets.bottom));
                  frame.setMaximizedBounds(bounds);
               }
            }
         }
        
      }
      
      // ---- respond to ancestor change
      else if ("ancestor".equals(name)) { //$NON-NLS-1$
         // When the root pane moves to a new ancestor, the listeners move from the old window to
         // the new one.
         detachWindow(root);
         if (root.getWindowDecorationStyle() != JRootPane.NONE) {
            attachWindow(root, root.getParent());
         }
      }
   }

   /**
    * Always returns true in this class.
    */
   final boolean isDecorationEnabled() {
      return true;
   }
}
