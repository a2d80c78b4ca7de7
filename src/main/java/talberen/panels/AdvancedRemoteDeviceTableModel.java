/*
 * Adds more columns to the remote-device table model. Each row is read straight from the panel's
 * shared device list. Columns 5 to 14 are answered here, and every other column falls back to the
 * parent model.
 */
package talberen.panels;

import com.experitest.image.agent.device.AgentDevice;

import javax.swing.ImageIcon;

class AdvancedRemoteDeviceTableModel extends RemoteDeviceTableModel
{
  final RemoteDevicesPanel panel;

  public AdvancedRemoteDeviceTableModel(RemoteDevicesPanel panel)
  {
    super(panel);
    this.panel = panel;
    // Replaces the parent's column names with the localized array for this wider layout.
    this.columnNames = com.experitest.utils.Messages.getStringArray("remoteDevice.ColumnNames[]");
  }

  /**
   * Columns 13 and 14 must report ImageIcon so that JTable uses its icon renderer instead of
   * showing the icon's toString text.
   */
  public Class<?> getColumnClass(int c) {
    switch (c) {
    case 13:
    case 14:
      return ImageIcon.class;
    }
    return super.getColumnClass(c);
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    // A missing or empty list gives null for every cell, so an empty table never indexes into the
    // list.
    if ((this.panel.devices == null) || (this.panel.devices.isEmpty())) {
      return null;
    }
    AgentDevice device = (AgentDevice)this.panel.devices.get(rowIndex);
    switch (columnIndex) {
    case 5:
      return device.getDeviceDetails().getManufacturer();
    case 6:
      // When the panel says the owner must not be disclosed, the reserving user shows as N/A.
      return this.panel.isUndisclosedOwner(device) ? "N/A" : device.getReservedFor();
    case 7:
      // Any exception while reading the project name shows as an empty cell instead of breaking
      // the repaint.
      try {
        return device.getDeviceDetails().getOwnerProjectName();
      }
      catch (Exception e) {
      }
      return "";
    case 8:
      return device.getDeviceDetails().getAgentName();
    case 9:
      return device.getDeviceDetails().getAgentHost() + ":" + device.getDeviceDetails().getAgentPort();
    case 10:
      return device.getDeviceDetails().getAgentLocation();
    case 11:
      return device.getDeviceDetails().getDeviceCategory();
    case 12:
      return device.getDeviceId();
    case 13:
      // The icon appears only when there is something to show, and null leaves the cell blank. For
      // example, notes of two spaces trim to empty and give null.
      if ((device.getNotes() == null) || (device.getNotes().trim().isEmpty())) {
        return null;
      }
      return noteIcon;
    case 14:
      // Null and false audio support both give null.
      if ((device.getAudioSupport() == null) || (!Boolean.TRUE.equals(device.getAudioSupport()))) {
        return null;
      }
      return audioIcon;
    }
    return super.getValueAt(rowIndex, columnIndex);
  }
}
