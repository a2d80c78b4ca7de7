package talberen.panels.ios.login;

import com.experitest.lcmt.forms.model.FieldType;
import com.experitest.lcmt.ui.form.FormField;

import talberen.ProgressDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Register/login card of the import wizard. It drives the parent dialog's OK and Cancel buttons
 * but does not handle their clicks.
 */
public class RegisterAccountPanel {
	static Logger _log = Logger.getLogger(RegisterAccountPanel.class);

	/**
	 * The root component of this panel.
	 */
	JComponent panel;
	/**
	 * The formContext it the panel object. it handles the actions of the panel.
	 */
	AppleAccountPanelHandler formContext = new AppleAccountPanelHandler(this);
	/**
	 * The north panel contains fields and operations at the top of the panel.
	 */
	FormPanel northForm = new FormPanel(this);
	/**
	 * The south panel contains fields and operations at the bottom of the
	 * panel.
	 */
	FormOperationsPanel southForm = new FormOperationsPanel(this);
	/**
	 * The msg to the user.
	 */
	String msg = "Process not completed";
	/**
	 * The title.
	 */
	private String title = " Register iOS Developer Account";
	/**
	 * The owner for the component.
	 */
	private final JComponent owner;
	/**
	 * this is the cancel button of the parent. The handling of the cancel is
	 * done in the parent level.
	 */
	final JButton cancelButton;
	/**
	 * this is the ok button of the parent. The handling of the ok is done in
	 * the parent level.
	 */
	final JButton okButton;

	/**
	 * Window holding the owner component.
	 */
	private Window window;

	/**
	 * The progress dialog.
	 */
	ProgressDialog progressDialog;
	/**
	 * True if a saved account exists.
	 */
	boolean hasAccount = false;

	/*
	 * This are all the fields in the panel.
	 */
	FormField teamField;
	/**
	 * These fields must be assigned before setupNorthForm builds CredentialsMap and setupSouthForm
	 * builds TeamSelectionMap, or null keys are stored.
	 */
	FormField appleIdField;
	FormField passwordField;
	FormField keepLoggedInField = FormField.create(formContext, "keep",
			null, "Keep me logged in", false, true);

	/**
	 * 
	 * @return the panel message
	 */
	public String getMessage() {
		return msg;
	}

	/**
	 * 
	 * @return the panel title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Instantiates the RegisterAccountPanel, with or without a saved account.
	 * 
	 * @param p
	 *            - the owner panel
	 * @param cancelButton
	 *            - the actual button to cancel the RegistrationPanel
	 * @param okButton
	 *            - the actual button to move to the next step and approve it
	 */
	public RegisterAccountPanel(JComponent p, final JButton cancelButton,
			JButton okButton) {
		this.owner = p;
		this.cancelButton = cancelButton;
		this.okButton = okButton;
		// Decided before initComponents so the Apple Id and password fields are created as
		// non-editable when a saved account exists.
		hasAccount = !com.experitest.device.ios.profile.ProfileManager.getInstance()
				.getAccountService().getAccounts().isEmpty();
		if (hasAccount)
			_log.debug("Created RegisterDevAccountPanel:login after registration state");
		else
			_log.debug("Created RegisterDevAccountPanel:login state");
		initComponents();
		// The worker starts only after initComponents, because it needs the fields and the
		// progress dialog.
		if (hasAccount) {
			// saved account exists: start the login worker right away
			SwingWorker worker = createLoginWorker();
			worker.execute();
		}
	}

	/**
	 * sets up the panel components.
	 */
	private void initComponents() {
		// Creating the Form for the panel.
		panel = new JPanel(new BorderLayout());
		setupNorthForm();
		panel.add(new JSeparator(), BorderLayout.CENTER);
		// The team field is created in setupNorthForm, so the south form must be set up after it.
		setupSouthForm();
		// Created last; at construction the owner panel may not be in a window yet, so the window
		// can be null.
		createProgressDialog();
	}

	/**
	 * Creation of the progress dialog.
	 */
	private void createProgressDialog() {
		window = findWindow(owner);
		progressDialog = new ProgressDialog(window, true, true);
		progressDialog.setTitle("Loading");
		progressDialog.setIndeterminate(true);
	}

	/**
	 * sets up the south form.
	 */
	private void setupSouthForm() {
		southForm.render(new RegisterFormSection(this));
		southForm.setValues(new TeamSelectionMap(this));
	}

	/**
	 * sets up the north form.
	 */
	private void setupNorthForm() {
		northForm.render(new LoginFormSection(this));
		teamField = FormField.create(formContext, "Select Team:",
				"teams", true, "Select a team", false, new Vector(),
				null, false);
		appleIdField = FormField.create(formContext, "Apple Id:", "user",
				true, null, null, null, null, !hasAccount);
		passwordField = FormField.create(formContext, "Password:",
				"pass", true, null, null, null, null,
				FieldType.PASSWORD, !hasAccount);
		northForm.setValues(new CredentialsMap(this));
	}

	/**
	 * creates the login worker.
	 */
	private SwingWorker createLoginWorker() {
		return new AccountLoader(this);
	}

	/**
	 * returns the view of the register panel.
	 */
	public JComponent getPanel() {
		return panel;
	}

	/**
	 * find a reference to the window holding this component
	 */
	private static Window findWindow(Container c) {
		// Walks up the parents until a Window is found; null if the component is not in one.
		if (c == null) {
			return null;
		}
		if (c != null && c instanceof Window) {
			return (Window) c;
		}
		return findWindow(c.getParent());
	}
}
