/*
 * Replaces the determinate painting of the basic progress bar with one filled rectangle in the
 * foreground colour, then lets the base class draw the percentage string over it.
 */
package talberen.app.widget.infra;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Progress bar UI that fills the done part with one flat colour.
 */
public class FlatProgressUI extends BasicProgressBarUI {

   public static ComponentUI createUI(JComponent c) {
      return new FlatProgressUI();
   }

   @Override
   protected void paintDeterminate(Graphics g, JComponent c) {
      // The insets are subtracted so the fill stays inside the border; a bar with no room left
      // paints nothing.
      Insets b = progressBar.getInsets();
      int width = progressBar.getWidth() - (b.left + b.right);
      int height = progressBar.getHeight() - (b.top + b.bottom);
      if (width <= 0 || height <= 0) {
         return;
      }
      int amountFull = getAmountFull(b, width, height);
      g.setColor(progressBar.getForeground());
      if (progressBar.getOrientation() == javax.swing.SwingConstants.HORIZONTAL) {
         g.fillRect(b.left, b.top, amountFull, height);
      } else {
         // Vertical bars fill from the bottom up: with a height of 100 and amountFull of 30, the
         // fill starts 70 pixels below the top inset.
         g.fillRect(b.left, b.top + height - amountFull, width, amountFull);
      }
      if (progressBar.isStringPainted()) {
         // The hints are applied only here, for the string text.
         PaintHelper.applyRenderingHints(g);
         paintString(g, b.left, b.top, width, height, amountFull, b);
      }
   }
}
