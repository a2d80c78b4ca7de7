/*
 * Adds only the shared text rendering hints to the Graphics before the basic radio button
 * painting, which then draws with those hints in place.
 */
package talberen.app.widget.infra;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRadioButtonUI;

/**
 * Radio button UI that paints with the shared rendering hints.
 */
public class FlatRadioButtonUI extends BasicRadioButtonUI {

   public static ComponentUI createUI(JComponent c) {
      return new FlatRadioButtonUI();
   }

   @Override
   public synchronized void paint(Graphics g, JComponent c) {
      PaintHelper.applyRenderingHints(g);
      super.paint(g, c);
   }
}
