/*
 * Shows license text in an editor pane above a table of license properties. Buttons let the user
 * import a license file, enter a seat license, use a floating license, open the base folder and
 * open a local web portal. Construction order matters: initComponents builds the widgets and fills
 * the table from properties, buildLayout places them and packs, and addListeners wires each button
 * to a small listener class that calls back into this dialog. Both activation paths pass a fixed
 * license file path to a LicenseActivationWorker.
 */
package talberen;

import com.experitest.common.AppPaths;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.ActivateFloatingLicenseAction;
import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.StyledTable;
import talberen.app.widget.infra.ToolButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class LicenseInfoDialog extends AppDialog
{
    public LicenseInfoDialog(Frame owner, boolean modal, Properties p, String info, String title, boolean visible, boolean exitOnClose)
    {
        super(owner, modal);
        // These fields are stored before initComponents runs because populateTable reads
        // properties and the visibility check reads tableVisible.
        this.exitOnClose = exitOnClose;
        this.tableVisible = visible;
        properties = p;
        initComponents();
        buildLayout();
        addListeners();
        // The text is set last because infoPane only exists once initComponents has created it.
        infoPane.setText(info);
    }

    private void addListeners()
    {
        // Closing through the window frame only disposes the dialog; the System.exit applied for
        // exitOnClose happens in the OK listener alone.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        okButton.addActionListener(new LicenseOkListener(this));
        importFileButton.addActionListener(new ImportFileListener(this));
        seatLicenseButton.addActionListener(new InsertStringListener(this));
        // setAction configures the button from the shared action, so its enabled state follows the
        // action, and its text and tooltip may be replaced by the action's own.
        floatingLicenseButton.setAction(ActivateFloatingLicenseAction.getInstance());
        openLogsButton.addActionListener(new OpenLogsListener(this));
        webPortalButton.addActionListener(new WebPortalListener(this));
    }

    /**
     * Reading confirmed right after setVisible(true) relies on the entry dialog blocking until it
     * closes; an unconfirmed dialog ends here with nothing activated.
     */
    final void insertLicenseString()
    {
        LicenseDialog dialog = new LicenseDialog();
        dialog.pack();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        if(!dialog.confirmed)
            return;
        // The worker gets a null input file, so it takes its registration branch and activates
        // dialog.getRegistration() against the fixed license path.
        File file = getLicenseFile();
        (new LicenseActivationWorker(this, null, dialog.getRegistration(), file)).execute();
    }

    final void importLicenseFile()
    {
        JFileChooser fileChooser = FileChooserUtils.createFileChooser("license.file.path", System.getProperty("user.home"), false);
        FileChooserUtils.refreshChooser(fileChooser);
        fileChooser.setDialogTitle(Messages.getString("languageSelection.FileDialog.title"));
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // The accept-all filter stays available, while setFileFilter below makes the .lic/.v2c
        // filter the one selected at first.
        fileChooser.setAcceptAllFileFilterUsed(true);
        fileChooser.setFileFilter(new LicenseFileFilter(this));
        if(fileChooser.showDialog(ApplicationController.getInstance().getFrame(), Messages.getString("importFromAndroid.ImportButton.text")) == JFileChooser.APPROVE_OPTION)
        {
            File selectedFile = fileChooser.getSelectedFile();
            File file = null;
            // Picking the fixed license file itself ends the import with no activation. The check
            // uses File.equals, so it compares path names, not resolved files.
            if(selectedFile.equals(file = getLicenseFile()))
                return;
            (new LicenseActivationWorker(this, selectedFile, null, file)).execute();
        }
    }

    /**
     * Builds <base dir>/license/license.lic; both activation paths hand this path to the worker.
     */
    private static File getLicenseFile()
    {
        File file = AppPaths.getBaseDir();
        file = new File(file, "license");
        file = new File(file, "license.lic");
        return file;
    }

    private void initComponents()
    {
        setTitle(Messages.getString("licenseInformation.Dialog.title"));
        infoPane = FileChooserUtils.createEditorPane();
        licenseTable = new StyledTable();
        licenseTable.setFillsViewportHeight(true);
        licenseTable.setBackground(panelBackground);
        licenseTable.getTableHeader().setBackground(panelBackground);
        licenseTable.setDefaultRenderer(Object.class, StyledTable.highlightRenderer);
        licenseTable.setFocusable(false);
        // The model is built from properties here, which is why the constructor assigns that field
        // first.
        populateTable();
        // Only the table is hidden; buildLayout still adds its scroll pane.
        if(!tableVisible)
            licenseTable.setVisible(false);
        importFileButton = new JButton(Messages.getString("licenseInformation.FileButton.text"));
        importFileButton.setToolTipText("Import License File (.V2C)");
        seatLicenseButton = new JButton(Messages.getString("licenseInformation.SeatButton.text"));
        seatLicenseButton.setToolTipText("Seat License Activaiton");
        floatingLicenseButton = new JButton(Messages.getString("floating.License.Action.text"));
        floatingLicenseButton.setToolTipText("Use License from Floating server");
        openLogsButton = new JButton(Messages.getString("licenseInformation.OpenLogFolderButton.text"));
        openLogsButton.setToolTipText("Open Logs folder on local disk");
        webPortalButton = new ToolButton();
        webPortalButton.setToolTipText("Open Sentinel Web Portal in Browser");
        webPortalButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/ico_web"));
        JRootPane rootPane = getRootPane();
        // Making OK the root pane's default button lets Enter trigger it.
        rootPane.setDefaultButton(okButton);
    }

    private void buildLayout()
    {
        JPanel contentPane = (JPanel)getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());
        // Three columns, with content in the growing middle one. The info pane row is at least
        // 30dlu, the table row takes its preferred height, and both rows may grow.
        FormLayout layout = new FormLayout("7px, default:grow, $ugap", "$ugap, fill:[30dlu,default]:grow, $rgap, fill:pref:grow, $ugap");
        JPanel panel = new JPanel(layout);
        panel.setBorder(compoundBorder);
        panel.setBackground(panelBackground);
        JScrollPane scrollPane = new JScrollPane(infoPane);
        scrollPane.setBorder(lineBorder);
        scrollPane.setViewportBorder(lineBorder);
        panel.add(scrollPane, CC.xy(2, 2));
        // Sets the table's initial viewport to 280 by 220 pixels, which the pack call below uses
        // to size the dialog.
        licenseTable.setPreferredScrollableViewportSize(new Dimension(280, 220));
        scrollPane = new JScrollPane(licenseTable);
        scrollPane.setOpaque(false);
        scrollPane.setBorder(lineBorder);
        scrollPane.setViewportBorder(lineBorder);
        // The table's scroll pane spans all three columns, so it is wider than the info pane above
        // it.
        panel.add(scrollPane, CC.xywh(1, 4, 3, 1));
        contentPane.add(panel, BorderLayout.CENTER);
        // Ten columns: the four text buttons sit in columns 2, 4, 6 and 8, and the web portal
        // button sits in column 10, aligned to the bottom. The OK button goes on the second row
        // beneath it, right-aligned.
        layout = new FormLayout("pref, $button, $lcgap, default, $lcgap, default, $lcgap, default, $rgap, $button", "pref, $rgap, pref");
        panel = new JPanel(layout);
        panel.setBorder(buttonPanelBorder);
        panel.add(importFileButton, CC.xy(2, 1));
        panel.add(seatLicenseButton, CC.xy(4, 1));
        panel.add(floatingLicenseButton, CC.xy(6, 1));
        panel.add(openLogsButton, CC.xy(8, 1));
        panel.add(webPortalButton, CC.xy(10, 1, CC.DEFAULT, CC.BOTTOM));
        JPanel subPanel = new JPanel();
        subPanel.setLayout(new FormLayout("$button", "pref"));
        subPanel.add(okButton, CC.xy(1, 1));
        panel.add(subPanel, CC.xy(10, 3, CC.RIGHT, CC.DEFAULT));
        contentPane.add(panel, BorderLayout.SOUTH);
        // pack runs once every component is added; after that the size is frozen and the dialog is
        // centered on its owner.
        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());
    }

    /**
     * Builds one row per property key as a string; the column headings come from a message array.
     */
    private void populateTable()
    {
        String columnNames[] = Messages.getStringArray("parameterValue.ColumnNames[]");
        Iterator iterator = properties.keySet().iterator();
        ArrayList rows = new ArrayList();
        // The loop body is empty; each step adds the next key in the update clause. Row order
        // follows the key iteration of Properties, which is unspecified.
        for(; iterator.hasNext(); rows.add(iterator.next().toString()));
        licenseTable.setModel(new LicenseTableModel(this, rows, columnNames));
    }

    boolean tableVisible = true;
    /**
     * LicenseTableModel reads this live to fill its value column.
     */
    Properties properties;
    /**
     * LicenseOkListener reads this to decide whether OK also exits the JVM.
     */
    boolean exitOnClose = false;
    private JEditorPane infoPane;
    private JTable licenseTable;
    private JButton importFileButton;
    private JButton seatLicenseButton;
    private JButton floatingLicenseButton;
    private JButton openLogsButton;
    private JButton webPortalButton;
}
