/*
 * Gives split panes a divider that is filled with the split pane background and has an empty
 * border, while the basic divider keeps its dragging behaviour and any one-touch buttons.
 */
package talberen.app.widget.infra;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane UI whose divider is a plain strip without a border.
 */
public class FlatSplitPaneUI extends BasicSplitPaneUI {

   public static ComponentUI createUI(JComponent c) {
      return new FlatSplitPaneUI();
   }

   @Override
   public BasicSplitPaneDivider createDefaultDivider() {
      BasicSplitPaneDivider divider = new BasicSplitPaneDivider(this) {
         @Override
         public void paint(Graphics g) {
            // The fill goes first so that super.paint draws the divider's children over it.
            g.setColor(splitPane.getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
            super.paint(g);
         }
      };
      divider.setBorder(BorderFactory.createEmptyBorder());
      return divider;
   }
}
