/*
 * Collects an email address, a phone number, platform choices and feature add-ons for an
 * activation request. The constructor builds every component in initComponents and then wires
 * listeners in bindListeners. validateFields recolours the two text fields and decides whether OK
 * is enabled, and createActivationRequest packs the current values into a DeviceProfile. Several
 * request values have no input control behind them and come from getters that return fixed text.
 */
package talberen.actions;

import talberen.AppDialog;
import talberen.DeviceProfile;

import java.awt.Color;
import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import com.experitest.config.ExperitestFlags;
import com.experitest.utils.Messages;

public class InputDialog extends AppDialog
{
	/**
	 * Platform boxes sit in paneOne and feature boxes in paneTwo; all fields are created in
	 * initComponents and stay null until it runs.
	 */
	private JCheckBox	   androidCheckBox;
	private JCheckBox	   asianOcrCheckBox;
	private JCheckBox	   blackberryCheckBox;
	private JCheckBox	   symbianCheckBox;
	private JCheckBox	   windowsMobileCheckBox;
	/**
	 * Checked against the email pattern in validateFields: yellow when it fails, white when it
	 * passes.
	 */
	private JTextField	   emailField;
	private JCheckBox	   iosCheckBox;
	private JButton	   cancelButton;
	private JCheckBox	   nonEnglishOcrCheckBox;	
	/**
	 * Must hold at least eight characters, each a digit, '-' or '+'.
	 */
	private JTextField	   phoneField;
	/**
	 * Hidden when ExperitestFlags.silk is set, but its selection still goes into the activation
	 * request.
	 */
	private JCheckBox	   uftQtpAddonCheckBox;

	/** Creates new form InputDialog */
	public InputDialog(final java.awt.Frame parent, final boolean modal)
	{
		super(parent, modal);
		setLocationRelativeTo(parent);
		setTitle(Messages.getString("activation.Dialog.title"));
		// initComponents must run before bindListeners, because bindListeners attaches listeners
		// to the components initComponents creates; in the reverse order those fields would still
		// be null.
		initComponents();
		bindListeners();
	}

	private void bindListeners()
	{
		// OK starts disabled and stays that way until validateFields finds every check passing.
		okButton.addActionListener(new OkButtonListener(this));
		okButton.setEnabled(false);
		// Replaces the literal Cancel text set in initComponents with the localized string, since
		// this runs afterwards.
		cancelButton.setText(Messages.getString("cancel.Action.text"));
		cancelButton.addActionListener(new InputDialogCancelListener(this));
		// One listener instance is shared by both text documents, so an edit in either field goes
		// to the same handler.
		final FieldChangeListener fieldChangeListener = new FieldChangeListener(this);
		emailField.getDocument().addDocumentListener(fieldChangeListener);
		phoneField.getDocument().addDocumentListener(fieldChangeListener);

		// All eight check boxes share one action listener, including the Symbian and Windows
		// Mobile boxes that validateFields does not count.
		final ValidateFieldsListener ValidateFieldsListener = new ValidateFieldsListener(this);
		androidCheckBox.addActionListener(ValidateFieldsListener);
		iosCheckBox.addActionListener(ValidateFieldsListener);
		blackberryCheckBox.addActionListener(ValidateFieldsListener);
		symbianCheckBox.addActionListener(ValidateFieldsListener);
		windowsMobileCheckBox.addActionListener(ValidateFieldsListener);
		uftQtpAddonCheckBox.addActionListener(ValidateFieldsListener);
		nonEnglishOcrCheckBox.addActionListener(ValidateFieldsListener);
		asianOcrCheckBox.addActionListener(ValidateFieldsListener);
		// Closing the window disposes the dialog rather than hiding it.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

	private void highlightInvalid(final JTextField textField)
	{
		// Yellow marks a field that failed its pattern; clearHighlight sets plain white, not the
		// look-and-feel default.
		textField.setBackground(Color.YELLOW);
	}

	private void clearHighlight(final JTextField textField)
	{
		textField.setBackground(Color.WHITE);
	}

	/**
	 * Every check runs even after an earlier one fails, so both fields are recoloured on each
	 * call. OK is enabled only when the email and the phone both match and at least one of
	 * Android, BlackBerry or iOS is ticked.
	 */
	final void validateFields()
	{
		boolean enable = true;		
		if (!emailField.getText().matches(".+@.+\\.[a-z]+"))
		{
			highlightInvalid(emailField);
			enable = false;
		}
		else
			clearHighlight(emailField);

		// For example, '12345678' passes with exactly eight characters, '1234567' is one short,
		// and '1234 5678' fails on the space.
		if (!phoneField.getText().matches("[\\d\\-\\+]{8,}"))
		{
			enable = false;
			highlightInvalid(phoneField);
		}
		else
			clearHighlight(phoneField);

		// Symbian, Windows Mobile and the feature boxes do not count toward this platform
		// requirement.
		if(!(isAndroid() || isBlackberrySelected() || isIosSelected()))
			enable = false;
		okButton.setEnabled(enable);
	}

	public boolean isIosSelected()
	{
		return iosCheckBox.isSelected();
	}

	public boolean isBlackberrySelected()
	{
		return blackberryCheckBox.isSelected();
	}

	public boolean isAndroid()
	{
		return androidCheckBox.isSelected();
	}

	/**
	 * Has no input control; the request always receives this fixed value, as do the licensee,
	 * serial key, note, reference code and purchase order.
	 */
	public String getCompanyName()
	{
		return "";
	}

	public String getLicenseeName()
	{
		return "";
	}

	public String getSerialKey()
	{
		return "";
	}

	/**
	 * Arguments in order: email, phone, the Android, iOS and BlackBerry flags, the non-English
	 * OCR, Asian OCR and uftQtpAddon flags, then company, serial key, licensee, reference code,
	 * purchase order and note. The Symbian and Windows Mobile boxes are not passed.
	 */
	public DeviceProfile createActivationRequest()
	{
		return new DeviceProfile(getEmail(), getPhoneNumber(), isAndroid(),
				isIosSelected(), isBlackberrySelected(), nonEnglishOcrCheckBox.isSelected(), asianOcrCheckBox.isSelected(), uftQtpAddonCheckBox.isSelected(),
				getCompanyName(), getSerialKey(), getLicenseeName(), getReferenceCode(), getPurchaseOrder(), getNote());
	}

	public String getNote()
	{
		return "";
	}

	public String getReferenceCode()
	{
		return "";
	}

	public String getPurchaseOrder()
	{
		return "";
	}

	/**
	 * Creates every component and builds three GroupLayouts. paneOne holds the platforms and
	 * paneTwo the features. The content pane stacks the info label, the email row, the phone row,
	 * both panes and the button row, and pack sizes the dialog to the result.
	 */
	private void initComponents()
	{
		// okButton gets its listener in bindListeners, so it must be created here first.
		okButton = new JButton(Messages.getString("ok.Action.text"));
		cancelButton = new JButton();
		// The info label stretches across the full width and is given a fixed height of 40 in the
		// vertical group.
		final JLabel jLabel4 = new JLabel();
		final JPanel paneOne = new JPanel();
		paneOne.setName("paneOne");
		blackberryCheckBox = new JCheckBox();
		symbianCheckBox = new JCheckBox();
		windowsMobileCheckBox = new JCheckBox();
		iosCheckBox = new JCheckBox();
		androidCheckBox = new JCheckBox();
		final JPanel paneTwo = new JPanel();
		paneTwo.setName("paneTwo");
		nonEnglishOcrCheckBox = new JCheckBox();
		asianOcrCheckBox = new JCheckBox();
		uftQtpAddonCheckBox = new JCheckBox();
		final JLabel emailLabel = new JLabel();
		final JLabel phoneNumberLabel = new JLabel();
		emailField = new JTextField();
		phoneField = new JTextField();

		cancelButton.setText("Cancel");
		okButton.setText("Ok");
		jLabel4.setText(Messages.getString("activation.InfoLabel.text"));

		paneOne.setBorder(javax.swing.BorderFactory.createTitledBorder(Messages.getString("os.Codes.Title")));
		blackberryCheckBox.setText(Messages.getString("blackberry.Checkbox.text"));
		symbianCheckBox.setText(Messages.getString("symbian.Checkbox.text"));
		windowsMobileCheckBox.setText(Messages.getString("windows.Mobile.Checkbox.text"));
		iosCheckBox.setText(Messages.getString("ios.Checkbox.text"));
		androidCheckBox.setText(Messages.getString("android.Checkbox.text"));
		// GroupLayout honours component visibility by default, so the hidden box takes no space in
		// paneTwo.
		if (ExperitestFlags.silk)
		{
			uftQtpAddonCheckBox.setVisible(false);
		}
		final GroupLayout paneOneLayout = new GroupLayout(
				paneOne);
		paneOne.setLayout(paneOneLayout);
		// Horizontally, the five platform boxes share one left-aligned column, and the empty
		// parallel group after it adds no width. The closing container gap prefers 20 and can grow
		// without limit to absorb extra width.
		paneOneLayout.setHorizontalGroup(paneOneLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
						paneOneLayout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										paneOneLayout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING, false)
												.addGroup(
														paneOneLayout
																.createSequentialGroup()
																.addGroup(
																		paneOneLayout
																				.createParallelGroup(
																						GroupLayout.Alignment.LEADING)
																				.addComponent(androidCheckBox)
																				.addComponent(blackberryCheckBox)
																				.addComponent(iosCheckBox)
																				.addComponent(symbianCheckBox)
																				.addComponent(windowsMobileCheckBox))
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addGroup(
																		paneOneLayout.createParallelGroup(GroupLayout.Alignment.LEADING,false))))
								.addContainerGap(20, Short.MAX_VALUE)));
		// The vertical group sets the on-screen order: BlackBerry, iOS, Android, Symbian, then
		// Windows Mobile, separated by related gaps. The closing gap prefers 56 and can grow.
		paneOneLayout
				.setVerticalGroup(paneOneLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								paneOneLayout
										.createSequentialGroup()
										.addContainerGap()
													 .addGroup(
								paneOneLayout
										.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
										.addComponent(blackberryCheckBox))
													 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										paneOneLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(iosCheckBox))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)

								.addGroup(
										paneOneLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(androidCheckBox))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED).addGroup(
												paneOneLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE).addComponent(symbianCheckBox))
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.
								addGroup(
										paneOneLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(windowsMobileCheckBox))
								.addContainerGap(56, Short.MAX_VALUE)));

		paneTwo.setBorder(javax.swing.BorderFactory
				.createTitledBorder(Messages.getString("additional.Features.Codes.title")));
		nonEnglishOcrCheckBox.setText(Messages.getString("non.English.Ocr.Checkbox.text"));
		asianOcrCheckBox.setText(Messages.getString("asian.Ocr.Checkbox.text"));
		uftQtpAddonCheckBox.setText(Messages.getString("uft.Qtp.Addon.Checkbox.text"));

		final GroupLayout paneTwoLayout = new GroupLayout(
				paneTwo);
		paneTwo.setLayout(paneTwoLayout);
		// Same pattern as paneOne: the three feature boxes in one left column, followed by an
		// empty group and a container gap.
		paneTwoLayout.setHorizontalGroup(paneTwoLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
						paneTwoLayout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										paneTwoLayout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addComponent(nonEnglishOcrCheckBox)
												.addComponent(asianOcrCheckBox)
												.addComponent(uftQtpAddonCheckBox))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										paneTwoLayout
												.createParallelGroup(GroupLayout.Alignment.LEADING))
								.addContainerGap()));
		// Stacks non-English OCR, Asian OCR and the uftQtpAddon box top to bottom; the final gap
		// can stretch to fill any spare height.
		paneTwoLayout.setVerticalGroup(paneTwoLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						paneTwoLayout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										paneTwoLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(nonEnglishOcrCheckBox))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										paneTwoLayout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
												.addComponent(asianOcrCheckBox))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED).
								addGroup(paneTwoLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(uftQtpAddonCheckBox))
								.addContainerGap(
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		emailLabel.setText(Messages.getString("email.Label.text"));
		phoneNumberLabel.setText(Messages.getString("phone.Number.Label.text"));

		final GroupLayout layout = new GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		// The horizontal group fixes only x positions and widths; the vertical group below decides
		// the order. A zero-minimum elastic gap pushes OK and Cancel to the right. The phone field
		// is locked at 385 wide, and the email field grows to end where the phone row ends because
		// the non-resizable group takes its width from that row.
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.LEADING)
												.addComponent(
														jLabel4,
														GroupLayout.Alignment.TRAILING,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addGroup(
														GroupLayout.Alignment.TRAILING,
														layout.createSequentialGroup()
																.addGap(0, 0,
																		Short.MAX_VALUE)
																.addComponent(
																		okButton)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(
																		cancelButton))
												.addGroup(
														layout.createSequentialGroup()
																.addGroup(
																		layout.createParallelGroup(
																				GroupLayout.Alignment.LEADING)
																				.addGroup(
																						layout.createSequentialGroup()
																								.addComponent(
																										paneOne,
																										GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.PREFERRED_SIZE)
																								.addPreferredGap(
																										LayoutStyle.ComponentPlacement.RELATED)
																								.addComponent(
																										paneTwo,
																										GroupLayout.PREFERRED_SIZE,
																										GroupLayout.DEFAULT_SIZE,
																										GroupLayout.PREFERRED_SIZE))
																				.addGroup(
																						layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
																						.addGroup(
																								GroupLayout.Alignment.LEADING,
																								layout.createSequentialGroup()
																										.addComponent(
																												emailLabel)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.UNRELATED)
																										.addComponent(
																												emailField))
																						.addGroup(
																								GroupLayout.Alignment.LEADING,
																								layout.createSequentialGroup()
																										.addComponent(
																												phoneNumberLabel)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.UNRELATED)
																										.addComponent(
																												phoneField,
																												GroupLayout.PREFERRED_SIZE,
																												385,
																												GroupLayout.PREFERRED_SIZE))))
																.addGap(
																		0,
																		0,
																		Short.MAX_VALUE)))
								.addContainerGap()));
		// Linking makes both panes as wide as the wider one. The labels also get the same width,
		// so both text fields start at the same x.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { paneOne,
				paneTwo });
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { emailLabel,
				phoneNumberLabel });
		// Top to bottom: info label at height 40, email row, phone row, both panes side by side,
		// an 18-pixel gap, then the buttons. The gap before the panes prefers 8 and takes any
		// extra height. paneTwo stretches to match paneOne's height in their non-resizable group.
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(
										jLabel4,
										GroupLayout.PREFERRED_SIZE,
										40,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(emailLabel)
												.addComponent(emailField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(phoneNumberLabel)
												.addComponent(phoneField,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED,
										8, Short.MAX_VALUE)
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.LEADING,
												false)
												.addComponent(paneTwo,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(paneOne,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addGap(18, 18, 18)
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
												.addComponent(cancelButton)
												.addComponent(okButton))
								.addContainerGap()));
		// Equal label heights keep the email and phone rows the same height.
		layout.linkSize(SwingConstants.VERTICAL, new Component[] { emailLabel,
				phoneNumberLabel });

		// pack uses the preferred sizes of the finished layouts, so it must come after they are
		// all set.
		pack();
	}

	/**
	 * Returns the raw text with no trimming; only validateFields checks its format.
	 */
	public String getEmail()
	{
		return emailField.getText();
	}

	public String getPhoneNumber()
	{
		return phoneField.getText();
	}
}
