/*
 * Modal dialog that lets the user pick a reservation window from a start date and time and an end
 * date and time, and exposes the accepted window through getStartTime and getEndTime. The
 * constructor builds the widgets, lays them out, then attaches listener objects that share the
 * dialog's package-visible fields. durationMinutes is the gap the end keeps when the start moves,
 * and adjustingTime marks end changes made by code. Each edit ends in validateSelection, which
 * enables reserve and records the window only when it parses and is in order. The dialog stays
 * marked cancelled until the reserve button clears that flag.
 */
package talberen;

import com.experitest.config.ExperitestFlags;
import com.experitest.image.agent.device.AgentDevice;
import com.experitest.image.agent.AgentSettings;
import com.experitest.image.agent.wp.WpAgent;
import com.experitest.logging.LogFactory;
import com.experitest.talberen.model.SettingsKey;
import com.experitest.talberen.model.UserPreferences;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;
import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DeviceReservationDialog extends AppDialog implements LicenseInfo {
    private JLabel fromLabel;
    private JLabel toLabel;
    private JDateChooser fromDateChooser;
    private JDateChooser toDateChooser;
    private JComboBox<String> fromTimeBox;
    private JComboBox<String> toTimeBox;
    private JButton nowButton;
    private JButton cancelButton;
    private JButton reserveButton;

    /**
     * Package-visible so the time listeners can untick, tick, disable and enable it. Its label and
     * the preference it saves depend on the flags check made in initComponents.
     */
    JCheckBox additionalCheckBox;


    /**
     * The same formatter lowercases the entries it writes into the time boxes and parses whatever
     * text is typed there, so typed times must follow the default locale's short time style.
     */
    private static final DateTimeFormatter timeFormat = DateTimeFormat.forPattern(DateTimeFormat.patternForStyle("-S", Locale.getDefault()));
    private static Logger log = LogFactory.getLogger(WpAgent.class);


    /**
     * Both stay null until validateSelection first accepts a window. After that they keep the last
     * accepted window, even when later edits are rejected.
     */
    private DateTime reservedFrom = null;
    private DateTime reservedTo = null;


    /**
     * Gap kept between start and end when the start changes. It starts at the default reservation
     * length in minutes, so 2 default hours gives 120, and it is recomputed when the user edits
     * the end.
     */
    int durationMinutes = AgentSettings.defaultReservationHours * 60;
    /**
     * Set around end updates driven by code, so the end-side listeners do not recompute
     * durationMinutes from those changes.
     */
    boolean adjustingTime = false;

    /**
     * Components must exist before layout and binding. Because listeners are bound after
     * initComponents, the initial setFromTime and setToTime calls fire none of them.
     */
    public DeviceReservationDialog(Frame parent, AgentDevice device) {
        super(parent, true);
        initComponents();
        layoutComponents();
        bindListeners(device);
        // Closing the window in any way other than reserve leaves the dialog reported as
        // cancelled.
        cancelled = true;
        setTitle(Messages.getString("deviceReservation.Dialog.title"));
        // Enter activates the reserve button while it is enabled.
        getRootPane().setDefaultButton(reserveButton);
    }

    private void initComponents() {

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        // With the flags check on, the box offers an extra device reservation; otherwise it offers
        // opening the device. Either way its ticked state is read from user preferences here and
        // written back on each click.
        if (ExperitestFlags.isEnabled()) {
            boolean reserve = UserPreferences.getInstance().getBoolean(SettingsKey.RESERVE_ADDITIONAL_DEVICE);
            additionalCheckBox = new JCheckBox("Reserve Additional Device", reserve);
            additionalCheckBox.addActionListener(e -> UserPreferences.getInstance().setValue(SettingsKey.RESERVE_ADDITIONAL_DEVICE, String.valueOf(additionalCheckBox.isSelected())));
        } else {
            boolean open = UserPreferences.getInstance().getBoolean(SettingsKey.OPEN_DEVICE);
            additionalCheckBox = new JCheckBox("Open Device", open);
            additionalCheckBox.addActionListener(e -> UserPreferences.getInstance().setValue(SettingsKey.OPEN_DEVICE, String.valueOf(additionalCheckBox.isSelected())));
            additionalCheckBox.setFocusable(true);
        }

        cancelButton = new JButton(Messages.getString("cancel.Action.text"));

        reserveButton = new JButton(Messages.getString("deviceReservation.ReserveButton.text"));

        fromLabel = new JLabel(Messages.getString("deviceReservation.FromButton.text"));

        toLabel = new JLabel(Messages.getString("deviceReservation.ToButton.text"));

        // The start date defaults to today. The end chooser starts empty and gets its date from
        // setToTime below.
        fromDateChooser = new JDateChooser(new Date());
        toDateChooser = new JDateChooser();


        fromTimeBox = new JComboBox<>();
        toTimeBox = new JComboBox<>();

        nowButton = new JButton(Messages.getString("deviceReservation.NowButton.text"));

        // Both boxes get the same half-hour list before being made editable, so the user can pick
        // a slot or type any time the formatter can parse.
        populateTimeBox(fromTimeBox);
        populateTimeBox(toTimeBox);

        fromTimeBox.setEditable(true);
        toTimeBox.setEditable(true);

        // The initial window runs from now to now plus the default hours. The start box shows the
        // current minute, not a rounded half-hour slot.
        DateTime now = new DateTime();
        setFromTime(now);
        setToTime(now.plusHours(AgentSettings.defaultReservationHours));

    }

    /**
     * Builds the list from today's midnight in steps of 30 minutes and shows only the time part,
     * so the date used for base never reaches the text.
     */
    private void populateTimeBox(final JComboBox<String> comboBox) {
        List<String> results = new ArrayList<String>();
        final DateTime base;
        final DateTime now = DateTime.now();
        base = new DateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), 0, 0, 0, 0);

        DateTime current = base;

        // Two entries per hour gives 48 in all, from midnight to 23:30.
        for (int i = 0; i < 24 * 2; i++) {
            results.add(current.toString(timeFormat).toLowerCase());
            current = current.plusMinutes(30);
        }

        comboBox.setModel(new DefaultComboBoxModel<>(results.toArray(new String[0])));

    }

    /**
     * Joins the date part of the start chooser with the hour and minute from the start box text
     * and drops the seconds. It throws when no date is set or the text does not parse, and its
     * callers catch that.
     */
    final DateTime getFromDateTime() {
        Date date = fromDateChooser.getDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0 and Joda months count from 1, so March is 2 here and 3 in
        // the result.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Reads the editor's current text rather than the selected item, so text that is typed but
        // not yet committed counts.
        String timeStr = (String) fromTimeBox.getEditor().getItem();
        DateTime parsedTime = timeFormat.parseDateTime(timeStr);
        return new DateTime(year, month, day, parsedTime.getHourOfDay(), parsedTime.getMinuteOfHour(), 0, 0);
    }

    /**
     * Gives the same kind of result as getFromDateTime for the end fields, splitting the date with
     * Joda instead of Calendar. A null chooser date becomes today here, because Joda reads null as
     * the current instant.
     */
    final DateTime getToDateTime() {
        Date date = toDateChooser.getDate();
        DateTime jodaDate = new DateTime(date);
        DateTime parsedTime = timeFormat.parseDateTime((String) toTimeBox.getEditor().getItem());
        return new DateTime(jodaDate.getYear(), jodaDate.getMonthOfYear(), jodaDate.getDayOfMonth(),
                parsedTime.getHourOfDay(), parsedTime.getMinuteOfHour(), 0, 0);
    }

    /**
     * Accepts the window only if both ends parse, the start is strictly before the end, and the
     * start is at most five minutes in the past; only then does it enable reserve and store both
     * ends. Example at 10:00: a start of 9:56 passes because 10:01 is not before now, while 9:54
     * fails because 9:59 is.
     */
    final boolean validateSelection() {
        try {
            final DateTime from = getFromDateTime();
            final DateTime to = getToDateTime();

            // Check for validity
            if (!from.isBefore(to.getMillis())) {
                reserveButton.setEnabled(false);
                return false;
            }

            // This lets a start up to five minutes old pass, such as one set by the now button a
            // little earlier.
            if (from.plusMinutes(5).isBeforeNow()) {
                reserveButton.setEnabled(false);
                return false;
            }

            reserveButton.setEnabled(true);
            this.reservedFrom = from;
            this.reservedTo = to;
            return true;
        } catch (Exception e) {
            // One of the user's values is not valid. Can't parse date or time
            reserveButton.setEnabled(false);
            // The document listeners call this on keystrokes, so each one that leaves unparseable
            // text logs a warning.
            log.warn("Reservation period is not valid", e);
        }
        return false;
    }

    /**
     * Start time commits and start date changes push the end forward by durationMinutes, and end
     * changes recompute durationMinutes. The text document listeners only revalidate.
     */
    private void bindListeners(AgentDevice device) {
        ((JTextComponent) fromTimeBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(new FromTimeDocumentListener(this));
        ((JTextComponent) toTimeBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(new ToTimeDocumentListener(this));

        // Registered without a property name, so it runs for every property change the chooser
        // fires, not only date changes.
        fromDateChooser.addPropertyChangeListener(new FromDateChangeListener(this));

        fromTimeBox.addActionListener(new FromTimeActionListener(this));

        toDateChooser.addPropertyChangeListener(new ToDateChangeListener(this));

        toTimeBox.addActionListener(new ToTimeActionListener(this));

        nowButton.addActionListener(new NowActionListener(this));

        cancelButton.addActionListener(new DeviceReservationCancelListener(this));

        reserveButton.addActionListener(new ReserveActionListener(this));
    }

    /**
     * Writes both the date chooser and the time box text. Once listeners are bound, this fires the
     * start date listener and the start time document listener.
     */
    void setFromTime(DateTime from) {
        Date fromDate = from.toDate();
        fromDateChooser.setDate(fromDate);
        fromTimeBox.getEditor().setItem(formatTime(from));
    }

    /**
     * Lowercasing keeps the text in the same form as the entries in the time box lists.
     */
    private String formatTime(DateTime dateTime) {
        return dateTime.toString(timeFormat).toLowerCase();
    }

    /**
     * Seven-column form with label, date and time in each row, plus the now button in the start
     * row. The start and end rows sit on form rows 1 and 3, and columns 3 and 7 are grouped to
     * share one width.
     */
    private void layoutComponents() {
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());

        FormLayout layout = new FormLayout("default, $lcgap, default:grow, $ugap, default, $lcgap, default:grow",
                "5*(default, $rgap), default");
        layout.setColumnGroups(new int[][]{{3, 7}});
        JPanel formPanel = new JPanel(layout);
        formPanel.setBorder(compoundBorder);
        formPanel.setBackground(panelBackground);

        formPanel.add(fromLabel, CC.xy(1, 1));
        formPanel.add(fromDateChooser, CC.xy(3, 1));
        formPanel.add(fromTimeBox, CC.xy(5, 1));
        formPanel.add(nowButton, CC.xy(7, 1));

        formPanel.add(toLabel, CC.xy(1, 3));
        formPanel.add(toDateChooser, CC.xy(3, 3));
        formPanel.add(toTimeBox, CC.xy(5, 3));

        contentPane.add(formPanel, BorderLayout.CENTER);

        // Button bar with the check box in the growing column on the left, and reserve and cancel
        // at equal width on the right.
        FormLayout panelLayout = new FormLayout("default:grow, $glue, $button, $rgap, $button", "pref");
        panelLayout.setColumnGroups(new int[][]{{3, 5}});
        JPanel buttonPanel = new JPanel(panelLayout);
        buttonPanel.setBorder(buttonPanelBorder);
        buttonPanel.add(additionalCheckBox, CC.xy(1, 1));
        buttonPanel.add(reserveButton, CC.xy(3, 1));
        buttonPanel.add(cancelButton, CC.xy(5, 1));
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        pack();
    }

    /**
     * Null until a window has been accepted.
     */
    @Override
    public DateTime getStartTime() {
        return reservedFrom;
    }

    @Override
    public DateTime getEndTime() {
        return reservedTo;
    }


    /**
     * Counterpart of setFromTime for the end. Callers that derive the end from the start wrap this
     * in adjustingTime so the end listeners leave durationMinutes alone.
     */
    final void setToTime(DateTime to) {
        Date toDate = to.toDate();
        toDateChooser.setDate(toDate);
        toTimeBox.getEditor().setItem(formatTime(to));
    }


    /**
     * With the flags check on this is always true; otherwise it follows the check box.
     */
    @Override
    public boolean isLicenseValid() {
        if (ExperitestFlags.isEnabled()) {
            return true;
        }
        return additionalCheckBox.isSelected();
    }

    /**
     * True whenever the box is unticked, whatever the flags check says.
     */
    @Override
    public boolean isEvaluation() {
        return !additionalCheckBox.isSelected();
    }
}
