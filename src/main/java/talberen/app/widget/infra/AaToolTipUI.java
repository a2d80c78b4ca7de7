/*
 * Tool tip UI delegate that applies PaintHelper's rendering hints before the inherited painting
 * runs; createUI gives each component its own instance.
 */
package talberen.app.widget.infra;

import com.incors.plaf.alloy.AlloyToolTipUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class AaToolTipUI extends AlloyToolTipUI {
   public static ComponentUI createUI(final JComponent c) {
      return new AaToolTipUI();
   }

   @Override
   public void paint(Graphics g, JComponent c) {
      PaintHelper.applyRenderingHints(g);
      super.paint(g, c);
   }
}
