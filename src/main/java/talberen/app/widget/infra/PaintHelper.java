package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.Map;

import javax.swing.UIManager;

import talberen.lnf.LookAndFeelSetup;

/**
 * Shared painting steps of the look and feel: the desktop's font rendering hints and the plain
 * background fill.
 */
public final class PaintHelper {

   private PaintHelper() {
   }

   /**
    * Uses the desktop's font hints where the toolkit gives them, else plain text anti-aliasing.
    */
   public static void applyRenderingHints(Graphics g) {
      // Graphics that are not Graphics2D cannot take hints and are left as they are.
      if (!(g instanceof Graphics2D)) {
         return;
      }
      Graphics2D g2 = (Graphics2D) g;
      // When the desktop gives no font hints, only text anti-aliasing is switched on.
      Map<?, ?> hints = LookAndFeelSetup.desktopHints;
      if (hints != null) {
         g2.addRenderingHints(hints);
      } else {
         g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      }
   }

   /**
    * Fills the area to be painted with the panel background and applies the rendering hints.
    */
   public static void paintBackground(Graphics g) {
      applyRenderingHints(g);
      Rectangle clip = g.getClipBounds();
      Color background = UIManager.getColor("Panel.background");
      // With no clip or no Panel.background colour, only the hints are applied.
      if (clip != null && background != null) {
         // The caller's colour is restored, so painting that follows is not affected.
         Color old = g.getColor();
         g.setColor(background);
         g.fillRect(clip.x, clip.y, clip.width, clip.height);
         g.setColor(old);
      }
   }
}
