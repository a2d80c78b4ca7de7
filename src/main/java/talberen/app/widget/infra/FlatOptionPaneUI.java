package talberen.app.widget.infra;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/**
 * Option pane UI that paints its messages with the shared rendering hints.
 */
public class FlatOptionPaneUI extends BasicOptionPaneUI {

   public static ComponentUI createUI(JComponent c) {
      return new FlatOptionPaneUI();
   }

   @Override
   public void paint(Graphics g, JComponent c) {
      // The hints go on first, so the message text painted by the base class uses them.
      PaintHelper.applyRenderingHints(g);
      super.paint(g, c);
   }
}
