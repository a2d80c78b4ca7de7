/*
 * Modal dialog where the user picks how iOS apps are signed on install: automatic profile choice,
 * or a specific provisioning profile from those the ProfileManager singleton holds. The
 * constructor builds the panels, then restoreSelection copies the stored user profile into the
 * combo and radio buttons. The radio and combo listeners keep selectedProfile and the info panel
 * in step while the dialog is open. Nothing is written back until OK, which stores the chosen
 * profile, or null for automatic mode, in ProfileManager. Cancel and the window close button only
 * dispose the dialog.
 */
package talberen.panels.ios.signing;

import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.ios.profile.ProvisioningProfile;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.AppDialog;
import talberen.panels.ios.ProfileImportDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.util.Collection;
import java.util.Optional;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

public class SignConfigDialog extends AppDialog {

    /**
     * Built with the platform line separator so the note under the custom option spans two lines
     * in its text area.
     */
    public static final String NOTE_TEXT = "Note: if a device isn't contained in the selected profile," +
            System.lineSeparator() + "installation will fail.";

    private JComboBox<ProfileItem> profileCombo;
    /**
     * Profile that OK will store; empty means automatic selection. It is set by the radio and
     * combo listeners and read by the OK handler.
     */
    private Optional<ProfileItem> selectedProfile = Optional.empty();
    /**
     * Makes the two radio buttons exclusive; their action commands come from SignMode values.
     */
    final ButtonGroup modeGroup = new ButtonGroup();
    /**
     * Starts disabled and is enabled by the combo's action listener.
     */
    final JButton okButton = new JButton(Messages.getString("ok.Action.text"));
    /**
     * Value column of the info panel, filled by updateProfileInfo and blanked by clearProfileInfo.
     */
    final JLabel bundleIdValue = new JLabel();
    final JLabel expirationValue = new JLabel();
    final JLabel developerValue = new JLabel();
    final JLabel devicesValue = new JLabel();
    /**
     * One panel for the dialog's lifetime: createProfileInfoPanel lays it out and returns it, and
     * setInfoEnabled recolors it.
     */
    private final JPanel infoPanel = new JPanel();
    private final int infoPanelWidth = 300;
    private final JRadioButton defaultConfigButton = new JRadioButton(Messages.getString("iosSignConf.option" +
            ".defaultConfig"));
    private final JRadioButton customProfileButton = new JRadioButton(Messages.getString("iosSignConf.option" +
            ".userSelectedProfile"));

    /**
     * The true argument makes the dialog modal. initComponents must run before restoreSelection,
     * because profileCombo only exists once the options panel has been built.
     */
    public SignConfigDialog(Window owner) {
        super(owner, true);

        initComponents();
        restoreSelection();
    }

    private void initComponents() {

        setTitle(Messages.getString("iosSignConf.Action.text"));

        JPanel contentPanel = createContentPanel();
        JPanel buttonPanel = createButtonPanel();

        JPanel containerPanel = (JPanel) getContentPane();
        containerPanel.setBorder(contentBorder);
        containerPanel.setLayout(new BorderLayout());
        containerPanel.add(contentPanel, BorderLayout.CENTER);
        containerPanel.add(buttonPanel, BorderLayout.SOUTH);

        // The same 590x365 is used as starting, preferred and minimum size, so pack() keeps that
        // size and the user can enlarge the dialog but not shrink it.
        Dimension dim = new Dimension(590, 365);

        setSize(dim);
        setPreferredSize(dim);
        setMinimumSize(dim);
        setResizable(true);
        setLocationRelativeTo(getOwner());
        setLocationByPlatform(true);
        // Closing the window therefore behaves like Cancel: nothing is stored.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        pack();
    }

    private JPanel createButtonPanel() {
        {
            okButton.setEnabled(false);
            // Writes the choice to ProfileManager. Passing null clears any stored user profile,
            // which is how automatic mode is saved.
            okButton.addActionListener(evt -> {
                final ProfileManager instance = ProfileManager.getInstance();
                if (selectedProfile.isPresent()) {
                    final ProvisioningProfile profile = selectedProfile.get().getProfile();
                    _log.debug("User defined a provision profile - name: " + profile.getName() + ", uuid: "
                            + profile.getUuid());
                    instance.setUserProfile(profile);
                } else {
                    _log.debug("The user defined profile was cleared.");
                    instance.setUserProfile(null);
                }
                dispose();
            });
        }

        final JButton cancelButton = new JButton(Messages.getString("cancel.Action.text"));
        cancelButton.addActionListener(new CancelListener(this));

        // The spec expands to six columns: glue, button, gap, button, gap, button. Only columns 4
        // and 6 are filled, so the glue pushes OK and Cancel to the right edge.
        final FormLayout buttonLayout = new FormLayout(
                "$glue, 2*($button, $rgap), $button",
                "pref");

        // Grouping columns 4 and 6 gives OK and Cancel the same width.
        buttonLayout.setColumnGroups(new int[][]{{4, 6}});

        final JPanel buttonPanel = new JPanel(buttonLayout);
        buttonPanel.setBorder(buttonPanelBorder);
        buttonPanel.add(okButton, CC.xy(4, 1));
        buttonPanel.add(cancelButton, CC.xy(6, 1));
        return buttonPanel;
    }

    private JPanel createContentPanel() {
        String text = "Select which provision profile will be used for signing when installing applications.";
        final JTextArea autoConfigText = createNoteArea(text);
        autoConfigText.setForeground(Color.BLACK);

        final JPanel optionsPanel = createOptionsPanel();
        // createProfileInfoPanel returns the infoPanel field, so this local is the same panel that
        // setInfoEnabled later recolors.
        final JPanel infoPanel = createProfileInfoPanel();
        infoPanel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        infoPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        final JLabel caption = new JLabel(Messages.getString("iosSignConf.profile.info.caption"));
        final Font font = caption.getFont();
        caption.setFont(new Font(font.getFontName(), Font.BOLD, font.getSize()));

        final JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
        contentPanel.add(autoConfigText);
        contentPanel.add(optionsPanel);
        contentPanel.add(infoPanel);
        contentPanel.setBackground(panelBackground);
        contentPanel.setBorder(contentBorder);
        return contentPanel;
    }

    private JPanel createOptionsPanel() {
        final JTextArea defProfileNote = createNoteArea("Provision profile will be selected automatically.");
        final JTextArea customProfileNote = createNoteArea(NOTE_TEXT);
        defaultConfigButton.setActionCommand(SignMode.DEFAULT.toString());
        // Switching to automatic mode clears the pending profile and greys out the combo and info
        // panel; it does not enable OK.
        defaultConfigButton.addActionListener(e -> {
            _log.trace("iOS - sign configuration dialog - selected option changed to DEFAULT");
            this.selectedProfile = Optional.empty();
            this.setInfoEnabled(false);
        });
        defaultConfigButton.setOpaque(false);

        customProfileButton.setActionCommand(SignMode.CUSTOM.toString());
        // Takes whatever item the combo currently shows; if the combo is empty this yields an
        // empty Optional, so OK would clear the stored profile.
        customProfileButton.addActionListener(e -> {
            _log.trace("iOS - sign configuration dialog - selected option changed to USER DEFINED");
            this.selectedProfile = Optional.ofNullable((ProfileItem) profileCombo.getSelectedItem());
            this.setInfoEnabled(true);
        });
        customProfileButton.setOpaque(false);

        modeGroup.add(defaultConfigButton);
        modeGroup.add(customProfileButton);


        // Editable with autocomplete so a profile can be found by typing its name. It stays
        // disabled until custom mode is chosen.
        profileCombo = new JComboBox<>();
        AutoCompleteDecorator.decorate(profileCombo);
        profileCombo.setEnabled(false);
        profileCombo.setEditable(true);
        profileCombo.setPreferredSize(new Dimension(200, 30));
        profileCombo.setMaximumSize(new Dimension(200, 30));


        // Items are added in the order ProfileManager returns them.
        final Collection<ProvisioningProfile> profiles = loadProfiles();
        for (final ProvisioningProfile profile : profiles) {
            final ProfileItem p = new ProfileItem(profile);
            profileCombo.addItem(p);
        }
        // On each action event, re-reads the combo's item, enables OK, and either fills the info
        // panel and a UUID tooltip or blanks both when nothing is selected.
        profileCombo.addActionListener(e -> {
            selectedProfile = Optional.ofNullable((ProfileItem) profileCombo.getSelectedItem());
            okButton.setEnabled(true);

            if (selectedProfile.isPresent()) {
                _log.trace("Profile selection dialog - Selected profile:\n" + selectedProfile.get().getProfile());
                updateProfileInfo(selectedProfile);
                profileCombo.setToolTipText("Profile UUID:" + selectedProfile.get().getProfile().getUuid());
            } else {
                _log.trace("Profile selection dialog - Selected profile was cleared.");
                clearProfileInfo();
                profileCombo.setToolTipText("");
            }

        });


        final JPanel innerPanel = new JPanel();
        innerPanel.setBackground(Color.white);
        final GroupLayout layout = new GroupLayout(innerPanel);
        innerPanel.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);

        // Two columns: radio buttons and their notes on the left, the combo on the right. In the
        // vertical group the combo shares a row with the custom radio button.
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(defaultConfigButton)
                        .addComponent(defProfileNote)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(customProfileButton)
                        )
                        .addComponent(customProfileNote)
                )
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(profileCombo)
                )
        );

        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(defaultConfigButton)
                .addComponent(defProfileNote)
                .addGroup(layout.createParallelGroup()
                        .addComponent(customProfileButton)
                        .addComponent(profileCombo)
                )
                .addComponent(customProfileNote)
        );

        return innerPanel;
    }

    /**
     * Only the combo selection and the radio buttons are set here; this local Optional shadows the
     * field, so the field is changed only by the listeners.
     */
    private void restoreSelection() {
        _log.trace("Initializing state of dialog.");
        final ProfileManager instance = ProfileManager.getInstance();

        final Optional<ProvisioningProfile> maybeProfile = instance.getUserProfile();
        Optional<ProfileItem> selectedProfile = maybeProfile.map(ProfileItem::new);

        _log.trace("setting in gui the user defined profile as " + selectedProfile);
        profileCombo.setSelectedItem(selectedProfile.orElse(null));
        // No stored profile means automatic mode with the combo left disabled; otherwise custom
        // mode with the combo enabled. setSelected does not fire the radio buttons' action
        // listeners, so setInfoEnabled is not called from here.
        if (!selectedProfile.isPresent()) {
            defaultConfigButton.setSelected(true);
        } else {
            profileCombo.setEnabled(true);
            customProfileButton.setSelected(true);
        }
    }

    /**
     * Read-only, transparent, non-focusable grey text that reads like a label but can wrap onto
     * the extra line in NOTE_TEXT. A null cursor makes it use its parent's cursor.
     */
    private JTextArea createNoteArea(String text) {
        final JTextArea autoConfigText = new JTextArea(text);
        autoConfigText.setEditable(false);
        autoConfigText.setOpaque(false);
        autoConfigText.setFocusable(false);
        autoConfigText.setCursor(null);
        autoConfigText.setForeground(Color.GRAY);
        return autoConfigText;
    }

    private JPanel createProfileInfoPanel() {
        final JLabel bundleId = new JLabel("Bundle ID:");
        final JLabel expiration = new JLabel("Expiration Date:");
        final JLabel developer = new JLabel("Developer:");
        final JLabel devices = new JLabel("Devices:");
        final JLabel caption = new JLabel("Selected profile info");
        final Font font = caption.getFont();
        caption.setFont(new Font(font.getFontName(), Font.BOLD, font.getSize()));

        // Caption on top, then four rows that each pair a name label with its value label.
        final GroupLayout layout = new GroupLayout(infoPanel);

        infoPanel.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);

        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup()
                        .addComponent(caption)
                        .addComponent(bundleId)
                        .addComponent(developer)
                        .addComponent(expiration)
                        .addComponent(devices)
                )
                .addGroup(layout.createParallelGroup()
                        .addComponent(bundleIdValue)
                        .addComponent(developerValue)
                        .addComponent(expirationValue)
                        .addComponent(devicesValue)
                )
        );

        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(caption)
                .addGroup(layout.createParallelGroup()
                        .addComponent(bundleId)
                        .addComponent(bundleIdValue)
                )
                .addGroup(layout.createParallelGroup()
                        .addComponent(developer)
                        .addComponent(developerValue)
                )
                .addGroup(layout.createParallelGroup()
                        .addComponent(expiration)
                        .addComponent(expirationValue)
                )
                .addGroup(layout.createParallelGroup()
                        .addComponent(devices)
                        .addComponent(devicesValue)
                )

        );

        infoPanel.setBackground(panelBackground);
        infoPanel.setBorder(new SoftBevelBorder(BevelBorder.LOWERED, Color.darkGray, Color.lightGray));
        final Dimension dimension = new Dimension(infoPanelWidth, 300);
        infoPanel.setSize(dimension);
        infoPanel.setMinimumSize(dimension);
        return infoPanel;
    }


    /**
     * Copies the manager's profiles into a new Vector, so the loop that fills the combo works on a
     * snapshot.
     */
    private Vector<ProvisioningProfile> loadProfiles() {
        return new Vector<>(ProfileManager.getInstance().getProfiles());
    }

    /**
     * JPanel.setEnabled does not reach its children, so this method also sets the foreground of
     * every direct child of the panel and swaps the panel background by hand.
     */
    private void setInfoEnabled(boolean enabled) {
        profileCombo.setEnabled(enabled);
        infoPanel.setEnabled(enabled);

        final Color backgroundColor, foregroundColor;
        if (enabled) {
            backgroundColor = panelBackground;
            UIManager.getColor("Label.background");
            foregroundColor = UIManager.getColor("Label.foreground");
        } else {
            backgroundColor = UIManager.getColor("ComboBox.disabledBackground");
            foregroundColor = UIManager.getColor("Label.disabledForeground");
        }
        infoPanel.setBackground(backgroundColor);
        final Component[] components = infoPanel.getComponents();
        for (final Component component : components) {
            component.setForeground(foregroundColor);
        }
    }

    /**
     * Precondition: the Optional is present, since get() is called without a check; the only
     * caller checks isPresent first.
     */
    private void updateProfileInfo(Optional<ProfileItem> profile) {

        final ProvisioningProfile prof = profile.get().getProfile();
        bundleIdValue.setText(prof.getBundleId());
        developerValue.setText(prof.isDeveloper() ? "Yes" : "No");
        long remainingDays = prof.getDaysToExpiration();
        // A positive day count is shown as, for example, 12 → "12 days"; zero or a negative count
        // shows "Expired".
        expirationValue.setText(remainingDays > 0 ? remainingDays + " days" : "Expired");

        String deviceList = ProfileImportDialog.buildDeviceList(prof);
        // Splitting an empty list gives one empty element, so no devices leaves the label blank.
        final String[] deviceArray = deviceList.split(",");
        final String htmlText =
                "<html>" + deviceList.replaceAll(",", "<br>") + "</html>";

        // One device is shown as is. With several, for example "a,b,c", the label shows "a, ..."
        // and the tooltip shows "<html>a<br>b<br>c</html>", one device per line.
        if (deviceArray.length == 1) {
            devicesValue.setText(deviceArray[0]);
        } else if (deviceArray.length > 1) {
            devicesValue.setText(deviceArray[0] + ", ...");
            devicesValue.setToolTipText(htmlText);
        }

    }

    /**
     * Blanks only the four value labels; the captions and the devices tooltip are not changed.
     */
    private void clearProfileInfo() {
        final String emptyString = "";
        bundleIdValue.setText(emptyString);
        developerValue.setText(emptyString);
        devicesValue.setText(emptyString);
        expirationValue.setText(emptyString);
    }

}
