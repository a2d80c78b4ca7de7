/*
 * Draws each language list entry with the default label look. A border chosen by focus and
 * selection state is wrapped around fixed inner padding, and a thin theme-coloured line runs along
 * the cell's bottom edge.
 */
package talberen;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

class LanguageListCellRenderer
  extends DefaultListCellRenderer
{
  final LanguageSelectionDialog dialog;
  /**
   * Four pixels top and bottom and eight left and right, placed inside whichever outer border is
   * chosen.
   */
  private final Border paddingBorder = BorderFactory.createEmptyBorder(4, 8, 4, 8);
  public final Border unselectedBorder = new EmptyBorder(1, 1, 1, 1);
  /**
   * UIManager returns null for a key the look and feel does not define, which the null check below
   * handles.
   */
  public final Border focusSelectedBorder = UIManager.getBorder("List.focusSelectedCellHighlightBorder");
  public final Border focusBorder = UIManager.getBorder("List.focusCellHighlightBorder");
  
  LanguageListCellRenderer(LanguageSelectionDialog dialog) {
    super();
    this.dialog = dialog;
  }
  
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    JComponent jComponent = (JComponent)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    Border border = null;
    if (cellHasFocus) {
      if (isSelected) {
        border = this.focusSelectedBorder;
      }
      // A focused cell that is not selected, or one whose look and feel has no focus-selected
      // border, gets the plain focus border.
      if (border == null) {
        border = this.focusBorder;
      }
    } else {
      // Unfocused cells get a one-pixel empty border, whether selected or not.
      border = this.unselectedBorder;
    }
    jComponent.setBorder(new CompoundBorder(border, this.paddingBorder));
    // DefaultListCellRenderer configures and returns itself, so this is the same component the
    // super call set up.
    return this;
  }
  
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    g.setColor(AppDialog.theme.getLineColor());
    // The line sits on the last pixel row, so it separates each entry from the one below.
    g.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
  }
}
