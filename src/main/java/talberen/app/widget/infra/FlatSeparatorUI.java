/*
 * Draws a tool bar separator as a single line across the middle of its area in the shared line
 * colour, replacing the basic painting entirely.
 */
package talberen.app.widget.infra;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

import talberen.lnf.LnfProperties;

/**
 * Tool bar separator drawn as one thin line in the middle of its space.
 */
public class FlatSeparatorUI extends BasicToolBarSeparatorUI {

   public static ComponentUI createUI(JComponent c) {
      return new FlatSeparatorUI();
   }

   @Override
   public void paint(Graphics g, JComponent c) {
      Dimension size = c.getSize();
      g.setColor(LnfProperties.getInstance().getLineColor());
      if (((JSeparator) c).getOrientation() == SwingConstants.VERTICAL) {
         // The line keeps 4 pixels clear at each end: on a height of 20 it runs from y=4 to y=15.
         int x = size.width / 2;
         g.drawLine(x, 4, x, size.height - 5);
      } else {
         int y = size.height / 2;
         g.drawLine(4, y, size.width - 5, y);
      }
   }
}
