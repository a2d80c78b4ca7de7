/*
 * A modal Swing dialog gathers a problem report in three text areas (scenario, expected and actual
 * results) plus options for which support data to collect. Both constructors run initComponents,
 * buildLayout and addListeners in that order: components must exist before the layout places them,
 * and listeners and initial enabled states come last. Each listener is built with the dialog
 * itself, so it can reach the package-visible components and the public result fields.
 * updateSubmitState enables Save only when all three texts are filled and the device and app
 * choices are complete.
 */
package talberen;

import com.experitest.product.ProductInfo;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.talberen.model.ImageModel;
import com.experitest.utils.Messages;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.DocumentListener;

/**
 * Dialog that collects a problem description and the options for collecting support data.
 */
public class CollectSupportDataDialog extends AppDialog {

    /**
     * Three labeled, word-wrapping text areas; Save stays disabled while any of them is empty.
     */
    private JLabel       scenarioLabel;
    private JTextArea    scenarioArea;
    private JLabel       expectedLabel;
    private JTextArea    expectedArea;
    private JLabel       actualLabel;
    private JTextArea    actualArea;


    /**
     * Package-visible, so the listener classes in this package that are given this dialog can
     * reach these components.
     */
    JCheckBox         projectCheckBox;
    JCheckBox         deviceCheckBox;
    JComboBox<Object> deviceComboBox;
    JCheckBox         deviceHtmlCheckBox;
    JCheckBox         deviceLogCheckBox;
    JCheckBox         attachAppCheckBox;
    JButton           browseButton;
    JCheckBox         cloudDataCheckBox;
    JCheckBox         latestLogsCheckBox;


    private JLabel  additionalInfoLabel;
    private JLabel  additionalTextLabel;
    JLabel attachAppLabel;
    private JButton cancelButton;
    private JButton saveButton;

    /**
     * Public, mutable state. When requiresAppFile is true, updateSubmitState keeps Save disabled
     * until appFile is non-null. includeLatestLogs starts true, matching latestLogsCheckBox, which
     * is created selected.
     */
    public boolean         requiresAppFile = false;
    public boolean         cloudDataEnabled = false;
    public boolean         includeProjectData = false;
    public File            appFile            = null;
    public boolean         collectDeviceData  = false;
    public boolean         collectHtmlReport  = false;
    public boolean         includeLatestLogs  = true;
    public File            supportFile        = null;
    /**
     * With the device checkbox ticked, updateSubmitState keeps Save disabled while this is null.
     */
    public Device selectedDevice = null;
    public ImageModel imageModel = null;
    public File selectedAppFile = null;
    public Set<File> selectedFiles = new HashSet<File>();



    /**
     * Owner-less modal variant; unlike the public constructor it does not fill the device list, so
     * the combo box starts with an empty model.
     */
    private CollectSupportDataDialog() {
        super(null,true);
        initComponents();
        buildLayout();
        addListeners();
    }

    /**
     * One DocumentListener instance is shared by all three text areas. As an instance field
     * initializer it runs before either constructor body, even though it is declared after one, so
     * it is non-null when addListeners attaches it.
     */
    private DocumentListener formChangeListener = new PathFieldListener(this);

    /**
     * After the components are wired, the device combo is filled from DeviceManager; buildLayout
     * has already centered the dialog on the owner.
     */
    public CollectSupportDataDialog(Frame owner) {
        super(owner,true);
        initComponents() ;
        buildLayout() ;
        addListeners() ;
        refreshDeviceList();
    }

    private void initComponents() {
        setTitle(Messages.getString("collectSupportData.Dialog.title", new Object[0]));

        scenarioLabel = new JLabel(Messages.getString("collectSupportData.ScenarioLabel.text", new Object[0]));
        scenarioArea = new JTextArea();
        scenarioArea.setLineWrap(true);
        scenarioArea.setWrapStyleWord(true);
        // The text areas borrow the text field border; the other two copy it from scenarioArea so
        // all three match.
        scenarioArea.setBorder(UIManager.getBorder("TextField.border"));

        expectedLabel = new JLabel(Messages.getString("collectSupportData.ExpectedResultsLabel.text", new Object[0]));
        expectedArea = new JTextArea();
        expectedArea.setLineWrap(true);
        expectedArea.setWrapStyleWord(true);
        expectedArea.setBorder(scenarioArea.getBorder());

        actualLabel = new JLabel(Messages.getString("collectSupportData.ActualResultsLabel.text", new Object[0]));
        actualArea = new JTextArea();
        actualArea.setLineWrap(true);
        actualArea.setWrapStyleWord(true) ;
        actualArea.setBorder(scenarioArea.getBorder());

        projectCheckBox = new JCheckBox(Messages.getString("collectSupportData.ProjectCheckbox.text", new Object[0]));
        projectCheckBox.setOpaque(false);

        deviceCheckBox = new JCheckBox(Messages.getString("collectSupportData.DeviceCheckbox.text", new Object[0]));
        deviceCheckBox.setOpaque(false);

        deviceComboBox = new JComboBox<Object>();
        deviceComboBox.setOpaque(false);

        deviceHtmlCheckBox = new JCheckBox(Messages.getString("collectSupportData.DeviceHtmlCheckbox.text", new Object[0]));
        deviceHtmlCheckBox.setOpaque(false);
        // Both device detail checkboxes start enabled only if deviceCheckBox is selected, which it
        // is not yet, so they start disabled. The log option starts selected, which already meets
        // updateSubmitState's need for log or HTML once device data is ticked.
        deviceHtmlCheckBox.setEnabled(deviceCheckBox.isSelected());

        deviceLogCheckBox = new JCheckBox(Messages.getString("collectSupportData.DeviceLogCheckbox.text", new Object[0]));
        deviceLogCheckBox.setOpaque(false);
        deviceLogCheckBox.setEnabled(deviceCheckBox.isSelected());
        deviceLogCheckBox.setSelected(true);

        attachAppCheckBox = new JCheckBox(Messages.getString("collectSupportData.AttachAppFileCheckbox.text", new Object[0]));
        attachAppCheckBox.setOpaque(false);

        browseButton = new JButton(Messages.getString("collectSupportData.BrowseButton.text", new Object[0]));
        browseButton.setOpaque(false);

        attachAppLabel = new JLabel();

        cloudDataCheckBox = new JCheckBox(Messages.getString("collectSupportData.CollectCloudData.text", new Object[0]));
        cloudDataCheckBox.setOpaque(false);
        // Starts selected here; setCloudDataAvailable later overwrites both its enabled and its
        // selected state.
        cloudDataCheckBox.setSelected(true);

        latestLogsCheckBox = new JCheckBox(Messages.getString("collectSupportData.CollectOnlyLatestLogs.text", new Object[0]));
        latestLogsCheckBox.setOpaque(false);
        latestLogsCheckBox.setSelected(true);

        additionalInfoLabel = new JLabel(Messages.getString("collectSupportData.AdditionalInfoLabel.text", new Object[0]));
        additionalTextLabel = new JLabel() ;
        // The label is a localized template filled with the product name joined directly to its
        // version, plus one of two localized strings chosen by ProductInfo.enterprise.
        String part1 = Messages.getString("collectSupportData.AdditionalText.prefix", new Object[]{ProductInfo.pname+ProductInfo.getVersion(),(ProductInfo.enterprise?
                Messages.getString("collectSupportData.AdditionalText.prefix1", new Object[0])
                : Messages.getString("collectSupportData.AdditionalText.prefix2", new Object[0]))});
        additionalTextLabel.setText(part1);

        saveButton = new JButton(Messages.getString("collectSupportData.SaveButton.text", new Object[0]));
        cancelButton = new JButton(Messages.getString("cancel.Action.text", new Object[0]));
    }


    private void buildLayout() {
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());

        FormLayout formLayout;
        CellConstraints cc = new CellConstraints();
        
        // Columns: a 5px margin, the label column, a gap and a growing field column. Rows: 1, 3
        // and 5 hold the text areas, row 7 the project option, then rows 9, 11, 13, 15, 17 and 19
        // hold the device, device-data, app, cloud, latest-logs and additional-info panels, with
        // gap rows between.
        formLayout = new FormLayout("5px, default, $lcgap, default:grow", "fill:40dlu:grow, 3*($rgap, fill:default:grow), $ugap, default, $ugap, default, $rgap, default, $ugap, default, $ugap, default, $ugap, default");
        // Row group {1, 3, 5} gives the three text rows equal height, so all share at least row
        // 1's 40dlu minimum.
        formLayout.setRowGroups(new int[][]{{1, 3, 5}});

        JPanel dataPanel = new JPanel(formLayout);
        dataPanel.setBorder(compoundBorder);
        dataPanel.setBackground(panelBackground);

        dataPanel.add(scenarioLabel,  cc.xy(2, 1, CellConstraints.DEFAULT, CellConstraints.TOP));
        dataPanel.add(new JScrollPane(scenarioArea), cc.xy(4, 1));
        dataPanel.add(expectedLabel,  cc.xy(2, 3, CellConstraints.DEFAULT, CellConstraints.TOP));
        dataPanel.add(new JScrollPane(expectedArea), cc.xy(4, 3));
        dataPanel.add(actualLabel,    cc.xy(2, 5, CellConstraints.DEFAULT, CellConstraints.TOP));
        dataPanel.add(new JScrollPane(actualArea), cc.xy(4, 5));

        JPanel projectPanel = new JPanel();
        projectPanel.setOpaque(false);
        FormLayout fLayout = new FormLayout("default","default");
        projectPanel.setLayout(fLayout);
        projectPanel.add(projectCheckBox,cc.xy(1,1));
        
        // The option panels span all four columns from column 1, so they start in the 5px margin,
        // while the additional-info panel in row 19 starts at column 2.
        dataPanel.add(projectPanel, cc.xywh(1, 7, 4, 1));
        
        JPanel devicePanel = new JPanel();
        devicePanel.setOpaque(false);
        FormLayout deviceLayout = new FormLayout("default, $lcgap, 50dlu:grow","default");
        devicePanel.setLayout(deviceLayout);
        devicePanel.add(deviceCheckBox, cc.xy(1, 1));
        devicePanel.add(deviceComboBox, cc.xy(3, 1));
        
        dataPanel.add(devicePanel, cc.xywh(1, 9, 4, 1));

        
        JPanel deviceDataPanel = new JPanel();
        deviceDataPanel.setOpaque(false);
        FormLayout deviceDataLayout = new FormLayout(
            "default, $lcgap, default, $ugap, default:grow","default, $rgap, default, $ugap, default:grow");
        deviceDataPanel.setLayout(deviceDataLayout);
        // Columns 1 and 3 of this panel hold nothing, so the two gaps before column 5 indent the
        // log and HTML checkboxes under the device checkbox.
        deviceDataPanel.add(deviceLogCheckBox, cc.xy(5, 1, CellConstraints.LEFT, CellConstraints.DEFAULT));
        deviceDataPanel.add(deviceHtmlCheckBox, cc.xy(5, 3, CellConstraints.LEFT, CellConstraints.DEFAULT));
        
        dataPanel.add(deviceDataPanel, cc.xywh(1, 11, 4, 1));

        JPanel attachAppPanel = new JPanel();
        attachAppPanel.setOpaque(false);
        FormLayout attachAppLayout = new FormLayout("default, $lcgap, default, $ugap, default:grow","default");
        attachAppPanel.setLayout(attachAppLayout);
        attachAppPanel.add(attachAppCheckBox, cc.xy(1, 1));
        attachAppPanel.add(browseButton, cc.xy(3, 1, CellConstraints.LEFT, CellConstraints.DEFAULT));
        attachAppPanel.add(attachAppLabel, cc.xy(5, 1));
        
        dataPanel.add(attachAppPanel, cc.xywh(1, 13, 4, 1));

        JPanel collectCloudPanel = new JPanel();
        collectCloudPanel.setOpaque(false);
        collectCloudPanel.setLayout(new FormLayout("default","default"));
        collectCloudPanel.add(cloudDataCheckBox, cc.xy(1,1));
        dataPanel.add(collectCloudPanel, cc.xywh(1, 15, 4, 1));

        JPanel collectLatestLogsPanel = new JPanel() ;
        collectLatestLogsPanel.setOpaque(false);
        collectLatestLogsPanel.setLayout(new FormLayout("default", "default"));
        collectLatestLogsPanel.add(latestLogsCheckBox,cc.xy(1,1));
        dataPanel.add(collectLatestLogsPanel, cc.xywh(1,17,4,1));

        JPanel additionalPanel = new JPanel(new FormLayout("default, $lcgap, default:grow","fill:default:grow"));
        additionalPanel.setOpaque(false);
        additionalPanel.add(additionalInfoLabel, cc.xy(1, 1));
        additionalPanel.add(additionalTextLabel, cc.xy(3, 1));

        dataPanel.add(additionalPanel, cc.xywh(2, 19, 3, 1));

        contentPane.add(dataPanel,BorderLayout.CENTER);

        // The glue column pushes the buttons to the right; column group {2, 4} gives Save and
        // Cancel equal width.
        formLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
        formLayout.setColumnGroups(new int[][]{{2, 4}});

        JPanel buttonPanel = new JPanel(formLayout);
        buttonPanel.setBorder(buttonPanelBorder);
        buttonPanel.add(saveButton, cc.xy(2, 1));
        buttonPanel.add(cancelButton, cc.xy(4, 1));

        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        // pack sizes the dialog from the layouts before it is made non-resizable and centered.
        // With the private constructor getOwner is null, and setLocationRelativeTo(null) centers
        // it on the screen.
        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());

    }

    /**
     * Also sets initial enabled states: the device combo, Browse and Save start disabled. Within
     * this class, Save is enabled only through updateSubmitState.
     */
    private void addListeners() {
        addWindowListener(new DialogWindowListener(this));
        scenarioArea.getDocument().addDocumentListener(formChangeListener);
        expectedArea.getDocument().addDocumentListener(formChangeListener);
        actualArea.getDocument().addDocumentListener(formChangeListener);
        deviceCheckBox.addActionListener(new SupportOptionsListener(this));
        deviceLogCheckBox.addActionListener(new DeviceLogCheckboxListener(this));
        deviceHtmlCheckBox.addActionListener(new DeviceHtmlCheckboxListener(this));
        deviceComboBox.setEnabled(false);
        deviceComboBox.addActionListener(new DeviceComboListener(this));
        projectCheckBox.addActionListener(new ProjectCheckboxListener(this));
        cloudDataCheckBox.addActionListener(new CloudCheckboxListener(this));
        latestLogsCheckBox.addActionListener(new LatestLogsCheckboxListener(this));
        attachAppCheckBox.addActionListener(new ApplicationCheckboxListener(this));
        browseButton.setEnabled(false);
        browseButton.addActionListener(new BrowseButtonListener(this));
        // Save becomes the root pane's default button, but it starts disabled.
        getRootPane().setDefaultButton(saveButton);
        saveButton.setEnabled(false);
        saveButton.addActionListener(new SaveSupportDataListener(this));
        cancelButton.addActionListener(new CancelButtonListener(this));
    }



    /**
     * Rebuilds the combo from DeviceManager's current devices, then reselects the previously
     * selected item. If that item is not in the new list, a non-editable JComboBox ignores the
     * reselect.
     */
    public void refreshDeviceList() {
        Object selectedItem = deviceComboBox.getSelectedItem();
        deviceComboBox.setModel(new DefaultComboBoxModel<Object>(DeviceManager.getInstance().getDevices().toArray()));
        deviceComboBox.setSelectedItem(selectedItem);
    }

    /**
     * Example: all three texts non-empty, device checkbox ticked, a device chosen, log and HTML
     * both cleared gives validSelection false, so Save stays disabled; ticking either option makes
     * it true. With the device checkbox unticked, no device field is checked. Only document length
     * counts, so a field holding only spaces counts as filled.
     */
    final void updateSubmitState() {
        boolean textFilledIn = scenarioArea.getDocument().getLength() > 0;
        boolean expFilledIn = expectedArea.getDocument().getLength() > 0;
        boolean actFilledIn = actualArea.getDocument().getLength() > 0;
        boolean validSelection = !(deviceCheckBox.isSelected() && (selectedDevice == null || !deviceLogCheckBox.isSelected() && !deviceHtmlCheckBox.isSelected()));
        boolean appSelected = !(requiresAppFile && appFile == null);
        saveButton.setEnabled(textFilledIn && expFilledIn && actFilledIn && validSelection && appSelected);
    }



    /**
     * Hides and then disposes the dialog; the public result fields keep their values afterwards.
     */
    void onWindowClosing(WindowEvent e) {
        setVisible(false);
        dispose();
    }

    /**
     * Returns the raw, untrimmed text; the other two getters do the same for their areas.
     */
    public String getScenario() {
        return scenarioArea.getText();
    }

    public String getExpected() {
        return expectedArea.getText();
    }

    public String getActual() {
        return actualArea.getText();
    }

    /**
     * Cloud data is offered when either projects or accounts are accessible. The checkbox is
     * enabled and selected together, so when neither is accessible it ends cleared and disabled,
     * overriding the selected default from initComponents.
     */
    public void setCloudDataAvailable(boolean accessibleProjects, boolean accessibleAccounts) {
        cloudDataEnabled = accessibleProjects || accessibleAccounts;
        cloudDataCheckBox.setEnabled(this.cloudDataEnabled);
        cloudDataCheckBox.setSelected(this.cloudDataEnabled);
    }
}
