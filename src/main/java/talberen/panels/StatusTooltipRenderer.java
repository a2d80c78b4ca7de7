/*
 * Renders status and platform icons in table cells, centered and without text. Each icon gets a
 * tooltip chosen from its description, and the tooltip strings are loaded from the message bundle
 * once per renderer. Note icons get an HTML tooltip built from the device's notes. Error icons get
 * a platform-specific message chosen from the device type. For both, the view row is converted to
 * a model row and the device is looked up in the panel's shared list.
 */
package talberen.panels;

import com.experitest.image.agent.device.AgentDevice;
import com.experitest.utils.Messages;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class StatusTooltipRenderer extends DefaultTableCellRenderer implements StatusIcons {
    private final String unsupportedTooltip = Messages.getString("remoteDevice.Unsupported.tooltip");

    private final String onlineTooltip = Messages.getString("remoteDevice.Online.tooltip");

    private final String offlineTooltip = Messages.getString("remoteDevice.Offline.tooltip");

    private final String unauthorizedTooltip = Messages.getString("remoteDevice.Unauthorized.tooltip");

    private final String errorTooltip = Messages.getString("remoteDevice.Error.tooltip");

    private final String androidErrorTooltip = Messages.getString("remoteDevice.Error.tooltip.android");

    private final String iosErrorTooltip = Messages.getString("remoteDevice.Error.tooltip.ios");

    private final String windowsPhoneErrorTooltip = Messages.getString("remoteDevice.Error.tooltip.wp");

    private final String reservedTooltip = Messages.getString("remoteDevice.Reserved.tooltip");

    private final String unreservedTooltip = Messages.getString("remoteDevice.Unreserved.tooltip");

    private final String androidTooltip = Messages.getString("remoteDevice.Android.tooltip");

    private final String androidWearTooltip = Messages.getString("remoteDevice.AndroidWearable.tooltip");

    private final String windowsPhoneTooltip = Messages.getString("remoteDevice.WindowsPhone.tooltip");

    private final String iosTooltip = Messages.getString("remoteDevice.Ios.tooltip");

    /**
     * The table this renderer was made for, used to convert view rows to model rows.
     */
    private JTable table;

    final RemoteDevicesPanel panel;

    public StatusTooltipRenderer(RemoteDevicesPanel panel , JTable table) {
    	this.panel=panel;
        this.table = table;
    }


    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      JLabel cell = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      cell.setHorizontalAlignment(JLabel.CENTER);
      cell.setText("");

      // The cell shows only the icon; its text is cleared just above.
      ImageIcon icon = (ImageIcon)table.getValueAt(row, column);
      cell.setIcon(icon);

      String tooltip = tooltipFor(icon, row);
      cell.setToolTipText(tooltip);

      return cell;
    }

    /**
     * Returns an empty string when the icon or its description is missing. Returns null when the
     * description matches no known path.
     */
    private String tooltipFor(ImageIcon icon, int row) {
      	String tooltip= null;
      if ((icon == null) || (icon.getDescription() == null)) {
        return "";
      }

      // Order matters because matching is by substring: the ico_wear_android path contains
      // "/talberen/resources/" followed by "ico_wear_android", not "android", so it only
      // matches its own branch; "online" must be tested after "offline" and "reserved" before
      // "unreserved" is reached only when "reserved" fails to match.
      if (icon.getDescription().contains("/talberen/resources/ObjEditAction.24")) {
        // AdvancedRemoteDeviceTableModel returns this icon only for non-blank notes, so notes are
        // present when this branch runs.
        String notes = ((AgentDevice)this.panel.devices.get(this.table.convertRowIndexToModel(row))).getNotes();
        // Turns each platform line separator into an HTML line break and adds a hint line. For
        // example, notes "a" and "b" on two lines give "a<br>b" followed by the hint.
        tooltip = "<html>" + notes.replaceAll(System.lineSeparator(), "<br>") + "<p><p>" + "<i>* Right click to copy note</i>" + "</p></html>";
      }
      else if (icon.getDescription().contains("/talberen/resources/android"))
        tooltip = this.androidTooltip;
      else if (icon.getDescription().contains("/talberen/resources/ico_wear_android"))
        tooltip = this.androidWearTooltip;
      else if (icon.getDescription().contains("/talberen/resources/ios2"))
        tooltip = this.iosTooltip;
      else if (icon.getDescription().contains("/talberen/resources/wp8"))
        tooltip = this.windowsPhoneTooltip;
      else if (icon.getDescription().contains("/talberen/resources/offline"))
        tooltip = this.offlineTooltip;
      else if (icon.getDescription().contains("/talberen/resources/online"))
        tooltip = this.onlineTooltip;
      else if (icon.getDescription().contains("/talberen/resources/unauthorized"))
        tooltip = this.unauthorizedTooltip;
      else if (icon.getDescription().contains("/talberen/resources/errorRemoteDevice"))
        tooltip = errorTooltipFor(row);
      else if (icon.getDescription().contains("/talberen/resources/reserved"))
        tooltip = this.reservedTooltip;
      else if (icon.getDescription().contains("/talberen/resources/unreserved"))
        tooltip = this.unreservedTooltip;
      else if (icon.getDescription().contains("/talberen/resources/exclamation_small")) {
        tooltip = this.unsupportedTooltip;
      }
      // Null when no path matched, which removes the cell's tooltip.
      return tooltip;
    }

  /**
   * Picks the error text by a case-insensitive substring match on the device type. For example, a
   * type of ANDROID_PHONE lowercases to android_phone and matches android. Any failure, such as a
   * missing type or a stale row, falls back to the generic error text.
   */
  private String errorTooltipFor(int row) {
	 String tooltip;
    try {
      // Converting the view row keeps sorting or filtering of the table from picking the wrong
      // device.
      AgentDevice device = (AgentDevice)this.panel.devices.get(this.table.convertRowIndexToModel(row));
      if (device.getDeviceType().toLowerCase().contains("Android".toLowerCase()))
        tooltip = this.androidErrorTooltip;
      else if (device.getDeviceType().toLowerCase().contains("iOS".toLowerCase()))
        tooltip = this.iosErrorTooltip;
      else if (device.getDeviceType().toLowerCase().contains("Windows Phone".toLowerCase()))
        tooltip = this.windowsPhoneErrorTooltip;
      else
        tooltip = this.errorTooltip;
    }
    catch (Exception e) {
      tooltip = this.errorTooltip;
    }
    return tooltip;
  }
}
