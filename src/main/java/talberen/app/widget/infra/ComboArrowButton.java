/*
 * Arrow button for the flat combo box UI that fills itself with a colour chosen from the owning
 * combo's state (focused with the popup closed, enabled, or disabled) and then draws a small
 * fixed-size arrow in the enabled or disabled arrow colour. It reads the combo through comboUi and
 * takes the shared button colours from FlatComboBoxUI's static fields.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.plaf.basic.BasicArrowButton;

/**
 * flat combo box arrow button class
 * 
 */
class ComboArrowButton extends BasicArrowButton {

   /**
    * Fill colour used only while the combo is enabled, owns focus and has its popup closed.
    */
   final Color          focusColor;
   final Color          enabledArrowColor;
   final Color          disabledArrowColor;
   final FlatComboBoxUI comboUi;

   ComboArrowButton(FlatComboBoxUI comboUi, int direction, Color background, Color shadow, Color darkShadow, Color highlight, Color focusColor,
         Color enabledArrowColor, Color disabledArrowColor) {
      super(direction, background, shadow, darkShadow, highlight);
      this.comboUi = comboUi;
      this.focusColor = focusColor;
      this.enabledArrowColor = enabledArrowColor;
      this.disabledArrowColor = disabledArrowColor;
   }

   @Override
   public void paint(Graphics graphics) {
      int width = getSize().width;
      int height = getSize().height;

      Color origColor = null;

      graphics.getColor();
      origColor = graphics.getColor();

      boolean isPressed = getModel().isPressed();

      boolean isEnabled = isEnabled();
      // ---- button background depends on the combo box state
      if (comboUi.comboBox.isEnabled()) {
         if (comboUi.comboBox.isFocusOwner() && !comboUi.comboBox.isPopupVisible()) {
            graphics.setColor(focusColor);
         } else {
            graphics.setColor(FlatComboBoxUI.buttonBackground);
         }
      } else {
         graphics.setColor(FlatComboBoxUI.disabledButtonBackground);
      }
      graphics.fillRect(0, 0, width, height);

      // Buttons smaller than 5x5 get only the background fill. For a 20x16 button, size is
      // min((16-4)/3, (20-4)/3) = 4, floored at 2, so the arrow origin lands at (8, 6).
      if (height >= 5 && width >= 5) {
         int size = Math.max(Math.min((height - 4) / 3, (width - 4) / 3), 2);
         paintTriangle(graphics, (width - size) / 2, (height - size) / 2, size, direction, isEnabled);
         graphics.setColor(origColor);
         return;
      }
      graphics.setColor(origColor);
   }

   @Override
   public void paintTriangle(Graphics g, int x, int y, int size, int direction, boolean isEnabled) {
      Color oldColor = g.getColor();
      int i = 0;
      int j = 0;

      // the arrow is always drawn with a fixed size
      int arrowSize = 4;
      // The shape spans x 1..7 around mid 4: for SOUTH the rows from the top cover 1..7, 2..6,
      // 3..5 and 4..4, giving an arrow 7 pixels wide and 4 tall below the origin.
      int mid = 4;

      // Translating lets the loops draw from (0, 0); the matching translate back and the colour
      // restore leave the Graphics as the caller had it.
      g.translate(x, y);
      if (isEnabled) {
         g.setColor(enabledArrowColor);
      } else {
         g.setColor(disabledArrowColor);
      }

      switch (direction) {
      case NORTH:
         for (i = 0; i < arrowSize; i++) {
            g.drawLine(mid - i, i, mid + i, i);
         }
         break;
      case EAST:
         j = 0;
         for (i = arrowSize - 1; i >= 0; i--) {
            g.drawLine(j, mid - i, j, mid + i);
            j++;
         }
         break;
      case SOUTH:
         j = 0;
         for (i = arrowSize - 1; i >= 0; i--) {
            g.drawLine(mid - i, j, mid + i, j);
            j++;
         }
         break;
      case WEST:
         for (i = 0; i < arrowSize; i++) {
            g.drawLine(i, mid - i, i, mid + i);
         }
         break;
      // Any other direction value draws nothing.
      default:
         break;
      }
      g.translate(-x, -y);
      g.setColor(oldColor);
   }
}
