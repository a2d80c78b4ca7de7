/*
 * Menu item UI delegate that applies PaintHelper's rendering hints to the Graphics just before the
 * basic text painting runs; createUI returns a new delegate for each component.
 */
package talberen.app.widget.infra;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

public class AaMenuItemUI extends BasicMenuItemUI {

   public static ComponentUI createUI(JComponent c) {
      return new AaMenuItemUI();
   }

   @Override
   protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect, String text) {
      PaintHelper.applyRenderingHints(g);
      super.paintText(g, menuItem, textRect, text);
   }
}
