package talberen.app.widget.infra;

import javax.swing.JRootPane;

/**
 * Lays out and repaints the decorated window once the event queue has settled, for runtimes that
 * do not do so after the decoration was attached.
 */
class DeferredWindowUpdate implements Runnable {

   final BaseRootPaneUI ui;

   DeferredWindowUpdate(BaseRootPaneUI ui) {
      this.ui = ui;
   }

   public void run() {
      JRootPane root = ui.getRootPane();
      // Does nothing if the window or root pane is gone by the time this runs.
      if (ui.window == null || root == null) {
         return;
      }
      // The root pane first, then the window, so the new layout is in place before the repaint.
      root.revalidate();
      ui.window.validate();
      ui.window.repaint();
   }
}
