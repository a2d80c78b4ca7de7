/*
 * Lets the user pick a project directory from an editable combo of recent projects or from a
 * directory chooser. The constructor runs initComponents, layoutComponents and bindListeners in
 * that order: components must exist before they are laid out and packed, and the model and
 * listeners are attached last. The dialog listens to the combo editor's document so that OK is
 * enabled only while the editor holds text.
 */
package talberen;

import com.experitest.talberen.model.AppSettings;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Modal dialog for choosing a project directory. The result is read through getSelectedFile and
 * the confirmed flag, which ProjectSwitchOkListener sets.
 */
public class ProjectSwitchDialog extends AppDialog implements DocumentListener {

    private javax.swing.JLabel projectDirLabel;
    JComboBox projectCombo;
    private javax.swing.JButton browseButton;
    private javax.swing.JButton cancelButton;

    public ProjectSwitchDialog() {
        super(ApplicationController.getInstance().getFrame(), true);
        initComponents();
        layoutComponents();
        bindListeners();
    }

    private void initComponents() {
        setTitle(Messages.getString("projectSwitch.Dialog.title"));
        setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);

        projectDirLabel = new javax.swing.JLabel();
        projectDirLabel.setText(Messages.getString("projectSwitch.ProjectDirLabel.text"));

        projectCombo = new javax.swing.JComboBox();
        
        projectCombo.setEditable(true);
        // The prototype value fixes the combo's preferred width, which pack uses to size the
        // dialog.
        projectCombo.setPrototypeDisplayValue("C:\\Users\\User\\workspace\\project1 WWWWWWWWWW");
        projectCombo.setRenderer(new ComboItemRenderer());
        
        browseButton = new javax.swing.JButton("...");

        
        // Replaces the OK button created by AppDialog. bindListeners makes this new one the
        // default, and Enter clicks it because EnterAction reads the field.
        okButton = new javax.swing.JButton(Messages.getString("ok.Action.text"));
        cancelButton = new javax.swing.JButton(Messages.getString("cancel.Action.text"));
    }

    private void layoutComponents() {
        FormLayout layout;

        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(emptyBorder);
        contentPane.setLayout(new java.awt.BorderLayout());

        // Columns are label, gap, growing column, gap, a column of at least 40dlu, gap and the
        // browse button. The combo spans columns 3 to 5, so it grows with the dialog.
        layout = new FormLayout("default, $lcgap, default:grow, $rgap, [40dlu,default], $lcgap, default", "default");
        JPanel topPane = new JPanel(layout);
        topPane.setBorder(compoundBorder);
        topPane.setBackground(textColor);

        topPane.add(projectDirLabel, CC.xy(1, 1));
        topPane.add(projectCombo, CC.xywh(3, 1, 3, 1));
        topPane.add(browseButton, CC.xy(7, 1));

        contentPane.add(topPane, java.awt.BorderLayout.CENTER);

        layout = new FormLayout("$glue, $button, $rgap, $button", "pref");
        // Grouping columns 2 and 4 gives OK and Cancel equal widths, and the leading glue pushes
        // them right.
        layout.setColumnGroups(new int[][]{{2, 4}});
        JPanel buttonPanel = new JPanel(layout);
        buttonPanel.setBorder(buttonPanelBorder);
        buttonPanel.add(okButton, CC.xy(2, 1));
        buttonPanel.add(cancelButton, CC.xy(4, 1));

        contentPane.add(buttonPanel, java.awt.BorderLayout.SOUTH);

        // pack runs after all components are added, and centering follows it so the final size is
        // used.
        pack();

        setResizable(false);

        // Center the dialog
        setLocationRelativeTo(getOwner());
    }

    private void bindListeners() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        browseButton.addActionListener(new ProjectBrowseListener(this));
        // Starts disabled; updateOkState below sets it from the editor's text.
        okButton.setEnabled(false);
                
        getRootPane().setDefaultButton(okButton);
        okButton.addActionListener(new ProjectSwitchOkListener(this));
        cancelButton.addActionListener(new ProjectSwitchCancelListener(this));
        
        Vector projects = AppSettings.getInstance().getRecentProjects();
        projectCombo.setModel(new DefaultComboBoxModel(projects));
        
        
        // The model put its first item in the editor before the listener was attached, so OK is
        // set from the editor's text here; the listener follows later edits.
        editor =  (JTextField) projectCombo.getEditor().getEditorComponent();
        editor.getDocument().addDocumentListener(this);
        updateOkState();
        
        // Putting the caret at the end of the preselected path lets typing extend it.
        editor.setCaretPosition(editor.getDocument().getLength());
        editor.requestFocusInWindow();
        
        FileChooserUtils.decorateTextField(editor);
    }

    private void updateOkState() {
        // Any non-empty text enables OK, even whitespace. Needs editor, which is assigned only in
        // bindListeners.
        if (editor.getText() != null && !editor.getText().isEmpty()) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    public void changedUpdate(DocumentEvent e) {
        updateOkState();
    }

    public void insertUpdate(DocumentEvent e) {
        updateOkState();
    }

    public void removeUpdate(DocumentEvent e) {
        updateOkState();
    }

    public File getSelectedFile() {
        return selectedFile;
    }
    
    /**
     * Set by ProjectBrowseListener when a directory is approved; null until then.
     */
    File selectedFile = null;
    JTextField editor = null;
}
