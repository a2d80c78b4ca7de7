/*
 * Paints sliders flat: a 2-pixel line through the middle of trackRect, a filled thumb inset by 2
 * pixels and no focus outline. The base class still computes trackRect and thumbRect and handles
 * all input.
 */
package talberen.app.widget.infra;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSliderUI;

import talberen.lnf.LnfProperties;

/**
 * Slider UI with a thin line for the track and a flat rectangular thumb.
 */
public class FlatSliderUI extends BasicSliderUI {

   public FlatSliderUI(JSlider slider) {
      super(slider);
   }

   public static ComponentUI createUI(JComponent c) {
      return new FlatSliderUI((JSlider) c);
   }

   @Override
   public void paintTrack(Graphics g) {
      Rectangle t = trackRect;
      g.setColor(LnfProperties.getInstance().getLineColor());
      if (slider.getOrientation() == JSlider.HORIZONTAL) {
         // Starting at y-1 with a height of 2 centres the line: with t.y 10 and a height of 20 it
         // covers rows 19 and 20.
         int y = t.y + t.height / 2;
         g.fillRect(t.x, y - 1, t.width, 2);
      } else {
         int x = t.x + t.width / 2;
         g.fillRect(x - 1, t.y, 2, t.height);
      }
   }

   @Override
   public void paintThumb(Graphics g) {
      Rectangle t = thumbRect;
      // The thumb colour depends only on whether the slider is enabled; the value itself is shown
      // by the thumb's position.
      g.setColor(slider.isEnabled() ? FlatButtonUI.DARK_BORDER_COLOR : FlatButtonUI.DISABLED_BORDER_COLOR);
      g.fillRect(t.x + 2, t.y + 2, t.width - 4, t.height - 4);
   }

   @Override
   public void paintFocus(Graphics g) {
      // No focus rectangle around flat sliders.
   }
}
