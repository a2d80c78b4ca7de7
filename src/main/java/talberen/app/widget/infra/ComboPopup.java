package talberen.app.widget.infra;

import java.awt.Graphics;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * flat combo box popup UI
 * 
 */
class ComboPopup extends BasicComboPopup {

   /**
    * Popup for FlatComboBoxUI that applies the shared rendering hints before painting.
    */
   final FlatComboBoxUI comboUi;

   /**
    * J Combo Popup constructor
    * 
    * @param comboUi the owning {@code FlatComboBoxUI}
    * @param combo JComboBox
    */
   ComboPopup(FlatComboBoxUI comboUi, JComboBox combo) {
      super(combo);
      this.comboUi = comboUi;
   }

   @Override
   public void paint(Graphics graphics) {
      // Hints are applied first, so the list painted by the super call uses them.
      PaintHelper.applyRenderingHints(graphics);
      super.paint(graphics);
   }
}
