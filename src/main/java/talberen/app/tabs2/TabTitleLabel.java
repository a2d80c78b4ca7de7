/*
 * Label that fetches its text on every read from the device view by its header's index; null when
 * the header isn't listed.
 */
package talberen.app.tabs2;

import talberen.app.devicepanel.DeviceViewPanel;

import javax.swing.JLabel;

class TabTitleLabel extends JLabel {
    final TabHeader header;

    TabTitleLabel(TabHeader tabHeader) {
        this.header = tabHeader;
    }

    @Override
    public String getText() {
        int idx = DeviceViewPanel.getInstance().indexOfHeader(header);
        if (idx != -1) {
            return DeviceViewPanel.getInstance().getTitleAt(idx);
        }
        return null;
    }

}
