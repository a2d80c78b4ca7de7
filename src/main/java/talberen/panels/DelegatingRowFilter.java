/*
 * Row filter that keeps only the table rows the panel reports as owned by the local user. Each
 * entry is passed straight to the panel's check.
 */
package talberen.panels;

import javax.swing.RowFilter;

class DelegatingRowFilter extends RowFilter<Object, Object>
{
  final RemoteDevicesPanel panel;

  DelegatingRowFilter(RemoteDevicesPanel panel)
  {
    this.panel = panel;
  }

  public boolean include(RowFilter.Entry<? extends Object, ? extends Object> entry) {
    return panel.isOwnedByLocalUser(entry);
  }
}
