/*
 * Renders the device column of the devices table as a label showing the device name, with the
 * shared highlight border applied. When the platform view flag is on, the label also carries the
 * icon of the device's platform. Cells with no device or no device info get a blank new label
 * instead of the default rendering.
 */
package talberen.panels;

import com.experitest.device.Device;
import com.experitest.image.device.platform.Platform;
import com.experitest.image.device.platform.PlatformIcons;
import com.experitest.settings.FeatureFlags;
import talberen.actions.TalbeRenAction;
import talberen.app.widget.infra.HighlightCellRenderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the device name cell, with a platform icon when the platform view is on.
 */
class DeviceCellRenderer extends DefaultTableCellRenderer {
    final DevicesTable panel;

    DeviceCellRenderer(final DevicesTable panel) {
        super();
        this.panel = panel;
    }

    /*
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value,
            final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        JLabel result = null;
        // A null device, or one whose info is null, falls back to an empty label, so the name is
        // only read when the info exists.
        if (value != null && ((Device) value).getDeviceInfo() != null) {
            result = (JLabel) super.getTableCellRendererComponent(table,
                    ((Device) value).getDeviceName(), isSelected, hasFocus, row, column);
        } else {
            result = new JLabel();
        }

        // The border goes on result only; the early return below hands back a fresh label that
        // carries neither this border nor the name.
        HighlightCellRenderer.applyBorder(isSelected, hasFocus, result);
        if (FeatureFlags.platformView) {
            // With the platform view on, a missing device or a device with no platform renders as
            // an empty label, which also drops the name.
            if (value == null || ((Device) value).platform == null) {
                return new JLabel();

            } else {
                // The renderer component from super is reused across cells, so the default
                // platform clears the icon explicitly; otherwise the icon of an earlier row would
                // remain.
                if (((Device) value).platform.equals(Platform.DEFAULT)) {
                    result.setIcon(null);
                } else {
                    result.setIcon(TalbeRenAction
                            .loadIcon(PlatformIcons.getInstance()
                                    .getIconPath(((Device) value).platform)));
                }
            }
        }
        return result;
    }
}
