package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

import talberen.lnf.LnfProperties;

/**
 * Combo box UI with a flat arrow button, a popup painted with the shared hints and a border that
 * lights up under the mouse.
 */
public class FlatComboBoxUI extends BasicComboBoxUI {

   static final Color buttonBackground         = new Color(240, 240, 240);
   static final Color disabledButtonBackground = new Color(250, 250, 250);
   static final Color rolloverBorderColor      = FlatButtonUI.DARK_BORDER_COLOR;

   /**
    * The combo box this UI is installed on, for the arrow button and the border listener.
    */
   JComboBox comboBox;

   private MouseListener borderListener;

   public static ComponentUI createUI(JComponent c) {
      return new FlatComboBoxUI();
   }

   @Override
   public void installUI(JComponent c) {
      // Set before the base class creates the arrow button, which reads it while painting.
      this.comboBox = (JComboBox) c;
      super.installUI(c);
   }

   @Override
   protected void installListeners() {
      super.installListeners();
      // One listener is created per install and kept, so uninstallListeners can remove that same
      // instance.
      borderListener = new ComboBorderListener(this);
      comboBox.addMouseListener(borderListener);
   }

   @Override
   protected void uninstallListeners() {
      // Removed before the base class tears down, while comboBox still refers to the box it was
      // added to.
      comboBox.removeMouseListener(borderListener);
      super.uninstallListeners();
   }

   @Override
   protected JButton createArrowButton() {
      // The selection colour of the look and feel settings becomes the focus colour of the arrow
      // button.
      Color focus = LnfProperties.getInstance().getSelectionColor();
      JButton button = new ComboArrowButton(this, SwingConstants.SOUTH, buttonBackground,
            UIManager.getColor("ComboBox.buttonShadow"), UIManager.getColor("ComboBox.buttonDarkShadow"),
            UIManager.getColor("ComboBox.buttonHighlight"), focus, Color.BLACK, Color.GRAY);
      // No border, so the arrow button shows only its flat fill and arrow.
      button.setBorder(null);
      return button;
   }

   @Override
   protected javax.swing.plaf.basic.ComboPopup createPopup() {
      // The popup gets this UI, so it can paint with the shared hints.
      return new ComboPopup(this, comboBox);
   }
}
