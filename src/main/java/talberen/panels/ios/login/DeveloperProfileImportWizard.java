/*
 * A modal wizard that takes the user from a choice of import type to one of four cards and yields
 * a ProfileInfo. The constructor builds the cards and wires the buttons. OkButtonListener calls
 * next() while step is 1, which sets step to 2 and shows the chosen card. The next press calls
 * commitSelection(), whose result getResult() then returns. The cancel listener disposes the
 * dialog without committing, so result stays null.
 */
package talberen.panels.ios.login;

import com.experitest.config.AppFlags;
import com.experitest.utils.MessageDialogs;
import com.experitest.utils.Messages;

import talberen.AppDialog;
import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

public class DeveloperProfileImportWizard extends AppDialog {
	private JButton cancelButton;
	/**
	 * OkButtonListener reads this: 1 means the next press advances to a card, and 2 means it
	 * commits. Only next() and showRegisterStep() change it.
	 */
	int step = 1;
	private JPanel cardPanel;
	private CardLayout cardLayout;
	private CertificateImportPanel selectPanel;
	private ImportTypeChooser choosePanel;
	private DeviceEnableFilePanel defaultPanel;
	DeveloperProfilePanel importPanel;
	private RegisterAccountPanel registerPanel;
	private boolean chooseEnabled;
	boolean loginPending;
	boolean useLoginFlag;
	private ProfileInfo result = null;

	public DeveloperProfileImportWizard(boolean chooseEnabled, boolean loginPending) {
		// With alwaysOnTop the dialog gets no parent frame. In that case showDialog raises it with
		// setAlwaysOnTop instead.
		super(AppFlags.alwaysOnTop ? null : ApplicationController
				.getInstance().getFrame(), true);
		this.chooseEnabled = chooseEnabled;
		this.loginPending = loginPending;
		this.useLoginFlag = loginPending;
		setTitle(Messages
				.getString("importIosDeveloperProfile.Dialog.title"));
		// initComponents must run before addListeners, because the load listener is attached to
		// importPanel, which is created there.
		initComponents();
		addListeners();
		setResizable(false);
	}

	public void showDialog() {
		if (AppFlags.alwaysOnTop) {
			setAlwaysOnTop(true);
		}
		// The minimum size is set before pack, so pack gives the dialog at least 450 by 300
		// pixels.
		setMinimumSize(new Dimension(450, 300));
		pack();
		setLocationRelativeTo(ApplicationController.getInstance().getFrame()
				.getComponent(0));
		setVisible(true);
	}

	public void showRegisterStep() {
		step = 2;
		cardLayout.show(cardPanel, "register");
		okButton.setText("OK");
		okButton.setEnabled(false);
	}

	/**
	 * Init the components at the view level.
	 */
	private void initComponents() {

		cancelButton = new JButton(Messages
				.getString("cancel.Action.text"));

		okButton.setText(Messages
				.getString("next.Action.text"));

		choosePanel = new ImportTypeChooser(chooseEnabled);
		choosePanel.setListener(new ImportTypeListener(this));
		selectPanel = new CertificateImportPanel(useLoginFlag);
		importPanel = new DeveloperProfilePanel();
		defaultPanel = new DeviceEnableFilePanel(DeveloperProfileImportWizard.this);
		JPanel buttonsPanel = new JPanel();
		Box box = new Box(BoxLayout.X_AXIS);
		cardPanel = new JPanel();
		// The register card gets this dialog's own ok and cancel buttons rather than buttons of
		// its own, so their handling stays here.
		registerPanel = new RegisterAccountPanel(cardPanel, cancelButton,
				okButton);
		cardPanel
				.setBorder(new EmptyBorder(new Insets(5, 10, 5, 10)));
		cardLayout = new CardLayout();

		cardPanel.setLayout(cardLayout);
		buttonsPanel.setLayout(new BorderLayout());
		buttonsPanel.add(new JSeparator(), BorderLayout.NORTH);

		box.setBorder(new EmptyBorder(new Insets(5, 10, 5, 10)));
		box.add(getOkButton());
		box.add(Box.createHorizontalStrut(10));
		box.add(cancelButton);
		buttonsPanel.add(box, BorderLayout.EAST);

		cardPanel.add(choosePanel.getPanel(), "choose");
		cardPanel.add(importPanel.getPanel(), "import");
		cardPanel.add(selectPanel.getPanel(), "select");
		cardPanel.add(defaultPanel.getPanel(), "def");
		cardPanel.add(registerPanel.getPanel(), "register");
		// The five cards are keyed by name. next() and showRegisterStep() switch between them by
		// these keys, and the chooser card is shown first.
		cardLayout.show(cardPanel, "choose");

		JPanel content = new JPanel(new BorderLayout());
		content.add(cardPanel, BorderLayout.CENTER);
		content.add(buttonsPanel, BorderLayout.PAGE_END);

		getContentPane().add(content);
	}

	private void addListeners() {
		okButton.addActionListener(new OkButtonListener(this));
		cancelButton.addActionListener(new CancelButtonListener(this));
		importPanel.getLoadButton().addActionListener(
				new LoadButtonListener(this));
	}

	/**
	 * checks if when done I need to register.
	 */
	public boolean isRegisterChosen() {
		return choosePanel.isRegisterSelected();
	}

	/**
	 * called when sequence finish, checks what was selected and saves the
	 * selection in the result
	 */
	final boolean commitSelection() {
		// Any exception from building or loading a result is logged and shown to the user.
		// Returning false then keeps the dialog open, so the user can correct the card.
		try {
			if (choosePanel.isAppleAccountSelected()) {
				result = importPanel.buildResult();
			} else if (choosePanel.isSpecifySelected()) {
				result = selectPanel.buildResult();
			} else if (isRegisterChosen()) {
				// The register choice only shows the panel's message. result is left unchanged, so
				// getResult() can return null after a successful commit.
				MessageDialogs.showMessage(registerPanel.getMessage(),
						registerPanel.getTitle());
			} else {

				// This is the fallback when none of the other three options is selected: the
				// device enable file card.
				result = defaultPanel.loadResult();

			}
			return true;
		} catch (Exception e) {
			_log.warn(e.getMessage(), e);
			new talberen.MessageDialogs().reportError(e.getMessage(),Messages
					.getString("importIosDeveloperProfile.Dialog.title"));
			return false;
		}
	}

	/**
	 * the result of the panel, could be null if canceled
	 */
	public ProfileInfo getResult() {
		return result;
	}

	/**
	 * Invoked next section.
	 */
	final void next() {
		step = 2;
		okButton.setText(Messages
				.getString("ok.Action.text"));
		okButton.setEnabled(false);
		// The ok button is re-enabled here only for the select and def cards. For the register and
		// import cards it stays disabled; the import panel receives the ok button in loadProfile.
		if (choosePanel.isRegisterSelected()) {
			cardLayout.show(cardPanel, "register");
			okButton.setEnabled(false);
		} else if (choosePanel.isAppleAccountSelected())
			cardLayout.show(cardPanel, "import");
		else if (choosePanel.isSpecifySelected()) {
			cardLayout.show(cardPanel, "select");
			okButton.setEnabled(true);
		} else {
			cardLayout.show(cardPanel, "def");
			okButton.setEnabled(true);
		}
	}

}
