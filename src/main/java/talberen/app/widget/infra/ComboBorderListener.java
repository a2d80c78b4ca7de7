/*
 * Mouse listener for the flat combo box that sets a line border in FlatComboBoxUI's rollover
 * colour on enter and puts back the look-and-feel's ComboBox.border on exit. Both handlers skip a
 * disabled combo, so a combo disabled while hovered keeps the rollover border.
 */
package talberen.app.widget.infra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;
import javax.swing.border.LineBorder;

/**
 * highlights the combo box border while the mouse is over it
 * 
 */
class ComboBorderListener extends MouseAdapter {

   final FlatComboBoxUI comboUi;

   ComboBorderListener(FlatComboBoxUI comboUi) {
      super();
      this.comboUi = comboUi;
   }

   @Override
   public void mouseEntered(MouseEvent e) {
      if (comboUi.comboBox.isEnabled()) {
         comboUi.comboBox.setBorder(new LineBorder(FlatComboBoxUI.rolloverBorderColor));
      }
   }

   @Override
   public void mouseExited(MouseEvent e) {
      if (comboUi.comboBox.isEnabled()) {
         comboUi.comboBox.setBorder(UIManager.getBorder("ComboBox.border"));
      }
   }
}
