/*
 * Shows a modal dialog for a project's path, description, language and text substitutions file,
 * filled from AppSettings and the current project's properties. The constructor builds, lays out
 * and wires the components before filling them. The path field is the combo's editor, so it exists
 * only once bindListeners has run. Choosing a language writes it to the project's properties at
 * once. The path, description and substitutions are exposed through getters. Separate listener
 * classes, each given this dialog, handle the buttons.
 */
package talberen;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import com.experitest.image.agent.Language;
import com.experitest.talberen.model.AppSettings;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;

/**
 * Dialog to display project properties.
 * 
 */
public class ProjectPropertiesDialog extends AppDialog {

	
    private JButton cancelButton;
    
    private JLabel projectPathLabel;
    /**
     * Editable, so its editor text field serves as projectPathField.
     */
    JComboBox projectPathCombo;
    private JTextArea descriptionArea;
    private JLabel descriptionLabel;

    private JLabel languageLabel;	
    private JButton browseButton;
    
    private JButton setLanguageButton;
    private JLabel languageValueLabel;
    
    private JLabel substitutionLabel;
    private JTextField substitutionsField;
    private JButton substitutionBrowseButton;
    

	/**
	 * projectEditable true lets a new path be typed; false disables the path combo and browse
	 * button and selects the current project's directory.
	 */
	public ProjectPropertiesDialog(String projectPath, String projectDesc,
			boolean projectEditable, boolean cancelButtonEnabled) {
		// Always owned by the application frame, and always modal.
		super(ApplicationController.getInstance().getFrame(), true);

		// Set first, because bindListeners reads it.
		this.projectEditable = projectEditable;
		initComponents();
		layoutComponents();
		bindListeners();
		
		descriptionArea.setText(projectDesc);
		// projectPathField is assigned in bindListeners, so this line has to follow it. A null
		// path falls back to the default project folder, and the text replaces whatever
		// bindListeners selected.
		projectPathField.setText
		(projectPath == null ? AppSettings.getInstance().getDefaultProjectFolder().getAbsolutePath() : projectPath);
		if (!projectEditable) {
			projectPathCombo.setEnabled(false);
			browseButton.setEnabled(false);
		}

		// selectedLanguage is still null here, so the label shows the not-set text when the
		// property is absent or names no Language constant.
		languageCode = AppSettings.getInstance().getProject().getProperty("language");
		cancelButton.setEnabled(cancelButtonEnabled);
		updateLanguageLabel();
	}	
	
    private void initComponents() {

		setTitle(Messages.getString("projectProperties.Dialog.title"));
		// Application modality blocks input to the application's other windows while the dialog is
		// open.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

		projectPathLabel = new JLabel(Messages.getString("projectProperties.ProjectPathLabel.text"));
		projectPathCombo = new JComboBox();
		// Editable so that a path can be typed; its editor becomes projectPathField.
		projectPathCombo.setEditable(true);

		browseButton = new JButton(Messages.getString("threeDots.Button.text"));		
		descriptionLabel = new JLabel(Messages.getString("projectProperties.ProjectDesciptionLabel.text"));
		descriptionArea = new JTextArea();
		descriptionArea.setColumns(20);
		descriptionArea.setRows(5);

		languageLabel = new JLabel(Messages.getString("projectProperties.LangDescrptionLabel.text"));
		languageValueLabel = new JLabel();
		setLanguageButton = new JButton(Messages.getString("projectProperties.SetLanguageButton.text"));
		
		substitutionLabel = new JLabel(Messages.getString("projectProperties.LangSubstLabel.text"));
		substitutionBrowseButton = new JButton(Messages.getString("threeDots.Button.text"));
		
		substitutionsField = new JTextField();

		cancelButton = new JButton(Messages
				.getString("cancel.Action.text"));
		
		// Fills the substitutions field from the project's text_substitutions property, so the
		// field has to be created before this call.
		loadSubstitutions();
	}

	private void layoutComponents() {
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(contentBorder);
		contentPane.setLayout(new BorderLayout());

		// Columns 1 to 7 are: labels, gap, a growing field column, gap, a column at least 40dlu
		// wide, gap, browse buttons. Rows 1, 3, 5 and 7 hold content and the rows between them are
		// gaps.
		FormLayout formLayout = new FormLayout(
				"default, $lcgap, default:grow, $rgap, " + "[40dlu,default], $lcgap, default",
				"3*(default, $rgap), default");

		JPanel settingsPanel = new JPanel(formLayout);
		settingsPanel.setBorder(compoundBorder);
		settingsPanel.setBackground(panelBackground);

		settingsPanel.add(projectPathLabel, CC.xy(1, 1));
		// The prototype fixes the combo's preferred width from this sample text rather than from
		// its entries.
		projectPathCombo.setPrototypeDisplayValue("C:\\Users\\User\\workspace\\project1 WWWWWWWWWW");
		settingsPanel.add(projectPathCombo, CC.xywh(3, 1, 3, 1));
		settingsPanel.add(browseButton, CC.xy(7, 1));

		settingsPanel.add(descriptionLabel, CC.xy(1, 3, CC.DEFAULT, CC.TOP));
		JScrollPane scrollPane = new JScrollPane(descriptionArea);
		scrollPane.setBorder(lineBorder);
		scrollPane.setViewportBorder(lineBorder);
		// The description spans columns 3 to 7, the full width past its label, and its label is
		// aligned to the top.
		settingsPanel.add(scrollPane, CC.xywh(3, 3, 5, 1));
		
		settingsPanel.add(languageLabel, CC.xy(1, 5));
		settingsPanel.add(languageValueLabel, CC.xy(3, 5));
		// The language button spans columns 5 to 7, while the value label takes only the growing
		// column 3.
		settingsPanel.add(setLanguageButton, CC.xywh(5, 5, 3, 1));

		settingsPanel.add(substitutionLabel, CC.xy(1, 7));
		settingsPanel.add(substitutionsField, CC.xywh(3, 7, 3, 1));
		settingsPanel.add(substitutionBrowseButton, CC.xy(7, 7));

		contentPane.add(settingsPanel, BorderLayout.CENTER);

		FormLayout buttonLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		// Grouping columns 2 and 4 gives OK and Cancel the same width.
		buttonLayout.setColumnGroups(new int[][] { { 2, 4 } });
		
		JPanel buttonBar = new JPanel(buttonLayout);
		buttonBar.setBorder(buttonPanelBorder);

		buttonBar.add(okButton, CC.xy(2, 1));
		buttonBar.add(cancelButton, CC.xy(4, 1));

		contentPane.add(buttonBar, BorderLayout.SOUTH);

		// Packs before fixing the size and centring, so the centring uses the final size.
		pack();
		setResizable(false);
		setLocationRelativeTo(ApplicationController.getInstance().getFrame());
	}
	
	
	public void bindListeners() {
		
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		Vector pathsVector = AppSettings.getInstance().getRecentProjects();

		// Only a locked path gets the recent-projects list as choices, with the current directory
		// selected; an editable combo starts with no entries.
		if(!projectEditable){
			projectPathCombo.setModel(new DefaultComboBoxModel(pathsVector));
			projectPathCombo.setSelectedItem(AppSettings.getInstance().getProject().getDirectory().toString());
			
		}
		
		// Relies on the default editor being a JTextField; every read and write of the path goes
		// through this field.
		projectPathField = (JTextField)projectPathCombo.getEditor().getEditorComponent();
		FileChooserUtils.decorateTextField(projectPathField, projectPathField,descriptionArea);
		
		
		browseButton.addActionListener(new ProjectFileChooserListener(this));
		okButton.addActionListener(new ProjectOkListener(this));
		cancelButton.addActionListener(new ProjectCancelListener(this));

		// Runs before the constructor sets the path text, so it sees only what setSelectedItem put
		// in the field: the current directory when the path is locked, nothing otherwise. It can
		// only enable OK, never disable it.
		if(projectPathField.getText()!=null && !projectPathField.getText().isEmpty()) {
			okButton.setEnabled(true);		
		}	
		
		setLanguageButton.addActionListener(new SetLanguageListener(this));
		substitutionBrowseButton.addActionListener(new SelectLanguageFileListener(this));

	}

	/**
	 * No code or an unknown one leaves selectedLanguage unchanged, so the label keeps showing the
	 * earlier language.
	 */
	private void updateLanguageLabel() {
		// The code must equal an enum constant's name exactly, including case.
		if (languageCode != null) {
			for (Language language : Language.values()) {
				if (languageCode.equals(language.name())) {
					selectedLanguage = language;
					break;
				}
			}
		}

		if (selectedLanguage != null) {
			// Shows the display name followed by the constant name in brackets; for example, a
			// constant XX with display name Foo shows as "Foo (XX)".
			languageValueLabel.setText(selectedLanguage.getDisplayName() + " (" + selectedLanguage.name() + ")");
		} else {
			languageValueLabel.setText(Messages.getString("notSet.text"));
		}
	}
	
	/**
	 * Starts the chooser at the substitutions field's path, which JFileChooser turns into its
	 * parent folder when the path is a file, and puts the chosen file into that same field.
	 */
	final void browseProjectPath() {
		JFileChooser fileChooser = FileChooserUtils.createFileChooser();
		FileChooserUtils.refreshChooser(fileChooser);
		String path = substitutionsField.getText();
		if (null != path && !path.isEmpty()) {
			File file = new File(path);
			fileChooser.setCurrentDirectory(file);
		}

		FileChooserUtils.refreshChooser(fileChooser);
		// A save dialog lets a file name that does not exist yet be entered; any result other than
		// approve leaves the field unchanged.
		if (fileChooser.showSaveDialog(ApplicationController.getInstance()
				.getFrame()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File chosen = fileChooser.getSelectedFile();
		String filename = chosen == null ? null : chosen.toString();
		// An approved but empty or missing selection also leaves the field unchanged.
		if (null != filename && !filename.isEmpty()) {
			substitutionsField.setText(filename);
		}
	}
	
	private void loadSubstitutions() {
		// A missing property gives null, and setText with null leaves the field empty.
		String substitutionsFilePath = AppSettings.getInstance().getProject().getProperty("text_substitutions"); 
		substitutionsField.setText(substitutionsFilePath);
	}
	
	final void chooseLanguage() {
		// Opens the selection dialog preset to the current language; if it is not confirmed, the
		// property and the label stay unchanged.
		LanguageSelectionDialog d = new LanguageSelectionDialog(
				selectedLanguage);
		d.pack();
		d.setVisible(true);
		if (!d.isConfirmed()) {
			return;
		}

		selectedLanguage = d.getSelectedLanguage();

		// A chosen language is written to the project's language property right away, not when OK
		// is pressed.
		if (selectedLanguage != null) {
			String langCode = selectedLanguage.name();
			LicenseManager licenseManager = LicenseManager.getInstance();
			// If the language is licensed for this client it is saved without asking. Otherwise
			// the user is asked: Yes saves it anyway. No keeps the earlier code, the property and
			// the label, although selectedLanguage already holds the new pick.
			if (licenseManager.isLicensed(langCode, "clientID:General:UI")) {
				languageCode = langCode;
				AppSettings.getInstance().getProject().setProperty("language", languageCode);
				updateLanguageLabel();
			} else	{			
				String message = Messages.getString("projectProperties.ConfirmDialog.message");
				String title = Messages.getString("projectProperties.ConfirmDialog.title");
				int option = MessageDialogs.showConfirmDialog(message, title,
						JOptionPane.YES_NO_OPTION);
				if (option == JOptionPane.YES_OPTION) {
					languageCode = langCode;
					AppSettings.getInstance().getProject().setProperty("language", languageCode);
					updateLanguageLabel();
				}
			}
		} else {
			// Clearing the selection removes the property, and getLanguageCode then returns null,
			// so OK leaves no language for the OCR to read.
			AppSettings.getInstance().getProject().setProperty("language", null);
			// updateLanguageLabel then finds no code and a null selectedLanguage, so it shows the
			// not-set text.
			languageCode = null;
			updateLanguageLabel();
		}
	}
	
	/**
	 * Null when no language was ever set or it was cleared.
	 */
	public String getLanguageCode() {
		return languageCode;
	}	
	public String getSubstitutions() {
		return substitutionsField.getText();
	}
	
	/**
	 * Reads the combo editor's text, so it works only once bindListeners has run.
	 */
	public String getProjectPath(){
		return projectPathField.getText();
	}
    
    public String getDescription(){
         return descriptionArea.getText();
    }

    

    public static void main(String... args) {
	}
    
    
	File selectedFile = null;
	/**
	 * The combo's editor, assigned in bindListeners.
	 */
	JTextField projectPathField;
	private boolean projectEditable = false;
	/**
	 * A Language constant name, as stored in the project's language property.
	 */
	private String languageCode;
	/**
	 * The last matched or chosen Language; null makes the label show the not-set text.
	 */
	private Language selectedLanguage;
	/**
	 * Enables the OK button when a usable project path is entered.
	 */
	final void updateConfirmState() {
		// A null field, null text or empty text disables OK.
		if (projectPathField == null || projectPathField.getText() == null || projectPathField.getText().isEmpty()) {
			okButton.setEnabled(false);
		} 
		else{
			// For an editable path, OK is enabled only if no project exists there; typing an
			// existing project's folder disables it. A locked path only has to be non-empty.
			if(projectEditable)
				okButton.setEnabled(!AppSettings.getInstance().projectExists(new File(projectPathField.getText())));
			else
				okButton.setEnabled(true);
		}
	}
    
 
}
