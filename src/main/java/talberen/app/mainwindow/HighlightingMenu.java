/*
 * Themed menu whose border marks selection. menuSelectionChanged swaps between a matte border in
 * the look-and-feel selection colour and an empty border. paintComponent paints a shared
 * background before the normal menu painting.
 */
package talberen.app.mainwindow;

import talberen.app.widget.infra.PaintHelper;
import talberen.app.widget.infra.ThemedMenu;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

/**
 * Menu that outlines itself while it is selected.
 */
class HighlightingMenu extends ThemedMenu {
  private final MatteBorder highlightBorder;
  private final Border emptyBorder;
  final MainFrame frame;

  HighlightingMenu(MainFrame _frame) {
    // Both borders have the same 4, 0, 4, 2 insets, so swapping them does not resize the menu or
    // move its text.
    this.highlightBorder= BorderFactory.createMatteBorder(4, 0, 4, 2, UIManager.getColor("Menu.selectionBackground"));
    this.emptyBorder=BorderFactory.createEmptyBorder(4, 0, 4, 2);
    this.frame = _frame;
  }

  @Override
  public void menuSelectionChanged(boolean isIncluded) {
    // The border is changed before super runs its own selection handling.
    if (isIncluded) {
      this.setBorderPainted(true);
      this.setBorder( this.highlightBorder);
    } else {
      this.setBorderPainted(false);
      this.setBorder( this.emptyBorder);
    }

    super.menuSelectionChanged(isIncluded);
  }

  @Override
  protected void paintComponent(Graphics g) {
    // The helper background goes first so the menu's own painting lands on top.
    PaintHelper.paintBackground(g);
    super.paintComponent(g);
  }
}
