/*
 * On mouse release over an InfoRowPanel, runs the panel's handler if one is set and then shows its
 * popup menu if one is set.
 */
package talberen.app.devicepanel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseAdapter extends MouseAdapter
{
  final InfoRowPanel panel;

  PopupMouseAdapter(InfoRowPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void mouseReleased (MouseEvent e)
  {
    if (panel.actionHandler != null)
    {
      panel.actionHandler.perform();
    }

    if (panel.popupMenu != null)
    {
      // x 0 and y equal to the panel's height put the menu's top-left corner at the row's
      // bottom-left.
      panel.popupMenu.show(panel, 0, panel.getHeight());
    }
  }
}
