/*
 * Makes mouse presses and releases on the device table select the row under the pointer, or clear
 * the selection when the pointer is over no row. The work is deferred with invokeLater so it runs
 * after the table's own mouse handling. A right click then refreshes the context menu actions, and
 * the menu items are invalidated so they lay out again.
 */
package talberen.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class DeviceTableMouseHandler extends MouseAdapter
{
  final RemoteDevicesPanel panel;

  DeviceTableMouseHandler(RemoteDevicesPanel panel)
  {
    this.panel = panel;
  }

  public void mouseReleased(MouseEvent event)
  {
    SwingUtilities.invokeLater(() -> { DeviceTableMouseHandler.this.handleMouse(event); });
  }

  public void mousePressed(MouseEvent event)
  {
    SwingUtilities.invokeLater(() -> { DeviceTableMouseHandler.this.handleMouse(event); });
  }

  private void handleMouse(MouseEvent event)
  {
    int row = panel.table.rowAtPoint(event.getPoint());
    if (row != -1) {
      panel.table.setRowSelectionInterval(row, row);
    }
    else {
      panel.table.clearSelection();
    }
    if (SwingUtilities.isRightMouseButton(event)) {
      panel.updateMenuActions();
    }
    revalidateComponents();
  }

  private void revalidateComponents() {
    // The open item may be absent, so it is null-checked; the other menu items are used directly.
    if (panel.openItem != null) {
      panel.openItem.invalidate();
    }
    panel.reserveItem.invalidate();
    panel.releaseItem.invalidate();
    panel.networkInfoItem.invalidate();
    panel.copyNotesItem.invalidate();
    panel.connectivityItem.invalidate();
  }
}
