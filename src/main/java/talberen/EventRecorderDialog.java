/*
 * Builds a non-modal dialog for recording, replaying and saving device events. The constructor
 * creates the components, lays them out, then attaches one listener object per control, each
 * holding this dialog. Those listeners share state through the package-private fields: recording
 * start sets the selected device and platform, recording stop fills the recorded script and
 * enables play and save, and close clears both device and script. The device combo lists only
 * qualifying local Android and iOS devices, and recording can be started only when at least one
 * exists.
 */
package talberen;

import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.device.Device;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

import talberen.actions.TalbeRenAction;
import talberen.app.widget.infra.ThemedToolBar;
import talberen.app.widget.infra.ToolButton;

@SuppressWarnings("serial")
public class EventRecorderDialog extends AppDialog {

	/**
	 * True while a recording is in progress; the record button's listener flips it to choose
	 * between start and stop.
	 */
	boolean running = false;
	/**
	 * Holds the Android events collected when recording stops; null before that and after close.
	 */
	String recordedScript = null;
	/**
	 * Set when recording starts and read by play and save to pick the Android or iOS path.
	 */
	boolean isAndroid = true;
	/**
	 * Device captured when recording starts; play uses this, not the combo's current item.
	 */
	Device selectedDevice = null;

	/**
	 * Passing false makes the dialog non-modal, so the main window stays usable while recording.
	 */
	public EventRecorderDialog(Frame parent) {
		super(parent, false);
		// Order matters: layout places the components created first, and listeners are attached to
		// those same components.
		initComponents();
		buildLayout();
		registerListeners();
	}

	private JLabel deviceLabel;

	private JButton closeButton;

	private ThemedToolBar toolBar;
	ToolButton recordButton;
	ToolButton playButton;
	ToolButton saveButton;
	private ToolButton launchButton;

	/**
	 * Items are Device objects, so listeners cast getSelectedItem to Device.
	 */
	JComboBox<Object> deviceCombo;

	@SuppressWarnings("unchecked")
	private void initComponents() {

		setTitle(Messages.getString("eventRecorderDialog.title", new Object[0]));

		toolBar = new ThemedToolBar();
		toolBar.setFloatable(false);
		toolBar.setRollover(true);

		recordButton = new ToolButton();
		recordButton.setFocusable(false);
		// Record starts disabled and is enabled below only when the device list is non-empty; play
		// and save stay disabled until a recording stops.
		recordButton.setEnabled(false);
		recordButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/RecordAction"));
		recordButton.setToolTipText("Record Event");
		toolBar.add(recordButton);

		playButton = new ToolButton();
		playButton.setFocusable(false);
		playButton.setEnabled(false);
		playButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/PlayAction"));
		playButton.setToolTipText("Play Event");
		toolBar.add(playButton);

		saveButton = new ToolButton();
		saveButton.setFocusable(false);
		saveButton.setEnabled(false);
		saveButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/SaveZoneAction"));
		saveButton.setToolTipText("Save Eevent");
		toolBar.add(saveButton);

		launchButton = new ToolButton();
		launchButton.setFocusable(false);
		launchButton.setEnabled(true);
		launchButton.setToolTipText(Messages.getString("eventRecording.LaunchButton.tooltip", new Object[0]));
		// Hidden, though its listener is still registered below.
		launchButton.setVisible(false);
		toolBar.add(launchButton);

		deviceLabel = new JLabel(Messages.getString("eventRecording.DeviceLabel.text", new Object[0]));

		deviceCombo = new JComboBox<>();

		// Offer local Android devices and iOS devices of the accepted event types.
		Iterator iterator = com.experitest.device.DeviceManager.getInstance().getDevices().iterator();
		List<Device> devices = new ArrayList<Device>();
		while (iterator.hasNext()) {
			Device d = (Device) iterator.next();
			// && binds tighter than ||, so this accepts Android devices that were added or changed
			// and are not remote, or iOS devices that were added or changed, with no remote check
			// for iOS; a remote Android device marked ADDED is left out.
			if (d instanceof com.experitest.device.AndroidDevice &&
					 (d.getEventType() == DeviceEventType.CHANGED || d.getEventType() == DeviceEventType.ADDED) && !d.getDeviceInfo().isRemote() ||
					d instanceof com.experitest.device.IosDevice &&
					 (d.getEventType() == DeviceEventType.ADDED || d.getEventType() == DeviceEventType.CHANGED)) {
				devices.add(d);
			}
		}
		// The combo model is built from the list gathered here at construction.
		deviceCombo.setModel(new DefaultComboBoxModel<>(devices.toArray()));
		// With no qualifying device, record stays disabled, so recording cannot start without a
		// selection.
		if (devices.size() > 0) {
			recordButton.setEnabled(true);
		}

		closeButton = new JButton(Messages.getString("close.Action.text", new Object[0]));
	}

	private void buildLayout() {

		JPanel dialogPanel = (JPanel) getContentPane();
		dialogPanel.setBorder(contentBorder);
		dialogPanel.setLayout(new BorderLayout());

		// Columns are gap, label, gap, growing combo, gap; rows are gap, toolbar, gap, device row,
		// gap.
		FormLayout layout = new FormLayout(
				"$rgap, default, $lcgap, default:grow, $rgap",
				"$lgap, default, $ugap, default, $ugap");
		JPanel topPanel = new JPanel(layout);
		topPanel.setBorder(lineBorder);

		topPanel.setBackground(panelBackground);

		// Create ToolBar
		toolBar.setOpaque(false);
		toolBar.setBorderPainted(true);

		CompoundBorder border = new CompoundBorder(
				new MatteBorder(0, 0, 1, 0, lineBorder.getLineColor()),
				BorderFactory.createEmptyBorder(0, 0, 1, 0));

		toolBar.setBorder(border);

		// The toolbar spans all five columns of row 2, while the label and combo share row 4.
		topPanel.add(toolBar, CC.xywh(1, 2, 5, 1));

		topPanel.add(deviceLabel, CC.xy(2, 4));

		// The prototype string fixes the combo's preferred width instead of measuring each device
		// entry.
		deviceCombo.setPrototypeDisplayValue("adb: Nexus One WWWWW WWWWWWWWWW");
		topPanel.add(deviceCombo, CC.xy(4, 4));

		dialogPanel.add(topPanel, BorderLayout.CENTER);

		// The glue column pushes the close button to the right edge.
		FormLayout buttonLayout = new FormLayout("$glue, $button", "pref");
		JPanel buttonPanel = new JPanel(buttonLayout);
		buttonPanel.setBorder(buttonPanelBorder);

		buttonPanel.add(closeButton, CC.xy(2, 1));
		dialogPanel.add(buttonPanel, BorderLayout.SOUTH);

		pack();

		setResizable(false);
	}

	/**
	 * Register Various listeners on components and Actions
	 */
	private void registerListeners() {

		// Closing through the window frame disposes the dialog without going through
		// CloseButtonListener, so selectedDevice and recordedScript are not cleared then.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		closeButton.addActionListener(new CloseButtonListener(this));
		recordButton.addActionListener(new RecordButtonListener(this));
		playButton.addActionListener(new PlayButtonListener(this));
		saveButton.addActionListener(new SaveButtonListener(this));
		launchButton.addActionListener(new LaunchButtonListener(this));
		deviceCombo.addActionListener(new DevicesComboListener(this));
	}

}
