/*
 * Turns mouse input on a decorated window into moving, resizing and maximizing. A press records
 * the start point and bounds and registers this handler with the shared
 * BaseRootPaneUI.resizeHandler, so that Escape can put the window back. Each drag then recomputes
 * the location or bounds from the offset to that start point, not from the previous drag event.
 * Release clears the state and unregisters the handler. The resize zones come from cursorAt, which
 * also picks the cursor shown while the pointer hovers.
 */
package talberen.app.widget.infra;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Moves the decorated window by its title bar, resizes it by its edges and corners, and maximizes
 * or restores it on a double click on the title.
 */
class DecorationMouseHandler extends MouseInputAdapter {

   /** Width of the corner zones along each edge, in pixels. */
   static final int CORNER = 16;
   /** Width of the edge zones, in pixels. */
   static final int EDGE   = 5;

   /**
    * The window, root pane, decoration and saved cursor are read from here on every event, so the
    * handler always works on the current window.
    */
   final BaseRootPaneUI ui;

   /**
    * Drag state: moving, or a nonzero resizeCursor, selects the kind of drag, and a non-null
    * startPoint marks a drag in progress; cancel resets all four fields.
    */
   private boolean moving;
   private int resizeCursor;
   private Point startPoint;
   private Rectangle startBounds;

   DecorationMouseHandler(BaseRootPaneUI ui) {
      this.ui = ui;
   }

   @Override
   public void mousePressed(MouseEvent e) {
      Window w = ui.window;
      // Maximized windows and buttons other than the first cannot start a drag.
      if (w == null || isMaximized(w) || e.getButton() != MouseEvent.BUTTON1) {
         return;
      }
      int cursor = cursorAt(w, e.getPoint());
      // Edge zones take priority over the title. On a window that cannot be resized, a press in an
      // edge zone falls through to the title test.
      if (cursor != 0 && isResizable(w)) {
         resizeCursor = cursor;
      } else if (isOnTitle(w, e.getPoint())) {
         moving = true;
      } else {
         // Outside both areas nothing is recorded, so the drag events that follow are ignored
         // because startPoint stays null.
         return;
      }
      startPoint = e.getLocationOnScreen();
      startBounds = w.getBounds();
      // The shared key post-processor keeps its own copy of the bounds and calls cancel on this
      // handler if Escape is pressed during the drag.
      BaseRootPaneUI.resizeHandler.begin(this, w);
   }

   @Override
   public void mouseDragged(MouseEvent e) {
      Window w = ui.window;
      if (w == null || startPoint == null) {
         return;
      }
      Point p = e.getLocationOnScreen();
      // Offsets are measured from the press point, so the same pointer position always gives the
      // same result, however many drag events came before it.
      int dx = p.x - startPoint.x;
      int dy = p.y - startPoint.y;
      if (moving) {
         w.setLocation(startBounds.x + dx, startBounds.y + dy);
      } else if (resizeCursor != 0) {
         w.setBounds(resized(dx, dy));
         // Lays out the window contents at the new size while the drag is still going on.
         w.validate();
      }
   }

   /**
    * Applies the drag offset to a copy of the start bounds for the grabbed edge or corner, never
    * going below BaseRootPaneUI.miniSize; a cursor not listed returns the start bounds unchanged.
    */
   private Rectangle resized(int dx, int dy) {
      Rectangle r = new Rectangle(startBounds);
      int min_w = BaseRootPaneUI.miniSize.width;
      int min_h = BaseRootPaneUI.miniSize.height;
      switch (resizeCursor) {
      case Cursor.N_RESIZE_CURSOR:  top(r, dy, min_h); break;
      case Cursor.S_RESIZE_CURSOR:  r.height = Math.max(min_h, r.height + dy); break;
      case Cursor.W_RESIZE_CURSOR:  left(r, dx, min_w); break;
      case Cursor.E_RESIZE_CURSOR:  r.width = Math.max(min_w, r.width + dx); break;
      case Cursor.NW_RESIZE_CURSOR: top(r, dy, min_h); left(r, dx, min_w); break;
      case Cursor.NE_RESIZE_CURSOR: top(r, dy, min_h); r.width = Math.max(min_w, r.width + dx); break;
      case Cursor.SW_RESIZE_CURSOR: r.height = Math.max(min_h, r.height + dy); left(r, dx, min_w); break;
      case Cursor.SE_RESIZE_CURSOR: r.height = Math.max(min_h, r.height + dy); r.width = Math.max(min_w, r.width + dx); break;
      default: break;
      }
      return r;
   }

   /**
    * Moves the top edge while the bottom edge stays put. With y=100, height=300 and dy=50 the
    * result is height 250 and y 150; with a minimum of 200 and dy=150 the height stops at 200 and
    * y at 200.
    */
   private static void top(Rectangle r, int dy, int min) {
      int bottom = r.y + r.height;
      r.height = Math.max(min, r.height - dy);
      r.y = bottom - r.height;
   }

   /**
    * Works like top for the left edge, keeping the right edge fixed.
    */
   private static void left(Rectangle r, int dx, int min) {
      int right = r.x + r.width;
      r.width = Math.max(min, r.width - dx);
      r.x = right - r.width;
   }

   @Override
   public void mouseReleased(MouseEvent e) {
      // Only a move that ended away from its start point counts; resizes never fire windowMoved.
      boolean moved = moving && startPoint != null && !startPoint.equals(e.getLocationOnScreen());
      cancel();
      // end clears the shared helper only if this handler is still its active one.
      BaseRootPaneUI.resizeHandler.end(this);
      JRootPane root = ui.getRootPane();
      if (moved && root != null) {
         root.firePropertyChange("windowMoved", false, true);
      }
   }

   @Override
   public void mouseClicked(MouseEvent e) {
      Window w = ui.window;
      RootDecoration decoration = ui.getDecoration();
      if (w instanceof Frame && decoration != null && e.getClickCount() == 2 && isOnTitle(w, e.getPoint())
            && ((Frame) w).isResizable()) {
         if (isMaximized(w)) {
            decoration.restore();
         } else {
            decoration.maximize();
         }
      }
   }

   @Override
   public void mouseMoved(MouseEvent e) {
      Window w = ui.window;
      if (w == null) {
         return;
      }
      // Resize cursors appear only where a press would actually start a resize.
      int cursor = (isResizable(w) && !isMaximized(w)) ? cursorAt(w, e.getPoint()) : 0;
      w.setCursor(cursor != 0 ? Cursor.getPredefinedCursor(cursor) : ui.savedCursor);
   }

   @Override
   public void mouseExited(MouseEvent e) {
      Window w = ui.window;
      // While a drag is in progress the pointer may leave the window; the cursor is then left as
      // it is.
      if (w != null && startPoint == null) {
         w.setCursor(ui.savedCursor);
      }
   }

   /**
    * Ends the current move or resize; the window stays where it is.
    */
   void cancel() {
      moving = false;
      resizeCursor = 0;
      startPoint = null;
      startBounds = null;
   }

   /**
    * Looks the point up in the 5x5 grid of BaseRootPaneUI.cursorMap: the outer cells are the edge
    * zones, the second and fourth the corner zones along each edge.
    */
   static int cursorAt(Component w, Point p) {
      int col = zone(p.x, w.getWidth());
      int row = zone(p.y, w.getHeight());
      return BaseRootPaneUI.cursorMap[row * 5 + col];
   }

   /**
    * Maps one coordinate to zone 0 to 4. The left and top checks run first, so they win on a
    * window narrower than 2*CORNER. For a size of 200: v=3 gives 0, 10 gives 1, 100 gives 2, 190
    * gives 3 and 197 gives 4.
    */
   private static int zone(int v, int size) {
      if (v < EDGE) {
         return 0;
      } else if (v < CORNER) {
         return 1;
      } else if (v >= size - EDGE) {
         return 4;
      } else if (v >= size - CORNER) {
         return 3;
      }
      return 2;
   }

   /**
    * The point is converted into the decoration's coordinates; a hidden or missing title bar never
    * counts as the title.
    */
   private boolean isOnTitle(Window w, Point p) {
      RootDecoration decoration = ui.getDecoration();
      if (decoration == null || !decoration.isShowing()) {
         return false;
      }
      Point q = SwingUtilities.convertPoint(w, p, decoration);
      return decoration.contains(q);
   }

   /**
    * Both maximized bits are required, so a Dialog is never treated as maximized.
    */
   static boolean isMaximized(Window w) {
      return w instanceof Frame && (((Frame) w).getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
   }

   static boolean isResizable(Window w) {
      if (w instanceof Frame) {
         return ((Frame) w).isResizable();
      }
      return w instanceof Dialog && ((Dialog) w).isResizable();
   }
}
