/*
 * Shows a fixed grid of ten agent rows, each with a port spinner, start and stop buttons, a status
 * label and a licence label, with an optional licence note above them. The constructor builds the
 * rows and the note text, lays them out, and then wires the OK and refresh buttons. updateState
 * recomputes every row from AgentManager and LicenseManager. It runs once during construction and
 * again from SpinnerChangeListener after each port change. All rows edit and show the same single
 * agent port and status, and they differ only by their index relative to the licensed agent count.
 */
package talberen;

import com.experitest.image.agent.AgentManager;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.TalbeRenAction;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.WindowConstants;

public class AgentsConfigDialog extends AppDialog {

    /**
     * One entry per agent slot. The count of ten is repeated in the loop bounds of initComponents,
     * buildLayout and updateState, and in the 9* row spec, so all of these must change together.
     */
    private ConnectivityRow[] agentRows = new ConnectivityRow[10];
    /**
     * Set once in initComponents and read by buildLayout, so it must be non-null before layout. An
     * empty value means no note label and a 25px first row.
     */
    private String noteText;

    private JButton refreshButton = new JButton(Messages.getString("refresh.Action.text"));

    public AgentsConfigDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must run first because buildLayout reads noteText and agentRows.
        // registerListeners comes last because buildLayout replaces refreshButton, so its listener
        // must be added to the replaced instance, which is the one on screen.
        initComponents();
        buildLayout();
        registerListeners();
    }

    private void initComponents() {
        setTitle(Messages.getString("agentsConfiguration.Dialog.title"));
        for (int i = 0; i < 10; i++) {
            ConnectivityRow row = new ConnectivityRow();
            row.label = new JLabel();
            row.label.setText("#" + (i + 1));
            row.spinner = new JSpinner();
            // The "#" pattern shows the port without grouping separators, for example 8889 rather
            // than 8,889.
            row.spinner.setEditor(new JSpinner.NumberEditor(row.spinner, "#"));
            row.spinner.setValue(AgentManager.getInstance().getAgentPort());
            // Each row has its own listener, but every one of them writes the same AgentManager
            // port.
            row.spinner.addChangeListener(new SpinnerChangeListener(this, row));
            row.primaryButton = new JButton();
            row.primaryButton.addActionListener(new StartButtonListener(this));
            row.primaryButton.setIcon(TalbeRenAction
                    .loadIcon("/talberen/resources/PlayAction"));
            row.primaryButton.setToolTipText(Messages
                    .getString("agentsConfiguration.PlayButton.tooltip"));
            row.secondaryButton = new JButton();
            row.secondaryButton.addActionListener(new StopButtonListener(this));
            row.secondaryButton.setIcon(TalbeRenAction
                    .loadIcon("/talberen/resources/StopAction"));
            row.secondaryButton.setToolTipText(Messages
                    .getString("agentsConfiguration.StopButton.tooltip"));
            // Only the first row skips hideControls.
            if (i > 0) {
                row.hideControls();
            }
            row.titleLabel = new JLabel();
            row.noteLabel = new JLabel();
            agentRows[i] = row;
        }
        // Runs before layout, so pack later sizes the labels using their initial enablement and
        // text.
        updateState();
        // Fewer than two licensed agents selects the first note. Otherwise a restricted licence
        // selects the second note, and anything else gives no note.
        if (LicenseManager.getInstance().getAgentCount() < 2)
            noteText =  Messages.getString("agentsConfiguration.Note.text1");
        else {
            if (LicenseManager2.getInstance().isRestricted()) {
                noteText = Messages.getString("agentsConfiguration.Note.text2");
            } else {
                noteText = "";
            }
        }
    }

    private void buildLayout() {
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());
        refreshButton = new JButton(Messages.getString("refresh.Action.text"));
        getRootPane().setDefaultButton(refreshButton);
        String rowSize = "25";
        if (noteText.length() > 0)
        {
            // A taller first row leaves room for the wrapped note text.
            rowSize = "56";
        }
        // Odd columns hold the label, spinner, both buttons, status and licences, and even columns
        // are gaps. The rows are a fixed-height row 1, then nine content-and-gap pairs and a final
        // content row, so the content rows are 1, 3, ..., 21.
        FormLayout layout = new FormLayout(
                "default, $lcgap, 110dlu, $ugap, default, $rgap, default, $rgap, default, $ugap, default",
                "top:" + rowSize + "px, $ugap, 9*(default, $rgap), default, $ugap");
        JPanel panel = new JPanel(layout);
        panel.setBorder(compoundBorder);
        panel.setBackground(panelBackground);
        // With a note, the note takes row 1 and agent i goes to row 3 + 2i, so agents fill rows 3
        // to 21. Without a note, agents fill rows 1 to 19, and agent #1 sits in the fixed-height
        // row.
        int row = 1;
        if (noteText.length() > 0)
        {
            // Spans all 11 columns, and the HTML wrapper lets the long note wrap.
            panel.add(new JLabel("<html>"+noteText+"</html>"), CC.xywh(1, row, 11, 1));
            row = row+2;
        }
        for (int i = 0; i < 10; i++) {
            panel.add(agentRows[i].label, CC.xy(1, row + (i) * 2));
            panel.add(agentRows[i].spinner, CC.xy(3, row + (i) * 2));
            panel.add(agentRows[i].primaryButton, CC.xy(5, row + (i) * 2));
            panel.add(agentRows[i].secondaryButton, CC.xy(7, row + (i) * 2));
            panel.add(agentRows[i].titleLabel, CC.xy(9, row + (i) * 2));
            panel.add(agentRows[i].noteLabel, CC.xy(11, row + (i) * 2));
        }
        contentPane.add(panel, BorderLayout.CENTER);
        FormLayout buttonLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
        // The column group gives refresh and OK the same width, and the glue column pushes both
        // buttons to the right.
        buttonLayout.setColumnGroups(new int[][]{{2, 4}});
        JPanel buttonPanel = new JPanel(buttonLayout);
        buttonPanel.setBorder(buttonPanelBorder);
        buttonPanel.add(okButton, CC.xy(4, 1));
        buttonPanel.add(refreshButton, CC.xy(2, 1));
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
        // pack sizes the dialog to the layout's preferred size, which then stays fixed because
        // resizing is turned off.
        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());
    }

    private void registerListeners() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        okButton.addActionListener(new OkButtonListener(this));
        refreshButton.addActionListener(new RefreshButtonListener(this));
    }

    final void updateState() {
        int licenseAgentCount = LicenseManager.getInstance().getAgentCount();
        // Fetched once per call, so the counts consumed by appendLicenseType carry across rows 0
        // to 9 in order and start fresh on the next call.
        Map<LicenseFeature, Integer> licensePortCount = LicenseManager.getInstance().getFeatureCounts();
        for (int i = 0; i < 10; i++) {
            // Example: with a licensed count of 3 and the manager enabled and running, rows 0 to 2
            // are enabled with only stop clickable, while rows 3 to 9 are disabled and titled
            // "Disabled".
            boolean isEnabled = (AgentManager.getInstance().isEnabled() && i < licenseAgentCount);
            boolean isRunning = (AgentManager.getInstance().isRunning() && i < licenseAgentCount);
            agentRows[i].label.setEnabled(isEnabled);
            agentRows[i].spinner.setEnabled(isEnabled);
            agentRows[i].primaryButton.setEnabled(isEnabled && !isRunning);
            agentRows[i].secondaryButton.setEnabled(isEnabled && isRunning);
            String title = i < licenseAgentCount ? AgentManager.getInstance().getStatus() : "Disabled";
            agentRows[i].titleLabel.setText(title);
            Set<LicenseFeature> enabledLicenses = LicenseManager.getInstance().getFeatures(i);
            StringBuilder licenseBldr = new StringBuilder("<html>");
            if(enabledLicenses.contains(LicenseFeature.ANDROID)) {
                appendLicenseType(LicenseFeature.ANDROID, licensePortCount, licenseBldr, "Android");
            }
            if(enabledLicenses.contains(LicenseFeature.IOS)) {
                appendLicenseType(LicenseFeature.IOS, licensePortCount, licenseBldr, "iOS");
            }
            if(enabledLicenses.contains(LicenseFeature.BLACKBERRY)) {
                appendLicenseType(LicenseFeature.BLACKBERRY, licensePortCount, licenseBldr, "Blackberry");
            }
            if(enabledLicenses.contains(LicenseFeature.WINDOWS_PHONE)) {
                appendLicenseType(LicenseFeature.WINDOWS_PHONE, licensePortCount, licenseBldr, "WP8");
            }
            String licenseStr = licenseBldr.toString();
            // Every appended type ends with a comma, so the last one is trimmed:
            // "<html>*Android*,iOS," becomes "<html>*Android*,iOS". With no types the text stays
            // "<html>" alone.
            if(licenseStr.endsWith(",")) {
                licenseStr = licenseStr.substring(0, licenseStr.length() - 1);
            }
            // Cleared first so that disabled rows show no licences.
            agentRows[i].noteLabel.setText("");
            if(isEnabled) {
                agentRows[i].noteLabel.setText(licenseStr);
            }
        }
    }

    // Types that still have a counted licence are wrapped in asterisks; each use consumes one count.
    private void appendLicenseType(LicenseFeature licenseType, Map<LicenseFeature, Integer> licensePortCount, StringBuilder licenseBldr, String lName) {
        boolean getLicense = false;
        if (licensePortCount.containsKey(licenseType)){
            licenseBldr.append("*");
            // Map.merge adds -1, and a result of zero or less makes the function return null,
            // which removes the key. Example: with an Android count of 2, the first matching row
            // is starred and leaves 1, the second is starred and removes the key, and the third
            // gets plain "Android".
            licensePortCount.merge(licenseType, -1, (i,j) -> (i+j > 0) ? i+j : null);
            getLicense = true;
        }
        licenseBldr.append(lName);
        if(getLicense) { licenseBldr.append("*");}
        licenseBldr.append(',');
    }
}
