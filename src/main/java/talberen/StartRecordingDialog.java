/*
 * Builds the modal dialog that asks how to record. It lays out the type, application, URL and
 * dynamic controls in a form grid. The behaviour is wired to listener objects that receive this
 * dialog, and through it they reach its fields and helpers such as updateControls and the
 * adjusting flag. The list of recent URLs is static, so every dialog instance shares it. It is
 * read once from the user preferences when the class loads and written back on dispose.
 */
package talberen;

import com.experitest.talberen.model.UserPreferences;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * What to record: the recording type (grouped under headings), the application for native
 * recording, or the start URL for web recording, picked from the URLs recorded before.
 */
public class StartRecordingDialog extends AppDialog {

    /**
     * Preference key under which the recent URLs are stored as one string, with the URLs joined by
     * newline characters.
     */
    private static final String RECENT_URLS_KEY = "recording.recent.urls";
    /**
     * Entries are matched by text: isWeb tests for "Web" and isApplication tests for
     * "Application". The constructor picks index 1, which is "Web".
     */
    private static final String[] RECORDING_TYPES = { "Web Recording", "Web", "Native Recording", "Application",
            "Dynamic Native Recording", "Image And Text Recording", "Image And Text" };

    /** URLs recorded before, most recent first, kept in the user preferences. */
    static final List<String> recentUrls = new ArrayList<String>();

    static {
        // A missing or empty value leaves the list empty. Otherwise each newline-separated piece
        // becomes one entry, in stored order.
        String stored = UserPreferences.getInstance().getValue(RECENT_URLS_KEY);
        if (stored != null && !stored.isEmpty())
            recentUrls.addAll(Arrays.asList(stored.split("\n")));
    }

    JComboBox<Object> recordingTypeCombo;
    JLabel applicationLabel;
    JComboBox<Object> applicationCombo;
    JTextField urlField;
    JCheckBox dynamicCheckBox;

    /**
     * The applications array fills the application combo. If it is empty, nothing is selected
     * there, so OK stays disabled for application recording.
     */
    public StartRecordingDialog(Frame owner, String[] applications) {
        super(owner, true);
        setTitle(Messages.getString("startRecording.Dialog.title"));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Closing the window counts as a cancel; only OK clears it.
        cancelled = true;

        recordingTypeCombo = new JComboBox<Object>(RECORDING_TYPES);
        applicationLabel = new JLabel(Messages.getString("startRecording.ApplicationLabel.text"));
        applicationCombo = new JComboBox<Object>(applications);
        urlField = new JTextField(30);
        // The suggestion combo and its model are not fields; only the listeners given them below
        // can reach them.
        JComboBox<Object> suggestionCombo = new JComboBox<Object>();
        DefaultComboBoxModel<Object> suggestionModel = new DefaultComboBoxModel<Object>();
        suggestionCombo.setModel(suggestionModel);
        // The box starts checked only when the preference is exactly "true". A null or any other
        // value leaves it unchecked.
        dynamicCheckBox = new JCheckBox(Messages.getString("startRecording.DynamicCheckBox.text"),
                "true".equals(UserPreferences.getInstance().getValue("default.recording.dynamic")));
        dynamicCheckBox.setOpaque(false);
        JButton newSessionButton = new JButton(Messages.getString("startRecording.NewSessionButton.text"));
        JButton infoButton = new JButton(Messages.getString("startRecording.InfoButton.text"));
        okButton.setText(Messages.getString("ok.Action.text"));
        JButton cancelButton = new JButton(Messages.getString("cancel.Action.text"));

        recordingTypeCombo.addActionListener(new RecordingTypeListener(this));
        applicationCombo.addActionListener(new ApplicationComboListener(this));
        urlField.getDocument().addDocumentListener(new ComboDocumentListener(this, suggestionCombo, suggestionModel));
        urlField.addKeyListener(new ComboKeyAdapter(this, suggestionCombo));
        suggestionCombo.addActionListener(new ComboInputListener(this, suggestionCombo));
        dynamicCheckBox.addActionListener(new DynamicCheckboxListener(this));
        newSessionButton.addActionListener(new NewSessionListener(this));
        infoButton.addActionListener(new InfoButtonListener(this));
        okButton.addActionListener(new RecordingOkListener(this));
        cancelButton.addActionListener(new RecordingCancelListener(this));

        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());
        // The grid has five columns: a right-aligned label, a gap, a growing field, a gap and a
        // side control. Its content rows 1, 3, 5 and 7 are separated by 3dlu gaps.
        JPanel body = new JPanel(new FormLayout("right:pref, 3dlu, pref:grow, 3dlu, pref", "p, 3dlu, p, 3dlu, p, 3dlu, p"));
        body.setBorder(compoundBorder);
        body.setBackground(panelBackground);
        body.add(new JLabel(Messages.getString("startRecording.TypeLabel.text")), CC.xy(1, 1));
        body.add(recordingTypeCombo, CC.xy(3, 1));
        body.add(infoButton, CC.xy(5, 1));
        body.add(applicationLabel, CC.xy(1, 3));
        body.add(applicationCombo, CC.xy(3, 3));
        body.add(new JLabel(Messages.getString("startRecording.UrlLabel.text")), CC.xy(1, 5));
        body.add(urlField, CC.xy(3, 5));
        body.add(suggestionCombo, CC.xy(5, 5));
        body.add(dynamicCheckBox, CC.xy(3, 7));
        body.add(newSessionButton, CC.xy(5, 7));
        contentPane.add(body, BorderLayout.CENTER);
        FormLayout layout = new FormLayout("$glue, $button, $rgap, $button", "pref");
        // Grouping columns 2 and 4 gives OK and Cancel the same width.
        layout.setColumnGroups(new int[][] { { 2, 4 } });
        JPanel buttonPane = new JPanel(layout);
        buttonPane.setBorder(buttonPanelBorder);
        buttonPane.add(okButton, CC.xy(2, 1));
        buttonPane.add(cancelButton, CC.xy(4, 1));
        contentPane.add(buttonPane, BorderLayout.SOUTH);

        // Runs after every listener is registered, so the type listener sees this first change.
        // The selection moves from index 0 to "Web".
        recordingTypeCombo.setSelectedIndex(1);
        // Packing comes before centring so the dialog has its final size when it is placed over
        // the owner.
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * The flag is stored on the combo itself as a client property, so any code holding the combo
     * can set or read it.
     */
    static void setAdjusting(JComboBox<?> combo, boolean adjusting) {
        combo.putClientProperty("is_adjusting", adjusting);
    }

    static boolean isAdjusting(JComboBox<?> combo) {
        // Returns false until the flag has been set, because a missing property is null and is not
        // equal to TRUE.
        return Boolean.TRUE.equals(combo.getClientProperty("is_adjusting"));
    }

    boolean isApplication() {
        return "Application".equals(recordingTypeCombo.getSelectedItem());
    }

    boolean isWeb() {
        return "Web".equals(recordingTypeCombo.getSelectedItem());
    }

    /**
     * Enables what the chosen type uses; OK needs a URL for web recording and an application for
     * native recording.
     */
    void updateControls() {
        // The dynamic box is enabled for every type except web, and the URL field only for web.
        urlField.setEnabled(isWeb());
        dynamicCheckBox.setEnabled(!isWeb());
        // A URL of only spaces trims to empty, so it keeps OK disabled.
        if (isWeb())
            okButton.setEnabled(!urlField.getText().trim().isEmpty());
        else if (isApplication())
            okButton.setEnabled(applicationCombo.getSelectedItem() != null);
        else
            okButton.setEnabled(true);
    }

    /**
     * Keeps the type choice on a recording type, not on a heading; with reset it goes back to the
     * first type.
     */
    void refreshRecordingTypes(boolean reset) {
        // An index of -1 means nothing is selected. That case, like reset, falls back to index 1.
        if (reset || recordingTypeCombo.getSelectedIndex() < 0)
            recordingTypeCombo.setSelectedIndex(1);
    }

    /**
     * On OK, the web URL is kept first among the recent URLs.
     */
    @Override
    public void dispose() {
        String url = urlField.getText().trim();
        // A window close or cancel leaves cancelled true, so nothing is saved.
        if (!cancelled && isWeb() && !url.isEmpty()) {
            // Removing the URL before inserting it keeps it in the list only once. For example,
            // [a, b, c] with b becomes [b, a, c].
            recentUrls.remove(url);
            recentUrls.add(0, url);
            UserPreferences.getInstance().setValue(RECENT_URLS_KEY, String.join("\n", recentUrls));
        }
        // Runs last, so the URL is read from the field before the window is released.
        super.dispose();
    }
}
