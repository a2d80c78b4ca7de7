/*
 * Builds a dialog that lists one link button per DriverVendor constant under an unknown-device
 * label, with an OK button that closes the dialog through DismissListener. createDriverButtons
 * makes the links in enum order, each with its own DriverLinkListener bound to that vendor.
 * createDriverPanel places the links two per row. The constructor sets the title and
 * dispose-on-close, then lays out and packs everything.
 */
package talberen;

import com.experitest.utils.Messages;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class UsbDriverDialog extends AppDialog {
    public UsbDriverDialog(JFrame frame, boolean modal) {
        super(frame, modal);
        setTitle(Messages.getString("download.device.usb.drivers.dialog.title"));
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        layoutComponents();
    }

    public void layoutComponents() {
        // The label goes in the north area and the driver panel fills the centre.
        setLayout(new BorderLayout());
        JLabel unknownDevice = new JLabel(Messages.getString("download.device.usb.drivers.dialog.unknown.device"));
        add(unknownDevice, BorderLayout.NORTH);
        JPanel driversPanel = createDriverPanel();
        add(driversPanel, BorderLayout.CENTER);
        pack();
    }

    public JPanel createDriverPanel() {
        List<ConnectivityLinkButton> driversLinks = createDriverButtons();
        // The columns are a left margin, the first link column, a 25dlu gap, the second link
        // column, and a 20dlu column that holds OK.
        String columns = "5dlu, pref:grow, 25dlu, pref:grow, 20dlu";
        StringBuilder rows = new StringBuilder();
        // Two rows are declared per link, although links share rows in pairs. With the eight
        // vendors that gives sixteen rows.
        for (int i = 0; i < driversLinks.size(); i++) {
            rows.append("9dlu, pref:grow, ");
        }
        FormLayout layout = new FormLayout(columns, rows.toString());
        JPanel driverPanel = new JPanel(layout);
        CellConstraints cc = new CellConstraints();
        // Each pass places a link in column 2 and, if another link remains, consumes it with ++i
        // into column 4, then moves down three rows. With eight links the pairs land on rows 3, 6,
        // 9 and 12, and the loop ends with row at 15. With an odd count, the last link stands
        // alone in column 2.
        int row = 3;
        for (int i = 0; i < driversLinks.size(); i ++) {
            ConnectivityLinkButton button = driversLinks.get(i);
            driverPanel.add(button, cc.xy(2, row, CellConstraints.LEFT, CellConstraints.CENTER));
            if (i + 1 < driversLinks.size()) {
                button = driversLinks.get(++i);
                driverPanel.add(button, cc.xy(4, row, CellConstraints.LEFT, CellConstraints.CENTER));
            }
            row += 3;
        }
        JButton closeButton = new JButton("OK");
        closeButton.addActionListener(new DismissListener(this));
        // OK goes in the last column, on the row after the final pair (row 15 with eight vendors).
        driverPanel.add(closeButton, cc.xy(5, row));
        return driverPanel;
    }

    public List<ConnectivityLinkButton> createDriverButtons() {
        List<ConnectivityLinkButton> driverButtons = new ArrayList<ConnectivityLinkButton>();
        for (DriverVendor manufacturer : DriverVendor.values()) {
            // The message key ends in the lower-cased constant name. For example, SAMSUNG gives a
            // key ending in ".samsung".
            String labelName = String.format("download.device.usb.drivers.dialog.manufature.title.%s",
                    manufacturer.name().toLowerCase());
            ConnectivityLinkButton link = new ConnectivityLinkButton(
                    Messages.getString(labelName));
            link.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            link.setHorizontalAlignment(SwingConstants.LEFT);
            link.addActionListener(new DriverLinkListener(this, manufacturer));
            driverButtons.add(link);
        }
        return driverButtons;
    }

}
