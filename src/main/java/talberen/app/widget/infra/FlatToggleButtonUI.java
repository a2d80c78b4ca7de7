/*
 * Draws toggle buttons like FlatButtonUI, with the same border and rollover setup. A rollover fill
 * is painted before the basic painting. The pressed colour is used by paintButtonPressed, which
 * the basic toggle UI calls for buttons that are pressed and armed, or selected.
 */
package talberen.app.widget.infra;

import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicToggleButtonUI;

/**
 * Toggle button UI drawn like FlatButtonUI, with the pressed fill kept while selected.
 */
public class FlatToggleButtonUI extends BasicToggleButtonUI {

   public static ComponentUI createUI(JComponent c) {
      return new FlatToggleButtonUI();
   }

   @Override
   protected void installDefaults(AbstractButton b) {
      super.installDefaults(b);
      b.setRolloverEnabled(true);
      // A border set by the application is kept; only a missing border or one from the look and
      // feel is replaced.
      if (b.getBorder() == null || b.getBorder() instanceof UIResource) {
         b.setBorder(new FlatButtonBorder());
      }
   }

   @Override
   public void paint(Graphics g, JComponent c) {
      PaintHelper.applyRenderingHints(g);
      AbstractButton b = (AbstractButton) c;
      // Selected buttons get no rollover fill; their look comes only from paintButtonPressed.
      if (b.isContentAreaFilled() && b.isOpaque() && b.getModel().isRollover() && !b.getModel().isSelected()) {
         g.setColor(FlatButtonUI.ROLLOVER_COLOR);
         g.fillRect(0, 0, c.getWidth(), c.getHeight());
      }
      super.paint(g, c);
   }

   @Override
   protected void paintButtonPressed(Graphics g, AbstractButton b) {
      // Honours contentAreaFilled, in the same way as the rollover fill.
      if (b.isContentAreaFilled()) {
         g.setColor(FlatButtonUI.PRESSED_INNER_COLOR);
         g.fillRect(0, 0, b.getWidth(), b.getHeight());
      }
   }
}
