package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Push button UI with a flat fill and the FlatButtonBorder.
 */
public class FlatButtonUI extends BasicButtonUI {

   public static final Color BORDER_COLOR          = new Color(172, 172, 172);
   public static final Color DARK_BORDER_COLOR     = new Color(112, 112, 112);
   public static final Color DISABLED_BORDER_COLOR = new Color(205, 205, 205);
   public static final Color PRESSED_INNER_COLOR   = new Color(204, 228, 247);
   public static final Color ROLLOVER_COLOR        = new Color(229, 241, 251);

   public static ComponentUI createUI(JComponent c) {
      return new FlatButtonUI();
   }

   @Override
   protected void installDefaults(AbstractButton b) {
      super.installDefaults(b);
      // Rollover turned on so the hover fill can show.
      b.setRolloverEnabled(true);
      // A border the application set is kept; only a missing or look-and-feel border is replaced.
      if (b.getBorder() == null || b.getBorder() instanceof UIResource) {
         b.setBorder(new FlatButtonBorder());
      }
   }

   @Override
   public void paint(Graphics g, JComponent c) {
      PaintHelper.applyRenderingHints(g);
      AbstractButton b = (AbstractButton) c;
      ButtonModel model = b.getModel();
      // Only opaque, filled buttons get the flat fill; the text and icon go on top of it.
      if (b.isContentAreaFilled() && b.isOpaque()) {
         // Pressed needs armed as well, so dragging off a held button shows the normal fill.
         if (model.isPressed() && model.isArmed()) {
            g.setColor(PRESSED_INNER_COLOR);
         } else if (model.isRollover() && model.isEnabled()) {
            g.setColor(ROLLOVER_COLOR);
         } else {
            g.setColor(b.getBackground());
         }
         g.fillRect(0, 0, c.getWidth(), c.getHeight());
      }
      super.paint(g, c);
   }

   @Override
   protected void paintButtonPressed(Graphics g, AbstractButton b) {
      // The pressed fill is painted in paint, before the text.
   }
}
