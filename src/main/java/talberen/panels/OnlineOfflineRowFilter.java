/*
 * Row filter that keeps every online device. Offline devices are kept only when the panel reports
 * them owned by the local user. Status is judged by the resource path in the description of the
 * icon in column 0.
 */
package talberen.panels;

import javax.swing.ImageIcon;
import javax.swing.RowFilter;

class OnlineOfflineRowFilter extends RowFilter<Object, Object>
{
  final RemoteDevicesPanel panel;

  OnlineOfflineRowFilter(RemoteDevicesPanel panel)
  {
    this.panel = panel;
  }

  public boolean include(RowFilter.Entry<? extends Object, ? extends Object> entry)
  {
    try {
      ImageIcon icon = (ImageIcon)entry.getValue(0);
      if (icon.getDescription().contains("/talberen/resources/online")) {
        return true;
      }

      return icon.getDescription().contains("/talberen/resources/offline") ? panel.isOwnedByLocalUser(entry) : false;
    }
    catch (Exception e) {
    }
    return false;
  }
}
