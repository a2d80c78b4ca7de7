/*
 * Paints scroll bars flat. Both arrow buttons are zero-sized, so the track takes the whole length.
 * The track is one solid fill, and the thumb is a solid inset rectangle that darkens while the
 * pointer is over it.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Scroll bar UI with a plain track, a flat thumb and no arrow buttons.
 */
public class FlatScrollBarUI extends BasicScrollBarUI {

   static final Color trackColor = new Color(240, 240, 240);
   static final Color thumbColor = new Color(194, 194, 194);
   static final Color thumbRolloverColor = new Color(166, 166, 166);

   public static ComponentUI createUI(JComponent c) {
      return new FlatScrollBarUI();
   }

   @Override
   protected JButton createDecreaseButton(int orientation) {
      return createEmptyButton();
   }

   @Override
   protected JButton createIncreaseButton(int orientation) {
      return createEmptyButton();
   }

   /**
    * A zero preferred, minimum and maximum size keeps the layout from reserving any room for the
    * button, while the base class still receives non-null buttons.
    */
   private static JButton createEmptyButton() {
      JButton button = new JButton();
      Dimension zero = new Dimension(0, 0);
      button.setPreferredSize(zero);
      button.setMinimumSize(zero);
      button.setMaximumSize(zero);
      return button;
   }

   @Override
   protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
      g.setColor(trackColor);
      g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
   }

   @Override
   protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
      // An empty thumb or a disabled bar paints no thumb at all, leaving only the track.
      if (thumbBounds.isEmpty() || !scrollbar.isEnabled()) {
         return;
      }
      g.setColor(isThumbRollover() ? thumbRolloverColor : thumbColor);
      // The thumb is inset by 2 pixels on every side, so a 15x60 thumb is drawn as 11x56.
      g.fillRect(thumbBounds.x + 2, thumbBounds.y + 2, thumbBounds.width - 4, thumbBounds.height - 4);
   }
}
