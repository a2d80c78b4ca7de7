package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import talberen.lnf.LnfProperties;

/**
 * Tabbed pane UI with flat tabs: the selected tab is filled white, the others take the pane
 * background, and a single line edges each tab.
 */
public class FlatTabbedPaneUI extends BasicTabbedPaneUI {

   public static ComponentUI createUI(JComponent c) {
      return new FlatTabbedPaneUI();
   }

   @Override
   public void paint(Graphics g, JComponent c) {
      // The hints go on before the base paint, so the tab titles use them.
      PaintHelper.applyRenderingHints(g);
      super.paint(g, c);
   }

   @Override
   protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
         boolean isSelected) {
      g.setColor(isSelected ? Color.WHITE : tabPane.getBackground());
      g.fillRect(x, y, w, h);
   }

   @Override
   protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
         boolean isSelected) {
      g.setColor(LnfProperties.getInstance().getLineColor());
      // The minus 1 keeps the outline inside the tab: a 60x20 tab is outlined from x to x+59 and y
      // to y+19.
      g.drawRect(x, y, w - 1, h - 1);
   }

   @Override
   protected void paintFocusIndicator(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex,
         Rectangle iconRect, Rectangle textRect, boolean isSelected) {
      // The white fill marks the selected tab; no focus rectangle is drawn.
   }
}
