package talberen.app.widget.infra;

import java.awt.KeyEventPostProcessor;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;

/**
 * Shared by all decorated windows: while a window is moved or resized with the mouse, Escape puts
 * it back where the drag started.
 */
public class DecorationHelper implements KeyEventPostProcessor {

   private DecorationMouseHandler active;
   private Window window;
   private Rectangle startBounds;

   synchronized void begin(DecorationMouseHandler handler, Window w) {
      this.active = handler;
      this.window = w;
      // The bounds when the drag started, put back on Escape.
      this.startBounds = w.getBounds();
   }

   synchronized void end(DecorationMouseHandler handler) {
      // Only the handler that began the drag may end it, so a late end from another handler leaves
      // the current drag alone.
      if (active == handler) {
         active = null;
         window = null;
         startBounds = null;
      }
   }

   public synchronized boolean postProcessKeyEvent(KeyEvent e) {
      // Anything but an Escape press during a drag passes on untouched.
      if (active == null || e.getID() != KeyEvent.KEY_PRESSED || e.getKeyCode() != KeyEvent.VK_ESCAPE) {
         return false;
      }
      window.setBounds(startBounds);
      active.cancel();
      active = null;
      window = null;
      startBounds = null;
      // Consumed and returned true, so nothing else acts on this Escape.
      e.consume();
      return true;
   }
}
