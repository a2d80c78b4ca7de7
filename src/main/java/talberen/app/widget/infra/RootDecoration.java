/*
 * Builds and manages the title bar of a decorated window. The constructor creates the icon menu,
 * title label and buttons. addNotify ties the bar to its ancestor window, adding window, state and
 * property listeners and refreshing the title and maximize glyph; removeNotify undoes this.
 * Methods that need the window return null or do nothing while the bar is detached. Maximize and
 * restore change the frame's extended state and announce the change through property changes on
 * the root pane.
 */
package talberen.app.widget.infra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import talberen.AboutDialog;
import talberen.ProxySettingsAction;
import talberen.actions.ExitAction;
import talberen.lnf.LnfProperties;

/**
 * The title bar that BaseRootPaneUI draws for decorated frames and dialogs: icon, title and the
 * window buttons, laid out by TitleBarLayout.
 */
public class RootDecoration extends JComponent {

   /**
    * The root pane this bar decorates; window-level changes are announced on it as property change
    * events.
    */
   final JRootPane root;

   JMenuBar menuBar;
   JLabel   titleLabel;
   JButton  closeButton;
   /**
    * maxButton exists only for FRAME-style decorations, so any code that uses it must allow for
    * null.
    */
   JButton  maxButton;
   JButton  helpButton;
   JButton  pinButton;
   JButton  settingsButton;
   JButton  themeButton;
   JButton  aboutButton;
   JButton  exitButton;
   JButton  dockButton;
   JButton  menuButton;

   /** Width taken by the buttons and title, kept by the layout. */
   int buttonsWidth;
   /** Set once the window was moved by hand; the maximized bounds then follow its screen. */
   boolean moved;
   /** Whether the window was maximized when it was last iconified, on macOS. */
   boolean maximizedOnMac;

   /**
    * Drives the title colour and the background gradient; it starts true.
    */
   private boolean active = true;
   /**
    * The ancestor window between addNotify and removeNotify, and null at all other times.
    */
   private Window window;
   /**
    * The listeners are kept in fields so that the same instances can be removed in removeNotify.
    */
   private final WindowListener windowListener;
   private final PropertyChangeListener propertyListener;
   private final WindowStateListener stateListener = new StateListener();

   public RootDecoration(JRootPane root, BaseRootPaneUI ui) {
      this.root = root;
      this.windowListener = new TitleBarWindowListener(this);
      this.propertyListener = new WindowPropertyListener(this);

      setLayout(new TitleBarLayout(this));
      setOpaque(true);
      setFont(LnfProperties.getInstance().getMenuFont());

      menuBar = new TitleIconMenuBar(this);
      add(menuBar);

      titleLabel = new JLabel();
      titleLabel.setFont(getFont());
      add(titleLabel);

      closeButton = createButton(new Glyph(Glyph.CLOSE), new CloseListener());
      add(closeButton);

      // Only frame-style decorations get a maximize button; updateState returns early when there
      // is none.
      if (root.getWindowDecorationStyle() == JRootPane.FRAME) {
         maxButton = createButton(new Glyph(Glyph.MAXIMIZE), new MaximizeListener());
         add(maxButton);
      }

      // The application buttons; TitleBarLayout places them only on the application's main frame
      // and as the flags allow.
      pinButton = createButton(new Glyph(Glyph.PIN), new PinListener());
      add(pinButton);
      settingsButton = createButton(new Glyph(Glyph.SETTINGS), ProxySettingsAction.getInstance());
      add(settingsButton);
      aboutButton = createButton(new Glyph(Glyph.ABOUT), new AboutListener());
      add(aboutButton);
      // This button uses the close glyph but runs the shared ExitAction rather than closing this
      // window.
      exitButton = createButton(new Glyph(Glyph.CLOSE), ExitAction.getInstance());
      add(exitButton);
   }

   /**
    * Buttons show only their glyph, with no focus, border or fill, so the title bar background
    * shows through them.
    */
   private static JButton createButton(Icon icon, ActionListener listener) {
      JButton button = new JButton(icon);
      button.setFocusable(false);
      button.setBorderPainted(false);
      button.setContentAreaFilled(false);
      button.setOpaque(false);
      button.addActionListener(listener);
      return button;
   }

   @Override
   public void addNotify() {
      super.addNotify();
      // The window is known only once the bar is in a hierarchy, so the title and the maximize
      // glyph are refreshed here.
      window = SwingUtilities.getWindowAncestor(this);
      if (window != null) {
         window.addWindowListener(windowListener);
         window.addWindowStateListener(stateListener);
         window.addPropertyChangeListener(propertyListener);
         titleLabel.setText(getTitle());
         Frame frame = getFrame();
         if (frame != null) {
            // Passing updateRegardless as true forces the glyph and the presence of the maximize
            // button to be rebuilt.
            updateState(frame.getExtendedState(), true);
         }
      }
      // The root pane listener is added even when there is no window, matching its unconditional
      // removal in removeNotify.
      root.addPropertyChangeListener(propertyListener);
   }

   @Override
   public void removeNotify() {
      super.removeNotify();
      if (window != null) {
         window.removeWindowListener(windowListener);
         window.removeWindowStateListener(stateListener);
         window.removePropertyChangeListener(propertyListener);
         window = null;
      }
      root.removePropertyChangeListener(propertyListener);
   }

   private String getTitle() {
      if (window instanceof Frame) {
         return ((Frame) window).getTitle();
      } else if (window instanceof Dialog) {
         return ((Dialog) window).getTitle();
      }
      return null;
   }

   /** The decorated frame, or null for a dialog. */
   public Frame getFrame() {
      return window instanceof Frame ? (Frame) window : null;
   }

   @Override
   public JRootPane getRootPane() {
      return root;
   }

   /** The largest of the window's icons, or null when it has none. */
   public Image getIconImage() {
      if (window == null) {
         return null;
      }
      // Picks the tallest icon, and an empty list gives null. getHeight(null) returns -1 while a
      // height is unknown, which ranks that image lowest.
      List<Image> icons = window.getIconImages();
      Image best = null;
      for (Image icon : icons) {
         if (best == null || icon.getHeight(null) > best.getHeight(null)) {
            best = icon;
         }
      }
      return best;
   }

   public boolean isLeftToRight() {
      return getComponentOrientation().isLeftToRight();
   }

   public int getButtonGap() {
      return 2;
   }

   public int getTitleBarInset() {
      return hasTopInset() ? 4 : 2;
   }

   public boolean hasTopInset() {
      return root.getInsets().top > 0;
   }

   /**
    * Greys the title with the disabled colour and repaints, so paintComponent switches between the
    * gradient and the flat fill.
    */
   public void setActive(boolean active) {
      this.active = active;
      titleLabel.setForeground(active ? LnfProperties.getInstance().getForegroundColor()
            : LnfProperties.getInstance().getDisabledForegroundColor());
      repaint();
   }

   /**
    * Shows the restore glyph on the maximize button while the frame is maximized.
    */
   public void updateState(int state, boolean updateRegardless) {
      if (maxButton == null) {
         return;
      }
      boolean maximized = (state & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
      // The cast relies on maxButton only ever holding a Glyph, as both the constructor and this
      // method set it.
      Glyph glyph = (Glyph) maxButton.getIcon();
      int kind = maximized ? Glyph.RESTORE : Glyph.MAXIMIZE;
      // Without updateRegardless, nothing is done when the glyph already matches, for example a
      // MAXIMIZED_BOTH state with a RESTORE glyph.
      if (updateRegardless || glyph.kind != kind) {
         maxButton.setIcon(new Glyph(kind));
         Frame frame = getFrame();
         // The button is added or removed to follow the frame's resizable flag; when there is no
         // frame, it is left as it is.
         if (maxButton.getParent() == null && frame != null && frame.isResizable()) {
            add(maxButton);
         } else if (maxButton.getParent() != null && frame != null && !frame.isResizable()) {
            remove(maxButton);
         }
         revalidate();
         repaint();
      }
   }

   public void maximize() {
      Frame frame = getFrame();
      if (frame != null) {
         // Listeners get windowMaximize before the state change and windowMaximized after it.
         root.firePropertyChange("windowMaximize", false, true);
         frame.setExtendedState(frame.getExtendedState() | Frame.MAXIMIZED_BOTH);
         root.firePropertyChange("windowMaximized", false, true);
      }
   }

   public void restore() {
      Frame frame = getFrame();
      if (frame != null) {
         // An iconified frame only loses ICONIFIED and keeps its maximized bit, so
         // ICONIFIED|MAXIMIZED_BOTH becomes MAXIMIZED_BOTH. Only a frame that is not iconified
         // loses MAXIMIZED_BOTH.
         if ((frame.getExtendedState() & Frame.ICONIFIED) != 0) {
            frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
         } else {
            frame.setExtendedState(frame.getExtendedState() & ~Frame.MAXIMIZED_BOTH);
         }
         root.firePropertyChange("windowRestored", false, true);
      }
   }

   void close() {
      if (window != null) {
         // Sends WINDOW_CLOSING as the system close box would, so the window's default close
         // operation and its listeners decide what happens.
         window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
      }
   }

   @Override
   protected void paintComponent(Graphics g) {
      PaintHelper.applyRenderingHints(g);
      LnfProperties props = LnfProperties.getInstance();
      Graphics2D g2 = (Graphics2D) g;
      int h = getHeight();
      // Inactive windows use the menu background at both ends, which gives a flat fill; if either
      // colour is missing, the component background is used instead.
      Color top = active ? props.getTitleGradientTop() : props.getMenuBackground();
      Color bottom = active ? props.getTitleGradientBottom() : props.getMenuBackground();
      if (top != null && bottom != null) {
         g2.setPaint(new GradientPaint(0, 0, top, 0, h, bottom));
      } else {
         g2.setColor(getBackground());
      }
      g2.fillRect(0, 0, getWidth(), h);
   }

   class CloseListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         close();
      }
   }

   class MaximizeListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         Frame frame = getFrame();
         // A maximized frame is restored through RestoreAction; anything else is maximized.
         if (frame != null && (frame.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH) {
            new RestoreAction(RootDecoration.this).actionPerformed(e);
         } else {
            maximize();
         }
      }
   }

   class PinListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         if (window != null) {
            // Toggles always-on-top. The repaint lets the pin glyph, which reads the state when it
            // paints, switch between filled and outlined.
            window.setAlwaysOnTop(!window.isAlwaysOnTop());
            pinButton.repaint();
         }
      }
   }

   class AboutListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         Frame frame = getFrame();
         // For a dialog there is no frame, and setLocationRelativeTo(null) centres the About
         // dialog on the screen.
         AboutDialog dialog = new AboutDialog(frame);
         dialog.setLocationRelativeTo(frame);
         dialog.setVisible(true);
      }
   }

   class StateListener implements WindowStateListener {
      public void windowStateChanged(WindowEvent e) {
         // Passing false means only a real change of glyph causes a relayout.
         updateState(e.getNewState(), false);
      }
   }

   /**
    * The small line drawings on the window buttons.
    */
   static class Glyph implements Icon {
      static final int CLOSE = 0;
      static final int MAXIMIZE = 1;
      /**
       * RESTORE has no case of its own in paintIcon and is drawn by the default branch.
       */
      static final int RESTORE = 2;
      static final int PIN = 3;
      static final int SETTINGS = 4;
      static final int ABOUT = 5;

      final int kind;

      Glyph(int kind) {
         this.kind = kind;
      }

      public void paintIcon(Component c, Graphics g, int x, int y) {
         // Draws on a copy of the Graphics so that colour and stroke changes do not reach the
         // caller; the copy is disposed at the end.
         Graphics2D g2 = (Graphics2D) g.create();
         g2.setColor(c.isEnabled() ? c.getForeground() : Color.GRAY);
         g2.setStroke(new BasicStroke(1f));
         switch (kind) {
         case CLOSE:
            // Every glyph fits the 10x10 box reported by getIconWidth and getIconHeight, using
            // offsets 0 to 9.
            g2.drawLine(x, y, x + 9, y + 9);
            g2.drawLine(x + 9, y, x, y + 9);
            break;
         case MAXIMIZE:
            g2.drawRect(x, y, 9, 9);
            break;
         case PIN:
            // Filled while the window stays on top.
            Window w = SwingUtilities.getWindowAncestor(c);
            if (w != null && w.isAlwaysOnTop()) {
               g2.fillOval(x + 2, y, 6, 6);
            } else {
               g2.drawOval(x + 2, y, 6, 6);
            }
            g2.drawLine(x + 5, y + 6, x + 5, y + 9);
            break;
         case SETTINGS:
            g2.drawOval(x + 2, y + 2, 5, 5);
            g2.drawLine(x + 4, y, x + 4, y + 9);
            g2.drawLine(x, y + 4, x + 9, y + 4);
            break;
         case ABOUT:
            g2.drawOval(x, y, 9, 9);
            g2.drawLine(x + 4, y + 4, x + 4, y + 7);
            // A zero-length line draws the single dot above the stroke.
            g2.drawLine(x + 4, y + 2, x + 4, y + 2);
            break;
         default:
            // Restore shape: a 7x7 front square shifted down by 2, plus the top and right edges of
            // a square behind it.
            g2.drawRect(x, y + 2, 7, 7);
            g2.drawLine(x + 2, y, x + 9, y);
            g2.drawLine(x + 9, y, x + 9, y + 7);
            break;
         }
         g2.dispose();
      }

      public int getIconWidth() {
         return 10;
      }

      public int getIconHeight() {
         return 10;
      }
   }
}
