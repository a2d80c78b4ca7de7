package talberen.panels;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageUtils;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.AppDialog;
import talberen.FileChooserUtils;
import talberen.ImagePanel;
import talberen.ImageViewerPanel;
import talberen.MessageDialogs;
import talberen.app.widget.infra.ThemedToolBar;
import talberen.app.widget.infra.ToolButton;
import talberen.scriptbuilder.LocatorAttributes;
import talberen.scriptbuilder.SearchAttributes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Modal dialog that edits an image element: its name and its native, web, image and text search
 * settings. saveChanges commits the edits into the current element of ElementsTableModel and the
 * zone registry.
 */
public class ElementDialog extends AppDialog implements ActionListener {
	private ImageElement element;
	/**
	 * Set when the loaded name is illegal. saveChanges then saves every image reference of the
	 * element first.
	 */
	boolean nameInvalid = false;
	/**
	 * Set by validateName and cleared at the end of refresh. While it is true, canSave is true
	 * even when the element equals the current one.
	 */
	boolean nameChanged = false;
	private JLabel nameLabel;
	private JTextField nameField;
	private ToolButton pickButton;
	private ToolButton resetButton;
	private JTabbedPane tabbedPane;
	private JButton cancelButton;
	private JButton testButton;
	private JButton editButton;
	JButton browseButton;
	private JCheckBox enableTextCheckBox;
	ImagePanel imagePanel;

	private JScrollPane scrollPane;
	JCheckBox ignoreCaseCheckBox;
	private JCheckBox enableImageCheckBox;
	private JLabel imageLabel;
	private JButton nextImageButton;
	ImageViewerPanel imageCanvas;
	private JButton previousImageButton;
	private JButton deleteImageButton;
	private JButton relearnImageButton;
	JSpinner toleranceSpinner;
	private JToolBar imageToolBar;
	JComboBox<Object> colorCombo;
	JTextField colorField;
	private JLabel mainColorLabel;
	private JCheckBox enableWindowsPhoneCheckBox;
	JComboBox<Object> windowsPhoneCombo;
	private JLabel windowsPhoneLabel;
	private JLabel windowsPhoneValueLabel;
	JTextField windowsPhoneField;
	private JCheckBox enableBlackberryCheckBox;
	JComboBox<Object> blackberryCombo;
	private JLabel blackberryLabel;
	private JLabel blackberryValueLabel;
	JTextField blackberryField;
	private JCheckBox enableAndroidCheckBox;
	private JCheckBox enableIosCheckBox;
	JComboBox<Object> iosCombo;
	private JLabel iosLabel;
	JTextField iosField;
	private JLabel iosValueLabel;
	JComboBox<Object> androidCombo;
	private JLabel androidLabel;
	JTextField androidField;
	private JLabel androidValueLabel;
	JCheckBox regexCheckBox;
	JComboBox<String> similarityCombo;
	private JLabel scanningTypeLabel;
	private JLabel sensitivityLabel;
	JSlider sensitivitySlider;
	JComboBox<Object> colorFilterCombo;
	JTextField colorFilterField;
	JCheckBox colorFilterCheckBox;
	JButton refreshTextButton;
	JTextField textValueField;
	private JLabel textLabel;
	private JCheckBox enableWebCheckBox;
	JComboBox<Object> webCombo;
	private JLabel webLabel;
	JTextField webField;
	private JLabel webValueLabel;

	private Zone elementModel;

	public ElementDialog(ImageElement image) {
		this(talberen.app.controller.ApplicationController.getInstance()
				.getFrame(), image);
		// Pick and reset work only while the elements table allows selection. This runs after
		// initialize has given both buttons their actions.
		boolean bTail = com.experitest.talberen.model.ElementsTableModel.getInstance()
				.isSelectionEnabled();
		this.resetButton.getAction().setEnabled(bTail);
		this.pickButton.getAction().setEnabled(bTail);

	}

	public ElementDialog(java.awt.Frame parent,
			ImageElement element) {
		this(talberen.app.controller.ApplicationController.getInstance()
				.getFrame(), element, null);
	}

	/** Creates the element dialog; a null zone means the current zone. */
	public ElementDialog(java.awt.Frame parent,
			ImageElement element, Zone model) {
		super(parent, true);
		// This constructor edits the given element object itself. refresh later swaps in a copy.
		this.setElement(element);
		// A null zone falls back to the current zone. Its element names are the ones validateName
		// checks against.
		this.elementModel = (model != null) ? model : ZoneRegistry.getInstance()
				.getCurrentZone();

		resetButton = new ToolButton();
		pickButton = new ToolButton();

		// The order matters. initComponents creates the widgets, buildLayout places them, and
		// initialize fills them from the element and wires the listeners.
		initComponents();
		buildLayout();
		initialize();

	}

	private void initComponents() {
		this.nameLabel = new javax.swing.JLabel(
				com.experitest.utils.Messages.getString(
						"elementDialog.NameLabel.text", new Object[] {}));
		this.nameField = new javax.swing.JTextField();

		this.nameField.setToolTipText(com.experitest.utils.Messages.getString(
				"elementDialog.NameField.tooltip", new Object[] {}));

		this.resetButton = new ToolButton();
		this.pickButton = new ToolButton();

		this.tabbedPane = new javax.swing.JTabbedPane();

		this.cancelButton = new javax.swing.JButton(com.experitest.utils.Messages.getString(
				"cancel.Action.text", new Object[] {}));

		this.okButton = new javax.swing.JButton(com.experitest.utils.Messages.getString(
				"ok.Action.text", new Object[] {}));
		this.testButton = new javax.swing.JButton(com.experitest.utils.Messages.getString(
				"test.Action.text", new Object[] {}));
		this.testButton.setEnabled(true);

		this.enableAndroidCheckBox = new javax.swing.JCheckBox(
				com.experitest.utils.Messages.getString(
						"elementDialog.EnableAndroid.Checkbox.text",
						new Object[] {}));
		this.enableAndroidCheckBox.setOpaque(false);
		this.androidLabel = new javax.swing.JLabel(
				com.experitest.utils.Messages.getString(
						"elementDialog.PropertyLabel.text", new Object[] {}));
		this.androidValueLabel = new javax.swing.JLabel(
				com.experitest.utils.Messages.getString(
						"elementDialog.ValueLabel.text", new Object[] {}));
		this.androidCombo = new javax.swing.JComboBox<Object>();
		this.androidCombo.setModel(new javax.swing.DefaultComboBoxModel<Object>(
				LocatorAttributes.fullLocatorAttributes));
		this.androidField = new javax.swing.JTextField();
		FileChooserUtils.decorateTextField(androidField);

		this.enableIosCheckBox = new javax.swing.JCheckBox(
				com.experitest.utils.Messages.getString(
						"elementDialog.EnableIos.Checkbox.text",
						new Object[] {}));
		this.enableIosCheckBox.setOpaque(false);
		this.iosLabel = new javax.swing.JLabel(
				com.experitest.utils.Messages.getString(
						"elementDialog.PropertyLabel.text", new Object[] {}));
		this.iosValueLabel = new javax.swing.JLabel(
				com.experitest.utils.Messages.getString(
						"elementDialog.ValueLabel.text", new Object[] {}));
		this.iosCombo = new javax.swing.JComboBox<>();
		this.iosCombo.setModel(new javax.swing.DefaultComboBoxModel<>(
				LocatorAttributes.iosLocatorAttributes));
		this.iosField = new javax.swing.JTextField();
		FileChooserUtils.decorateTextField(iosField);

		this.enableBlackberryCheckBox = new javax.swing.JCheckBox(
				com.experitest.utils.Messages.getString(
						"elementDialog.EnableBlackberry.Checkbox.text",
						new Object[] {}));
		this.enableBlackberryCheckBox.setOpaque(false);
		this.blackberryLabel = new javax.swing.JLabel(
				com.experitest.utils.Messages.getString(
						"elementDialog.PropertyLabel.text", new Object[] {}));
		this.blackberryValueLabel = new javax.swing.JLabel(
				com.experitest.utils.Messages.getString(
						"elementDialog.ValueLabel.text", new Object[] {}));
		this.blackberryCombo = new javax.swing.JComboBox<>();
		this.blackberryCombo.setModel(new javax.swing.DefaultComboBoxModel<>(
				LocatorAttributes.textLocatorAttributes));
		this.blackberryField = new javax.swing.JTextField();
		FileChooserUtils.decorateTextField(blackberryField);

		this.enableWindowsPhoneCheckBox = new javax.swing.JCheckBox(
				com.experitest.utils.Messages.getString(
						"elementDialog.EnableWindowsPhone.Checkbox.text",
						new Object[] {}));
		this.enableWindowsPhoneCheckBox.setOpaque(false);
		this.windowsPhoneLabel = new javax.swing.JLabel(
				com.experitest.utils.Messages.getString(
						"elementDialog.PropertyLabel.text", new Object[] {}));
		this.windowsPhoneValueLabel = new javax.swing.JLabel(
				com.experitest.utils.Messages.getString(
						"elementDialog.ValueLabel.text", new Object[] {}));
		this.windowsPhoneCombo = new javax.swing.JComboBox<>();
		this.windowsPhoneCombo.setModel(new javax.swing.DefaultComboBoxModel<>(
				LocatorAttributes.nameLocatorAttributes));
		this.windowsPhoneField = new javax.swing.JTextField();
		FileChooserUtils.decorateTextField(windowsPhoneField);

		this.enableWebCheckBox = new javax.swing.JCheckBox(
				com.experitest.utils.Messages.getString(
						"elementDialog.EnableWeb.Checkbox.text",
						new Object[] {}));
		this.enableWebCheckBox.setOpaque(false);
		this.webLabel = new javax.swing.JLabel(
				com.experitest.utils.Messages.getString(
						"elementDialog.PropertyLabel.text", new Object[] {}));
		this.webCombo = new javax.swing.JComboBox<>();
		this.webCombo.setModel(new javax.swing.DefaultComboBoxModel<Object>(
				SearchAttributes.ELEMENT_ATTRIBUTES));
		this.webValueLabel = new javax.swing.JLabel(
				com.experitest.utils.Messages.getString(
						"elementDialog.ValueLabel.text", new Object[] {}));
		this.webField = new javax.swing.JTextField();
		FileChooserUtils.decorateTextField(webField);

		this.enableImageCheckBox = new javax.swing.JCheckBox(
				com.experitest.utils.Messages.getString(
						"elementDialog.EnableImage.Checkbox.text",
						new Object[] {}));
		this.enableImageCheckBox.setOpaque(false);
		this.imageToolBar = new ThemedToolBar();
		this.imageToolBar.setFloatable(false);
		this.imageToolBar.setOpaque(false);
		this.imageToolBar.setRollover(true);
		this.imageToolBar.add(javax.swing.Box.createHorizontalGlue());
		this.previousImageButton = new ToolButton();
		this.previousImageButton
				.setToolTipText(com.experitest.utils.Messages.getString(
						"elementDialog.PreviousImageButton.tooltip",
						new Object[] {}));
		this.previousImageButton
				.setIcon(talberen.actions.TalbeRenAction
						.loadIcon("/talberen/resources/PreviousSceneAction.24"));
		this.previousImageButton.setEnabled(false);
		this.imageToolBar.add(this.previousImageButton);
		this.nextImageButton = new ToolButton();
		this.nextImageButton.setToolTipText(com.experitest.utils.Messages
				.getString("elementDialog.NextImageButton.tooltip",
						new Object[] {}));
		this.nextImageButton
				.setIcon(talberen.actions.TalbeRenAction
						.loadIcon("/talberen/resources/NextSceneAction.24"));
		this.nextImageButton.setEnabled(false);
		this.imageToolBar.add(this.nextImageButton);
		this.deleteImageButton = new ToolButton();
		this.deleteImageButton
				.setToolTipText(com.experitest.utils.Messages.getString(
						"elementDialog.DeleteImageButton.tooltip",
						new Object[] {}));
		this.deleteImageButton
				.setIcon(talberen.actions.TalbeRenAction
						.loadIcon("/talberen/resources/DeleteStepAction"));
		this.deleteImageButton.setFocusable(false);
		this.deleteImageButton.setEnabled(false);
		this.imageToolBar.add(this.deleteImageButton);
		this.relearnImageButton = new ToolButton();
		this.relearnImageButton
				.setToolTipText(com.experitest.utils.Messages.getString(
						"elementDialog.RelearnImageButton.tooltip",
						new Object[] {}));

		this.relearnImageButton
				.setIcon(talberen.actions.TalbeRenAction
						.loadIcon("/talberen/resources/RelearnObjEditAction"));
		this.relearnImageButton.setEnabled(false);
		this.imageToolBar.add(this.relearnImageButton);
		this.scanningTypeLabel = new javax.swing.JLabel(
				com.experitest.utils.Messages.getString(
						"elementDialog.ScanningTypeLabel.text", new Object[] {}));
		this.similarityCombo = new javax.swing.JComboBox<>();
		this.browseButton = new javax.swing.JButton(
				com.experitest.utils.Messages.getString(
						"threeDots.Button.text", new Object[] {}));

		this.browseButton.setOpaque(true);
		this.browseButton.setVisible(true);
		this.sensitivityLabel = new javax.swing.JLabel(
				com.experitest.utils.Messages.getString(
						"elementDialog.SensitivityLabel.text", new Object[] {}));
		// Horizontal slider over 0 to 100 that starts at 100. populateFields sets it to the
		// image's sensitivity.
		this.sensitivitySlider = new javax.swing.JSlider(0, 0, 100, 100);
		this.sensitivitySlider.setOpaque(false);

		this.sensitivitySlider
				.setBorder(emptyBorder);
		// Labels at 0, 25, 50, 75 and 100, with a tick every 5.
		this.sensitivitySlider.setMajorTickSpacing(25);
		this.sensitivitySlider.setMinorTickSpacing(5);
		this.sensitivitySlider.setPaintTicks(true);
		this.sensitivitySlider.setPaintLabels(true);
		this.mainColorLabel = new javax.swing.JLabel(
				com.experitest.utils.Messages.getString(
						"elementDialog.MainColorLabel.text", new Object[] {}));
		this.colorCombo = new javax.swing.JComboBox<>();
		this.colorField = new javax.swing.JTextField();
		FileChooserUtils.decorateTextField(colorField);
		this.colorField.setEditable(false);
		this.imageLabel = new javax.swing.JLabel(
				com.experitest.utils.Messages.getString(
						"elementDialog.ImageLabel.text", new Object[] {}));
		// Built from the element's image model, which may be null for an element without an image.
		this.imageCanvas = new ImageViewerPanel(
				getElement().getImageModel());
		this.editButton = new javax.swing.JButton(
				com.experitest.utils.Messages.getString("edit.Action.text",
						new Object[] {}));
		this.editButton.setOpaque(true);
		this.enableTextCheckBox = new javax.swing.JCheckBox(
				com.experitest.utils.Messages.getString(
						"elementDialog.EnableText.Checkbox.text",
						new Object[] {}));
		this.enableTextCheckBox.setOpaque(false);

		this.enableTextCheckBox.setSelected(getElement().isTextEnabled());
		this.textLabel = new javax.swing.JLabel(
				com.experitest.utils.Messages.getString(
						"elementDialog.TextTextLabel.text", new Object[] {}));
		this.textValueField = new javax.swing.JTextField();
		FileChooserUtils.decorateTextField(textValueField);
		this.textValueField.setText(getElement().getTextValue());
		this.refreshTextButton = new javax.swing.JButton();
		this.refreshTextButton.setOpaque(true);
		this.refreshTextButton
				.setIcon(talberen.actions.TalbeRenAction
						.loadIcon("/talberen/resources/RefreshAction"));
		this.refreshTextButton.setToolTipText(com.experitest.utils.Messages
				.getString("elementDialog.RefreshTextLabel.text", new Object[] {}));
		this.colorFilterCheckBox = new javax.swing.JCheckBox(
				com.experitest.utils.Messages.getString(
						"elementDialog.ColorFilter.Checkbox.text",
						new Object[] {}));
		this.colorFilterCheckBox.setOpaque(false);
		this.colorFilterCheckBox.setSelected(getElement().isColorFilterEnabled());
		this.colorFilterCombo = new javax.swing.JComboBox<>();
		this.colorFilterField = new javax.swing.JTextField();
		FileChooserUtils.decorateTextField(colorFilterField);
		this.toleranceSpinner = new javax.swing.JSpinner(
				new javax.swing.SpinnerNumberModel(10, 0, 100, 1));
		this.toleranceSpinner.setValue(getElement().getColorTolerance());

		javax.swing.GroupLayout imageCanvasLayout = new javax.swing.GroupLayout(
				imageCanvas);
		imageCanvas.setLayout(imageCanvasLayout);
		// The empty canvas prefers 157 by 100 pixels and can grow either way.
		imageCanvasLayout.setHorizontalGroup(imageCanvasLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 157, Short.MAX_VALUE));
		imageCanvasLayout.setVerticalGroup(imageCanvasLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 100, Short.MAX_VALUE));

		this.imagePanel = new ImagePanel(null);
		this.imagePanel.setBorder(javax.swing.BorderFactory
				.createLineBorder(new java.awt.Color(0x999999)));
		this.scrollPane = new javax.swing.JScrollPane();
		scrollPane.setViewportView(this.imagePanel);
		scrollPane
				.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane
				.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		// Queues the preview on the event thread, so it runs after construction finishes.
		this.refreshLater();
		this.ignoreCaseCheckBox = new javax.swing.JCheckBox(
				com.experitest.utils.Messages.getString(
						"elementDialog.IgnoreCase.Checkbox.text",
						new Object[] {}));
		this.ignoreCaseCheckBox.setOpaque(false);
		this.regexCheckBox = new javax.swing.JCheckBox(
				com.experitest.utils.Messages.getString(
						"elementDialog.Regex.Checkbox.text", new Object[] {}));
		this.regexCheckBox.setOpaque(false);

		this.tabbedPane
				.addTab(com.experitest.utils.Messages.getString(
						"elementDialog.NativePanel.text", new Object[] {}),
						createNativePanel());
		this.tabbedPane.addTab(
				com.experitest.utils.Messages.getString(
						"elementDialog.WebPanel.text", new Object[] {}),
				createWebPanel());
		this.tabbedPane.addTab(
				com.experitest.utils.Messages.getString(
						"elementDialog.ImagePanel.text", new Object[] {}),
				createImagePanel());
		this.tabbedPane.addTab(
				com.experitest.utils.Messages.getString(
						"elementDialog.TextPanel.text", new Object[] {}),
				createTextPanel());
	}

	final ImageElement getElement() {
		return element;
	}

	private void setElement(ImageElement element) {
		this.element = element;
	}

	final void refresh(ImageElement image) {
		// Works on a copy, so the given element is unchanged until the copy is committed.
		setElement(image.copy());
		this.imageCanvas.setImageModel(getElement().getImageModel());
		this.enableTextCheckBox.setSelected(getElement().isTextEnabled());
		this.textValueField.setText(getElement().getTextValue());
		this.colorFilterCheckBox.setSelected(getElement().isColorFilterEnabled());
		this.toleranceSpinner.setValue(getElement().getColorTolerance());

		// Integer.MAX_VALUE means no filter color is set
		if (getElement().getFilterColor() != Integer.MAX_VALUE)
			colorFilterField.setText("0x"
					+ Integer.toString(getElement().getFilterColor() & 0xffffff, 16)
							.toUpperCase());

		if (getElement().getImageModel() != null)
			this.colorFilterCombo.setModel(new javax.swing.DefaultComboBoxModel<>(
					ImageUtils.getColors(getElement().getImageModel().getImage())));

		// Browsing for a file applies only to the file scanner. Without an image model it stays
		// off.
		this.browseButton.setEnabled(getElement().getImageModel() == null ? false
				: (getElement().getImageModel().getScanType()
						.equals(com.experitest.image.scanners.FileScanner.getInstance())));
		if (getElement() != null && getElement().getImageModel() != null && getElement().getImageModel().getSourceImage() != null) {
			this.editButton.setEnabled(true);
		}

		// No name leaves OK off. Typing a name is what turns it on.
		if (getElement().getName() == null || getElement().getName().isEmpty()) {
			okButton.setEnabled(false);
		}

		populateFields(getElement());
		if (getElement().getImageModel() != null && getElement().getImageModel().getImage() != null) {
			this.colorFilterCombo.setAction(new ColorSelectionAction(this));
		}

		// A null event is fine because actionPerformed ignores it. This pushes the checkbox states
		// into the copy and enables the matching widgets.
		actionPerformed(null);
		refreshLater();
		this.tabbedPane.getSelectedComponent().repaint();
		// Cleared last, after the fields have been refilled, so the refreshed element starts out
		// unchanged.
		nameChanged = false;

	}

	private void buildLayout() {
		// initialize panel
		JPanel panel = (JPanel) this.getContentPane();
		panel.setBorder(contentBorder);
		panel.setLayout(new BorderLayout());

		// Top layout
		FormLayout layout = new FormLayout(
				"default, $lcgap, default:grow, $ugap, default, $rgap, default",
				"default, $ugap, fill:default:grow");
		JPanel topPanel = new JPanel(layout);
		topPanel.setBorder(contentBorder);
		topPanel.setBackground(panelBackground);
		topPanel.add(nameLabel, CC.xy(1, 1));

		// Sets the field's preferred width. The column still grows with the dialog.
		nameField.setColumns(24);
		topPanel.add(nameField, CC.xy(3, 1));
		topPanel.add(pickButton, CC.xy(5, 1));
		topPanel.add(resetButton, CC.xy(7, 1));
		// Spans all seven columns, the four cells and their gaps, below the name row.
		topPanel.add(tabbedPane, CC.xywh(1, 3, 7, 1));
		panel.add(topPanel, BorderLayout.CENTER);

		// Bottom layout
		layout = new FormLayout("$button, 7dlu:grow, $button, $rgap, $button",
				"pref");
		// Test, OK and Cancel share one width.
		layout.setColumnGroups(new int[][] { { 1, 3, 5 } });
		JPanel bottomPanel = new JPanel(layout);
		bottomPanel.setBorder(buttonPanelBorder);
		bottomPanel.add(testButton, CC.xy(1, 1));
		bottomPanel.add(okButton, CC.xy(3, 1));
		bottomPanel.add(cancelButton, CC.xy(5, 1));
		panel.add(bottomPanel, BorderLayout.SOUTH);

		// Sized once by pack and cannot be resized.
		this.setResizable(false);
		this.pack();
	}

	private java.awt.Component createNativePanel() {
		// Row 1 is a gap. Each platform takes three content rows on even numbers: Android 2 to 6,
		// iOS 8 to 12, Windows Phone 14 to 18, BlackBerry 20 to 24.
		FormLayout layout = new FormLayout("default, $lcgap, default:grow",
				"2*($ugap, default), $rgap, default, $pgap, 2*(default, $rgap), default, " +
				"$pgap, 2*(default, $rgap), default, $pgap, 2*(default, $rgap), default");

		JPanel panel = new JPanel(layout);
		panel.setOpaque(false);

		this.enableAndroidCheckBox.setBorder(noBorder);
		panel.add(this.enableAndroidCheckBox, CC.xywh(1, 2, 3, 1));
		panel.add(this.androidLabel, CC.xy(1, 4));
		panel.add(this.androidCombo, CC.xy(3, 4));
		panel.add(this.androidValueLabel, CC.xy(1, 6));
		panel.add(this.androidField, CC.xy(3, 6));

		this.enableIosCheckBox.setBorder(noBorder);
		panel.add(this.enableIosCheckBox, CC.xywh(1, 8, 3, 1));
		panel.add(this.iosLabel, CC.xy(1, 10));
		panel.add(this.iosCombo, CC.xy(3, 10));
		panel.add(this.iosValueLabel, CC.xy(1, 12));
		panel.add(this.iosField, CC.xy(3, 12));

		this.enableWindowsPhoneCheckBox.setBorder(noBorder);
		panel.add(this.enableWindowsPhoneCheckBox, CC.xywh(1, 14, 3, 1));
		panel.add(this.windowsPhoneLabel, CC.xy(1, 16));
		panel.add(this.windowsPhoneCombo, CC.xy(3, 16));
		panel.add(this.windowsPhoneValueLabel, CC.xy(1, 18));
		panel.add(this.windowsPhoneField, CC.xy(3, 18));

		this.enableBlackberryCheckBox.setBorder(noBorder);
		panel.add(this.enableBlackberryCheckBox, CC.xywh(1, 20, 3, 1));
		panel.add(this.blackberryLabel, CC.xy(1, 22));
		panel.add(this.blackberryCombo, CC.xy(3, 22));
		panel.add(this.blackberryValueLabel, CC.xy(1, 24));
		panel.add(this.blackberryField, CC.xy(3, 24));
		return panel;
	}

	private java.awt.Component createWebPanel() {
		FormLayout layout = new FormLayout("[125px,default], $lcgap, default:grow",
				"2*($ugap, default), $rgap, default");

		JPanel panel = new JPanel(layout);
		panel.setOpaque(false);

		this.enableWebCheckBox.setBorder(noBorder);
		// The checkbox spans the label column, the gap and the field column.
		panel.add(this.enableWebCheckBox, CC.xywh(1, 2, 3, 1));
		panel.add(this.webLabel, CC.xy(1, 4));
		panel.add(this.webCombo, CC.xy(3, 4));
		panel.add(this.webValueLabel, CC.xy(1, 6));
		panel.add(this.webField, CC.xy(3, 6));

		return panel;
	}

	private java.awt.Component createImagePanel() {
		// Columns: label, a 70px combo, a growing field and a button. The canvas row is at least
		// 90dlu high and its content is aligned to the top.
		FormLayout layout = new FormLayout(
				"[125px,default], $lcgap, [70px,pref], $lcgap, default:grow, $rgap, default",

				"2*($ugap, default), 2*($rgap, default), $rgap, top:[90dlu,default], $rgap, default"

		);

		JPanel panel = new JPanel(layout);
		panel.setOpaque(false);

		this.enableImageCheckBox.setBorder(noBorder);
		this.imageToolBar
				.setBorder(emptyBorder);
		this.similarityCombo.setPrototypeDisplayValue(com.experitest.utils.Messages
				.getString("elementDialog.Advance.Similarity.Combobox.text", new Object[] {}));
		this.imageCanvas.setMinimumSize(new java.awt.Dimension(200, 100));
		this.imageCanvas.setBorder(lineBorder);
		panel.add(this.enableImageCheckBox, CC.xy(1, 2, CC.DEFAULT, CC.TOP));
		panel.add(this.imageToolBar, CC.xywh(5, 2, 3, 1, CC.DEFAULT, CC.DEFAULT));
		panel.add(this.scanningTypeLabel, CC.xy(1, 4));
		panel.add(this.similarityCombo, CC.xywh(3, 4, 3, 1));
		panel.add(this.browseButton, CC.xy(7, 4));
		panel.add(this.sensitivityLabel, CC.xy(1, 6));
		panel.add(this.sensitivitySlider, CC.xywh(3, 6, 5, 1));
		panel.add(this.mainColorLabel, CC.xy(1, 8));
		panel.add(this.colorCombo, CC.xy(3, 8));
		panel.add(this.colorField, CC.xywh(5, 8, 3, 1));
		panel.add(this.imageLabel, CC.xy(1, 10));
		// The canvas spans columns 3 to 7 and fills its cell.
		panel.add(this.imageCanvas, CC.xywh(3, 10, 5, 1, CC.FILL, CC.FILL));
		panel.add(this.editButton, CC.xy(3, 12));

		return panel;
	}

	private java.awt.Component createTextPanel() {
		// Content rows are 2, 4, 6, 8, 10 and 12: enable box, text, color filter, preview, ignore
		// case and regex.
		FormLayout layout = new FormLayout(
				"[125px,default], $lcgap, default:grow, $rgap, default",
				"$ugap, 2*(default, $rgap), 2*(default, $ugap), default, " +
        		"$rgap, default"
				);

		JPanel panel = new JPanel(layout);
		panel.setOpaque(false);

		this.enableTextCheckBox.setBorder(noBorder);
		this.ignoreCaseCheckBox.setBorder(noBorder);
		this.regexCheckBox.setBorder(noBorder);
		this.colorFilterCheckBox.setBorder(noBorder);
		this.toleranceSpinner.setBorder(lineBorder);
		this.toleranceSpinner.setOpaque(false);
		panel.add(this.enableTextCheckBox, CC.xywh(1, 2, 5, 1));
		panel.add(this.textLabel, CC.xy(1, 4));
		panel.add(this.textValueField, CC.xy(3, 4, CC.FILL, CC.DEFAULT));
		panel.add(this.refreshTextButton, CC.xy(5, 4));
        
        // The first column repeats the outer [125px,default], so the color filter box lines up
        // with the labels above it.
        FormLayout topLayout = new FormLayout(
                        "[125px,default], $lcgap, [70px,pref], $rgap, default:grow, $rgap, default",
                        "default");
        JPanel topPanel = new JPanel(topLayout);
        topPanel.setOpaque(false);
        topPanel.add(this.colorFilterCheckBox, CC.xy(1,1, CC.FILL, CC.DEFAULT));
        topPanel.add(this.colorFilterCombo, CC.xy(3, 1));
        topPanel.add(this.colorFilterField, CC.xy(5, 1));
        topPanel.add(this.toleranceSpinner, CC.xy(7, 1));
        
        panel.add(topPanel, CC.xywh(1, 6, 5, 1));
        
		this.scrollPane.setBorder(lineBorder);
		this.scrollPane.setViewportBorder(emptyBorder);
		panel.add(this.scrollPane, CC.xywh(1, 8, 5, 1));
		panel.add(this.ignoreCaseCheckBox, CC.xywh(1, 10, 5, 1));
		panel.add(this.regexCheckBox, CC.xywh(1, 12, 5, 1));

		return panel;
	}

	private void initialize() {
		// Closing the window disposes the dialog, not just hides it.
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		this.enableAndroidCheckBox.addActionListener(this);
		this.enableIosCheckBox.addActionListener(this);
		this.enableBlackberryCheckBox.addActionListener(this);
		this.enableWindowsPhoneCheckBox.addActionListener(this);
		this.enableWebCheckBox.addActionListener(this);
		this.enableImageCheckBox.addActionListener(this);
		this.enableTextCheckBox.addActionListener(this);

		// Only the RGB bits are shown, without leading zeros. For example, 0xFF3366CC shows as
		// "0x3366CC" and 0x0000FF shows as "0xFF".
		if (getElement().getFilterColor() != Integer.MAX_VALUE)
			colorFilterField.setText("0x"
					+ Integer.toString(getElement().getFilterColor() & 0xffffff, 16)
							.toUpperCase());

		if (getElement().getImageModel() != null) {
			this.colorFilterCombo.setModel(new javax.swing.DefaultComboBoxModel<>(
					ImageUtils.getColors(getElement().getImageModel().getImage())));
			this.colorFilterCombo.setRenderer(new ColoredCellRendererNew());
		}
		this.browseButton.setEnabled(getElement().getImageModel() == null ? false
				: (getElement().getImageModel().getScanType()
						.equals(com.experitest.image.scanners.FileScanner.getInstance())));
		if (getElement() != null && getElement().getImageModel() != null && getElement().getImageModel().getSourceImage() != null) {
			this.editButton.setEnabled(true);
		}

		this.colorFilterCheckBox.setSelected(getElement().isColorFilterEnabled());
		this.testButton.addActionListener(new TestButtonActionListener(this));

		if (getElement().getName() == null || getElement().getName().isEmpty()) {
			okButton.setEnabled(false);
		}

		// Enter presses OK.
		this.getRootPane().setDefaultButton(this.okButton);

		// The fields are filled before registerListeners, so setting their text and selections
		// here fires none of its listeners.
		populateFields(getElement());
		this.nameField.setEditable(true);

		this.pickButton.setAction(new SelectPrevAction(this));
		this.resetButton.setAction(new SelectNextAction(this));

		registerListeners();
		FileChooserUtils.decorateTextField(nameField);
		// Pushes the checkbox states into the element and enables the matching widgets once at
		// start.
		actionPerformed(null);
		refreshLater();
	}

	/**
	 * Image and text fields come from model, the others from getElement(). Both callers pass
	 * getElement().
	 */
	final void populateFields(ImageElement model) {
		// Image
		this.enableImageCheckBox.setSelected(model.isImageEnabled());
		boolean isImageOK = model.getImageModel() != null;

		if (isImageOK) {
			colorCombo.setModel(new javax.swing.DefaultComboBoxModel<>(
					ImageUtils
							.getColors(model.getImageModel().getImage())));
			colorCombo.setName("colorCombo");
			colorCombo.setRenderer(new ColoredCellRendererNew());
			// Only the RGB bits are used, so the combo item is an opaque color.
			colorCombo.setSelectedItem(new java.awt.Color(model.getImageModel().getMainColor()
					& 0xffffff));
			colorField.setText("0x"
					+ Integer.toString(model.getImageModel().getMainColor() & 0xffffff, 16)
							.toUpperCase());
		}

		// Text
		this.colorFilterCheckBox.setSelected(model.isColorFilterEnabled());
		this.textValueField.setText(model.getTextValue());
		this.toleranceSpinner.setValue(model.getColorTolerance());

		this.regexCheckBox.setSelected(model.isRegex());
		this.ignoreCaseCheckBox.setSelected(model.isIgnoreCase());
		if (model.getFilterColor() != Integer.MAX_VALUE) {
			this.colorFilterField.setText("0x"
					+ Integer.toString(model.getFilterColor() & 0xffffff, 16).toUpperCase());
			selectColor(model.getFilterColor());
		}
		// The scanner names are loaded only when there is an image model, so without one the
		// similarity combo stays empty.
		if (isImageOK) {
			this.similarityCombo.setModel(new javax.swing.DefaultComboBoxModel<>(
					com.experitest.image.ImageScanner.getNames()));
			this.similarityCombo.setSelectedItem(getElement().getImageModel().getScanType()
					.getName());
			this.sensitivitySlider.setValue(getElement().getImageModel().getSensitivity());
			setSensitivityText(getElement().getImageModel().getSensitivity());
		}

		// Name
		if (com.experitest.image.ElementNames.isIllegalName(getElement().getName())) {
			MessageDialogs
					.showMessage("Note: Your element's name is invalid.\n"
							+ "In order to edit this element you'll have to change it's name.\n"
							+ "If you'll choose \"Cancel\" in the \""
							+ com.experitest.utils.Messages.getString("edit.Element.Dialog.title", new Object[] {})
							+ "\" dialog, the old name will be saved",
							"Invalid Object Name");
			nameInvalid = true;
			final String newName = getElement().getName();

			nameField.setText(newName);
			getElement().rename(newName, true, true);
			this.nameField.setSelectionStart(0);
			if (newName != null) {
				this.nameField.setSelectionEnd(newName.length());
			}
			this.updateOkState(true);
		} else {
			this.nameField.setText(getElement().getName());
		}
		// Web
		this.enableWebCheckBox.setSelected(getElement().isWebEnabled());
		// A null property or value keeps the combo's or field's current content.
		if (getElement().getWebProperty() != null)
			this.webCombo.setSelectedItem(getElement().getWebProperty());
		if (getElement().getWebValue() != null)
			this.webField.setText(getElement().getWebValue());

		// Android
		this.enableAndroidCheckBox.setSelected(getElement().isAndroidEnabled());
		if (getElement().getAndroidProperty() != null)
			this.androidCombo.setSelectedItem(getElement().getAndroidProperty());
		if (getElement().getNativeValue(com.experitest.device.DeviceType.ANDROID) != null)
			this.androidField.setText(getElement().getNativeValue(com.experitest.device.DeviceType.ANDROID));

		// Ios
		this.enableIosCheckBox.setSelected(getElement().isIosEnabled());
		if (getElement().getIosProperty() != null)
			this.iosCombo.setSelectedItem(getElement().getIosProperty());
		if (getElement().getIosValue() != null)
			this.iosField.setText(getElement().getIosValue());

		// Blackberry
		this.enableBlackberryCheckBox.setSelected(getElement().isBlackberryEnabled());
		if (getElement().getBlackberryProperty() != null)
			this.blackberryCombo.setSelectedItem(getElement().getBlackberryProperty());
		if (getElement().getBlackberryValue() != null)
			this.blackberryField.setText(getElement().getBlackberryValue());

		// WindowsPhone
		this.enableWindowsPhoneCheckBox.setSelected(getElement().isWindowsPhoneEnabled());
		if (getElement().getWindowsPhoneProperty() != null)
			this.windowsPhoneCombo.setSelectedItem(getElement().getWindowsPhoneProperty());
		if (getElement().getWindowsPhoneValue() != null)
			this.windowsPhoneField.setText(getElement().getWindowsPhoneValue());

		// ImageView
		if (isImageOK)
			this.imageCanvas.setImageModel(getElement().getImageModel());

		this.enableIosCheckBox.setSelected(getElement().isIosEnabled());
		this.imageCanvas.repaint();
	}

	/* Listeners to listen on Swing components */
	public void registerListeners() {
		this.similarityCombo
				.addActionListener(new ScanAlgoActionListener(this));

		this.nameField.getDocument().addDocumentListener(
				new NameDocumentListener(this));
		this.browseButton.addActionListener(new EditSizeScanActionListener(this));
		this.sensitivitySlider
				.addChangeListener(new SliderChangeListener(this));
		this.tabbedPane.addChangeListener(new TabChangeListener(this));

		this.textValueField.getDocument().addDocumentListener(
				new TextChangeListener(this));

		this.cancelButton.addActionListener(new CancelButtonListener(this));
		this.okButton.addActionListener(new OkActionListener(this));

		this.editButton.addActionListener(new EditSelectionListener(this));
		if (getElement().getImageModel() != null
				&& getElement().getImageModel().getImage() != null) {
			this.colorFilterCombo.setAction(new ColorChooserAction(this));
		}
		colorFilterField.getDocument().addDocumentListener(new HexFieldListener(this));

		this.colorFilterCheckBox.addActionListener(this);
		this.colorFilterCheckBox.addItemListener(new CheckBoxListener(this));

		this.refreshTextButton.addActionListener(new TextRefreshListener(this));
		this.toleranceSpinner.addChangeListener(new SpinnerChangeListener(this));
		this.ignoreCaseCheckBox.addActionListener(new IgnoreCaseActionListener(this));
		this.regexCheckBox.addActionListener(new RegexpActionListener(this));

		this.webCombo.addActionListener(new WebMethodActionListener(this));
		
		webField.getDocument().addDocumentListener(
				new ModelSyncDocumentListener(this));

		this.androidCombo.addActionListener(new NativeMethodActionListener(this));
		this.iosCombo.addActionListener(new NativeIOSMethodActionListener(this));
		this.blackberryCombo.addActionListener(new NativeBBMethodActionListener(this));
		this.windowsPhoneCombo.addActionListener(new NativeWPMethodActionListener(this));
		this.androidField.getDocument().addDocumentListener(
				new NativeMethodDocumentListener(this));
		
		this.iosField.getDocument().addDocumentListener(
				new SecondTextDocumentListener(this));

		this.blackberryField.getDocument().addDocumentListener(
				new ThirdTextDocumentListener(this));


		this.windowsPhoneField.getDocument().addDocumentListener(
				new FourthTextDocumentListener(this));


		this.nextImageButton.addActionListener(new NextImageActionListener(this));
		this.previousImageButton.addActionListener(new PreviousImageActionListener(this));
		this.deleteImageButton.addActionListener(new DeleteImageActionListener(this));
		this.colorCombo.addActionListener(new MainColorActionListener(this));
		this.relearnImageButton.addActionListener(new RelearnActionListener(this));
	}

	final boolean canSave() {
		// A changed name counts even when everything else equals the current element.
		return (this.nameChanged)
				|| !com.experitest.talberen.model.ElementsTableModel.getInstance()
						.getCurrent().isEqualTo(this.getElement());
	}

	final void saveChanges() {
		com.experitest.talberen.model.ElementsTableModel modelAdaptor = com.experitest.talberen.model.ElementsTableModel
				.getInstance();
		// With a name that was invalid on load, every image reference is saved before the element
		// is committed.
		if (getElement() != null && nameInvalid) {
			for (com.experitest.image.ImageReference model : getElement().getReferences()) {
				model.save();
			}
		}
		this.changed = true;
		cancelled = false;
		// A null old name forces the duplicate check. If the name is free, the element is renamed
		// before the commit.
		validateName(null, true);
		// The edited element is copied into the current one, then the zone registry is told of it.
		commitElement(modelAdaptor.getCurrent());
		ZoneRegistry.getInstance().updateElement(modelAdaptor.getCurrent());
	}

	public void updateOkState(final boolean isEnabled) {
		// Even when enabling, an empty name field keeps OK off.
		if (isEnabled) {
			if ((this.nameField.getText() == null)
					|| this.nameField.getText().isEmpty()) {
				okButton.setEnabled(false);
			} else {
				okButton.setEnabled(true);
			}
		} else {
			okButton.setEnabled(false);
		}
	}

	final void setSensitivityText(int value) {
		// The label shows the value through the message pattern, for example the 100 the slider
		// starts at.
		sensitivityLabel.setText(com.experitest.utils.Messages.getString(
				"elementDialog.SensitivityLabel.valueText", new Object[] {value}));
	}

	/**
	 * Enables the OK button only for a valid name that no other element of
	 * the zone uses; when set is true the new name is stored on the element.
	 */
	final void validateName(String oldName, boolean set) {
		String newName = nameField.getText();
		if (!com.experitest.image.ElementNames.isValidName(newName)) {

			this.okButton.setEnabled(false);
		}

		else if (oldName == null || !oldName.equals(newName)) {
			// Any element of the zone with the same name, this element included, makes the name
			// taken and leaves OK off.
			boolean valid = true;
			for (String name : this.elementModel.getElementNames()) {
				// Guards against a null field text when comparing.
				if (newName != null && newName.equals(name)) {
					valid = false;
					okButton.setEnabled(false);
					break;
				}
			}
			if (valid) {
				nameChanged = true;
				okButton.setEnabled(true);
				if (set) {
					getElement().rename(nameField.getText(), true, true);
				}
			}
		} else {
			okButton.setEnabled(true);
		}
	}

	public void commitElement(
			ImageElement currentFinderModel) {
		// Scan type and a cloned image go in first, so the target never shares the edited image.
		if (getElement().getImageModel() != null) {
			currentFinderModel.getImageModel().setScanType(getElement().getImageModel().getScanType());
			currentFinderModel.getImageModel().setImage(
					ImageUtils
							.cloneImage(getElement().getImageModel().getImage()));
		}
		// When the target is the edited element itself, there is nothing to copy.
		if (currentFinderModel != getElement())
			currentFinderModel.copyFrom(getElement());
		// After the copy, a file-scanner image rescans with its new image.
		if (getElement().getImageModel() != null && currentFinderModel.getImageModel().getScanType().equals(com.experitest.image.scanners.FileScanner.getInstance())) {
			currentFinderModel.getImageModel().refreshScan();
		}

	}

	/**
	 * Selects the given color in the color filter combo, adding it first
	 * when the image does not contain it.
	 */
	final void selectColor(int color) {
		// Without an image model the list is empty, so the given color becomes the only entry.
		Color[] newArray = getElement().getImageModel() == null ? new Color[0] : ImageUtils.
				getColors(getElement().getImageModel().getImage());
		// The color is made opaque, so it compares equal only to an opaque color of the same RGB.
		Color selectedColor = new java.awt.Color(0xFF000000 | color);
		boolean firstItem = false;
		for(Color clr : newArray) {
			if (clr.equals(selectedColor)) {
				firstItem = true;
				break;
			}
		}
		// A color the image lacks goes first. For example, [A, B] without C becomes [C, A, B].
		if (firstItem==false) {
			final Color[] newArray2 = new java.awt.Color[newArray.length + 1];
			System.arraycopy(newArray, 0, newArray2, 1, newArray.length);
			newArray2[0] = selectedColor;
			colorFilterCombo.setModel(new javax.swing.DefaultComboBoxModel<Object>(newArray2));
		}
		
		colorFilterCombo.setSelectedItem(selectedColor);
	}

	@Override
	public void actionPerformed(java.awt.event.ActionEvent ae) {
		boolean imgEnabled = this.enableImageCheckBox.isSelected();
		getElement().setImageEnabled(imgEnabled);

		boolean textEnabled = this.enableTextCheckBox.isSelected();
		getElement().setTextEnabled(textEnabled);

		boolean androidEnabled = this.enableAndroidCheckBox.isSelected();
		getElement().setAndroidEnabled(androidEnabled);

		boolean iosEnabled = this.enableIosCheckBox.isSelected();
		getElement().setIosEnabled(iosEnabled);

		boolean blackberryEnabled = this.enableBlackberryCheckBox.isSelected();
		getElement().setBlackberryEnabled(blackberryEnabled);

		boolean windowsPhoneEnabled = this.enableWindowsPhoneCheckBox
				.isSelected();
		getElement().setWindowsPhoneEnabled(windowsPhoneEnabled);

		boolean webEnabled = this.enableWebCheckBox.isSelected();
		getElement().setWebEnabled(webEnabled);

		this.similarityCombo.setEnabled(imgEnabled);
		this.imageCanvas.setEnabled(imgEnabled);

		if (this.similarityCombo.getSelectedItem() != null) {
			// The scanner is looked up by the name shown in the combo.
			com.experitest.image.ImageScanner model = com.experitest.talberen.model.AppSettings.findScanner(similarityCombo.getSelectedItem().toString());
			this.browseButton.setEnabled(imgEnabled == false ? false
					: (model.equals(com.experitest.image.scanners.FileScanner.getInstance())));
		}

		this.sensitivitySlider.setEnabled(imgEnabled);

		this.colorCombo.setEnabled(imgEnabled);
		this.colorField.setEnabled(imgEnabled);
		this.editButton.setEnabled(imgEnabled
				&& ((getElement().getImageModel() != null)));

		this.colorFilterCheckBox.setEnabled(textEnabled);
		// The filter widgets follow the element's flag, not the checkbox itself.
		boolean colorFilterIsSelected = getElement().isColorFilterEnabled();
		this.colorFilterCombo.setEnabled(textEnabled && colorFilterIsSelected);
		this.colorFilterField.setEnabled(textEnabled && colorFilterIsSelected);
		this.refreshTextButton.setEnabled(textEnabled);
		this.textValueField.setEnabled(textEnabled);
		this.colorFilterCheckBox.setEnabled(textEnabled);
		this.toleranceSpinner.setEnabled(textEnabled && colorFilterIsSelected);
		this.regexCheckBox.setEnabled(textEnabled);
		this.ignoreCaseCheckBox.setEnabled(textEnabled);

		this.webCombo.setEnabled(webEnabled);
		this.webField.setEnabled(webEnabled);

		this.androidCombo.setEnabled(androidEnabled);
		this.androidField.setEnabled(androidEnabled);

		this.enableIosCheckBox.setEnabled(true);
		this.iosCombo.setEnabled(iosEnabled);
		this.iosField.setEnabled(iosEnabled);

		this.enableBlackberryCheckBox.setEnabled(true);
		this.blackberryCombo.setEnabled(blackberryEnabled);
		this.blackberryField.setEnabled(blackberryEnabled);

		this.enableWindowsPhoneCheckBox.setEnabled(true);
		this.windowsPhoneCombo.setEnabled(windowsPhoneEnabled);
		this.windowsPhoneField.setEnabled(windowsPhoneEnabled);

		// With nothing selected, String.valueOf stores the text "null" as the property.
		getElement().setAndroidProperty(
				String.valueOf(this.androidCombo.getSelectedItem()));
		getElement().setIosProperty(
				String.valueOf(this.iosCombo.getSelectedItem()));
		getElement().setBlackberryProperty(
				String.valueOf(this.blackberryCombo.getSelectedItem()));
		getElement().setWindowsPhoneProperty(
				String.valueOf(this.windowsPhoneCombo.getSelectedItem()));

		// For example, with 3 images at index 0, next is on and previous off. At index 2, next is
		// off and previous on.
		nextImageButton.setEnabled(canGoNext() && imgEnabled);
		previousImageButton.setEnabled(canGoPrevious() && imgEnabled);
		deleteImageButton.setEnabled(getElement().getImageCount() > 0  && imgEnabled);
		relearnImageButton.setEnabled(getElement().getImageCount() > 0  && imgEnabled);
	}

	
	public void refreshLater() {
		// The preview runs later on the event thread, not during the current event.
		SwingUtilities.invokeLater(new PreviewThread(this));
	}

	private boolean canGoNext() {
		// The index is zero-based, so there is a next image while index + 1 < count.
		return (getElement().getImageCount() > getElement().getImageIndex() + 1);
	}

	private boolean canGoPrevious() {
		return (getElement().getImageIndex() > 0);
	}

	final void scrollToImage(com.experitest.image.ImageReference model) {
		
		int x = model.getX();
		int y = model.getY();
		int width = model.getImage().getWidth();
		int height = model.getImage().getHeight();
		if (model != null && model.getImage() != null
				&& colorFilterCheckBox.isSelected()) {
			// Shows a 300 by 95 area around the image center, shifted 15 right and 10 down. For
			// example, an image at (100, 200) sized 40 by 20 gives Rectangle(-15, 173, 300, 95).
			this.imagePanel.scrollRectToVisible(new Rectangle(x + width / 2 - 150 + 15, y + height / 2 - 47 + 10, 300, 95));
		}
	}



}
