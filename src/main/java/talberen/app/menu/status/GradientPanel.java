/*
 * Panel that paints either a fixed image at its top-left corner or, when built without one, a
 * top-to-bottom gradient through three colours read from LnfProperties at construction time.
 */
package talberen.app.menu.status;

import talberen.lnf.LnfProperties;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class GradientPanel extends JPanel {
   private ImageIcon     icon        = null;
   private ImageObserver imageObserver = null;
   private Color[]     gradientColors;
   public GradientPanel(ImageIcon icon ) {
        // without an image the panel paints a vertical gradient
        if (icon == null)  {
        gradientColors = new Color[]{
            LnfProperties.getInstance().getTitleGradientTop(),
            LnfProperties.getInstance().getTitleGradientMid(),
            LnfProperties.getInstance().getTitleGradientBottom()};
        }
        this.icon = icon;
   }

  @Override
  protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      if (this.icon != null) 
         g.drawImage(this.icon.getImage(), 0, 0, this);

      // Requiring at least two colours keeps the divisor length - 1 above zero.
      if (this.gradientColors != null && this.gradientColors.length > 1) {
         Graphics2D g2d = (Graphics2D)g;
         int height = (int)getVisibleRect().getHeight();
         int x      = (int)getVisibleRect().getX();
         int y      = (int)getVisibleRect().getY();
         // Each colour pair gets an equal band: a 60-pixel visible height with 3 colours gives
         // steps of 30, blending colour 0 to 1 over the first 30 rows and colour 1 to 2 over the
         // next 30.
         int steps =  height / (this.gradientColors.length - 1);
         for (int i = 0; i < gradientColors.length - 1; ++i) {
            g2d.setPaint(new GradientPaint(x, y, gradientColors[i], x, y + steps, gradientColors[i+1]));
            g2d.fillRect(x, y, this.getWidth(), y + steps);
            y += steps;
         }
      }
   }
}
