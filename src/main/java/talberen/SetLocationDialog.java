/*
 * Lets the user view and set a device's mock latitude and longitude in two bounded spinners, with
 * Apply, Clear and Done buttons. The constructor picks the starting location. Then initComponents,
 * buildLayout and attachListeners must run in that order, since the layout places the components
 * the first one creates and the listeners attach to its buttons. The button tasks read the device
 * and spinner fields directly and write location back after a successful Apply.
 */
package talberen;

import com.experitest.device.Device;
import com.experitest.talberen.model.SettingsKey;
import com.experitest.utils.GeoLocation;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

public class SetLocationDialog extends AppDialog {
    static final Logger log = Logger.getLogger(SetLocationDialog.class);

    final Device device;
    private JLabel longitudeLabel;
    JSpinner longitudeSpinner;
    private JLabel latitudeLabel;
    JSpinner latitudeSpinner;
    private JButton clearButton;
    private JButton applyButton;
    GeoLocation location;

    public SetLocationDialog(Window parent, Device device, GeoLocation location) {
        super(parent, false);
        this.device = device;
        if (location == null) {
            try {
                // The stored property holds latitude and then longitude joined by ';', as
                // SetLocationTask writes it; for example "12.5;-3.25" splits into latitude 12.5
                // and longitude -3.25.
                String value = device.getProperty(SettingsKey.DEVICE_LOCATION.toString());
                // When no value is stored, location stays null and both spinners keep their 0.0
                // default.
                if (value != null) {
                    String[] v = value.split(";");
                    this.location = new GeoLocation(v[0], v[1]);
                }
            }
            catch (Throwable t) {
                // A failed read, or a value without ';' that puts v[1] out of bounds, falls back
                // to a default GeoLocation.
                log.warn("Can't read initial location values", t);
                this.location = new GeoLocation();
            }
        }
        else
            this.location = location;
        initComponents();
        buildLayout();
        attachListeners();
    }

    private void initComponents() {

        setTitle(Messages.getString("setLocation.Dialog.title"));

        longitudeLabel = new JLabel();
        longitudeLabel.setText(Messages.getString("setLocation.Longitude.label.text"));

        longitudeSpinner = new JSpinner();
        // Longitude spans -180 to 180 and latitude spans -90 to 90, both stepping by 0.00001, and
        // the editor shows at most five decimals.
        longitudeSpinner.setModel(new SpinnerNumberModel(0.0d, -180.0d, 180.0d, 0.00001d));
        longitudeSpinner.setEditor(new JSpinner.NumberEditor(longitudeSpinner, "#.#####"));
        if (location != null)
            longitudeSpinner.setValue(location.getLongitude());

        latitudeLabel = new JLabel();
        latitudeLabel.setText(Messages.getString("setLocation.Latitude.label.text"));

        latitudeSpinner = new JSpinner();
        latitudeSpinner.setModel(new SpinnerNumberModel(0.0, -90.0, 90.0, 0.00001));
        latitudeSpinner.setEditor(new JSpinner.NumberEditor(latitudeSpinner, "#.#####"));
        if (location != null)
            latitudeSpinner.setValue(location.getLatitude());

        // okButton is inherited rather than created here, so only its label is set.
        okButton.setText(Messages.getString("setLocation.done.Action.text"));

        clearButton = new JButton();
        clearButton.setText(Messages.getString("setLocation.clear.Action.text"));

        applyButton = new JButton();
        applyButton.setText(Messages.getString("setLocation.apply.Action.text"));
    }

    private void buildLayout() {

        //======== this ========
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());

        {
            // Labels sit in column 1 and spinners in column 3, which is at least 50dlu wide and
            // takes any extra width.
            FormLayout fl = new FormLayout("default, $lcgap, [50dlu,pref]:grow",
                    "default, $rgap, default, $rgap, default");
            JPanel panel = new JPanel(fl);
            panel.setBorder(contentBorder);
            panel.setBackground(panelBackground);

            panel.add(longitudeLabel, CC.xy(1, 1));
            panel.add(longitudeSpinner, CC.xy(3, 1));

            panel.add(latitudeLabel, CC.xy(1, 3));
            panel.add(latitudeSpinner, CC.xy(3, 3));

            contentPane.add(panel, BorderLayout.CENTER);
        }

        //======== buttonBar ========
        {
            // Glue pushes the buttons to the right, and grouping columns 2 and 6 gives Apply and
            // Done the same width.
            FormLayout fl = new FormLayout("$glue, $button, $rgap, $button, $rgap, $button", "pref");
            fl.setColumnGroups(new int[][]{{2, 6}});
            JPanel panel = new JPanel(fl);
            panel.setBorder(buttonPanelBorder);

            panel.add(applyButton, CC.xy(2, 1));
            panel.add(clearButton, CC.xy(4, 1));
            panel.add(okButton, CC.xy(6, 1));
            contentPane.add(panel, BorderLayout.SOUTH);
        }

        // Packing before resizing is disabled fixes the dialog at its preferred size, and it is
        // then centred over the main frame.
        pack();
        setResizable(false);
        setLocationRelativeTo(ApplicationController.getInstance().getFrame());
    }

    private void attachListeners() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        okButton.addActionListener(new SetLocationDoneListener(this));
        clearButton.addActionListener(new ClearButtonListener(this));
        applyButton.addActionListener(new ApplyButtonListener(this));
    }
}
