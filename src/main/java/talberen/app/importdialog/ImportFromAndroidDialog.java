/*
 * Dialog that lists the available Android devices in a combo box and loads the packages installed
 * on the chosen device into a searchable one-column table. It then copies the selected package to
 * a temporary folder for import. The constructor runs initComponents, layoutComponents and
 * addListeners in that order, and the helper classes read the package-private fields directly.
 * LoadPackagesThread fills the package lists, ImportThread performs the copy, and device-manager
 * events rebuild the combo under lock. appLabels and appPaths run in parallel, except that a
 * single status message can sit in appLabels while appPaths is empty.
 */
package talberen.app.importdialog;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.device.DeviceFiles;
import com.experitest.device.Device;
import com.experitest.device.DeviceListener;
import com.experitest.device.DeviceManager;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.AppDialog;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.StyledTable;
import talberen.panels.SearchTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Allows to choose a Device, then a an Android application installed on the
 * selected Device. Copies the application from the Device to the Disk.
 */
public class ImportFromAndroidDialog extends AppDialog implements DeviceListener {

	/**
	 * Shared monitor, taken by device-list refreshes and by ImportButtonListener.
	 */
	Object lock = new Object();
	private JLabel deviceLabel;
	JComboBox<Device> deviceCombo;
	SearchTextField searchField;
	JButton importButton;
	private JButton cancelButton;
	JTable appTable;
	AbstractTableModel tableModel;
	ArrayList<String> appLabels; // the name of the applications
	ArrayList<String> appPaths; // the path to the application on the Device
	/**
	 * Backing list for the combo model, rebuilt on each refresh.
	 */
	private ArrayList<AndroidDevice> devices;
	/**
	 * Device whose packages are listed; LoadPackagesThread reads it. It is null when no Android
	 * device is available.
	 */
	AndroidDevice selectedDevice;

	public ImportFromAndroidDialog(Frame parent, boolean modal, Device device) {
		super(parent, modal);

		// A device that is not an Android device is ignored, so the first device listed in the
		// combo becomes the choice.
		if (device instanceof AndroidDevice) {
			this.selectedDevice = (AndroidDevice) device;
		}

		initComponents();
		layoutComponents();
		addListeners();
	}

	private void initComponents() {
		setTitle(Messages.getString("importFromAndroid.Dialog.title"));

		deviceLabel = new JLabel(Messages.getString("importFromAndroid.DeviceLabel.text"));

		// Device combo box
		deviceCombo = new JComboBox<Device>();
		devices = new ArrayList<AndroidDevice>();
		// Runs before appLabels and the table exist. The DeviceComboListener is attached only
		// after the selection is set, so no reload fires here.
		refreshDevices(this.selectedDevice);

		// refreshDevices sets selectedDevice to the combo item that existed before the refresh,
		// which is null here, so it is read again from the new selection.
		if (deviceCombo.getSelectedItem() != null) {
			this.selectedDevice = (AndroidDevice) deviceCombo.getSelectedItem();
		}

		// applications table
		appLabels = new ArrayList<String>();
		appPaths = new ArrayList<String>();

		appTable = new StyledTable();

		appTable.setFillsViewportHeight(true);
		appTable.getTableHeader().setBackground(panelBackground);
		appTable.setDefaultRenderer(Object.class, StyledTable.highlightRenderer);
		appTable.setBackground(panelBackground);
		appTable.setPreferredScrollableViewportSize(new Dimension(350, 200));

		tableModel = new AppTableModel(this);

		// The filter reads the search field on every filtering pass, and SearchKeyListener
		// triggers a pass by firing data changes.
		TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(tableModel);
		sorter.setRowFilter(new SearchRowFilter(this));

		appTable.setModel(tableModel);
		appTable.setRowSorter(sorter);
		appTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		appTable.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));

		// Shows a loading message and starts LoadPackagesThread, or shows a no-device message when
		// selectedDevice is null.
		reloadApps();

		importButton = new JButton(Messages.getString("importFromAndroid.ImportButton.text"));
		// Stays disabled until the selected row index falls inside appPaths.
		importButton.setEnabled(false);
		searchField = new SearchTextField();
		searchField.addKeyListener(new SearchKeyListener(this));

		cancelButton = new JButton(Messages.getString("cancel.Action.text"));
	}

	private void layoutComponents() {
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(contentBorder);
		contentPane.setLayout(new BorderLayout());

		// Center panel
		FormLayout layout = new FormLayout("7px, default, $lcgap, default:grow, 7px",
				"$rgap, default, $rgap, fill:default:grow, fill:default:grow");
		JPanel centerPanel = new JPanel(layout);
		centerPanel.setBorder(contentBorder);
		centerPanel.setBackground(panelBackground);
		centerPanel.add(deviceLabel, CC.xy(2, 2));
		centerPanel.add(deviceCombo, CC.xy(4, 2));

		JScrollPane pane = new JScrollPane(appTable);
		pane.setBorder(lineBorder);
		pane.setViewportBorder(lineBorder);
		pane.setOpaque(false);
		centerPanel.add(pane, CC.xywh(1, 4, 5, 1));

		centerPanel.add(searchField, CC.xywh(1, 5, 5, 1));

		contentPane.add(centerPanel, BorderLayout.CENTER);

		// Buttons panel
		layout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		// The column group gives the import and cancel buttons equal widths.
		layout.setColumnGroups(new int[][] { { 2, 4 } });
		JPanel buttonPanel = new JPanel(layout);
		buttonPanel.setBorder(buttonPanelBorder);
		buttonPanel.add(importButton, CC.xy(2, 1));
		buttonPanel.add(cancelButton, CC.xy(4, 1));
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		pack();
		this.setResizable(false);
		this.setLocationRelativeTo(this.getOwner());
	}

	private void addListeners() {
		this.addWindowListener(new AndroidDialogWindowListener(this));

		importButton.addActionListener(new ImportButtonListener(this));
		cancelButton.addActionListener(new CancelButtonListener(this));

		DeviceManager.getInstance().addListener(this);

	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void refreshDevices(AndroidDevice preferredDevice) {
		devices.clear();
		// The raw double cast lets the manager's list be iterated as Device whatever its declared
		// element type.
		for (Device device : (List<Device>) (List) DeviceManager.getInstance().getDevices()) {
			if (device instanceof AndroidDevice) {
				// only available Android devices are listed
				if (device.isAvailable()) {
					devices.add((AndroidDevice) device);
				}
			}
		}

		// Records the selection of the old model before that model is replaced.
		this.selectedDevice = (AndroidDevice) deviceCombo.getSelectedItem();
		// A DefaultComboBoxModel built from a non-empty array selects its first element, which
		// becomes the fallback below.
		deviceCombo.setModel(new DefaultComboBoxModel(devices.toArray()));

		if (preferredDevice != null && devices.contains(preferredDevice)) {
			deviceCombo.setSelectedItem(preferredDevice);
		} else {
			if (this.selectedDevice != null && devices.contains(this.selectedDevice)) {
				deviceCombo.setSelectedItem(this.selectedDevice);
			} else {
				// The old device is gone: selecting the entry now shown lets the combo listeners
				// reload the apps for it.
				deviceCombo.setSelectedItem(deviceCombo.getSelectedItem());
			}
		}

		deviceCombo.addActionListener(new DeviceComboListener(this));
	}

	/**
	 * Enables import only when the selected row index is a valid index into appPaths. With no
	 * selection the index is -1, and with appPaths empty (for example while only a status message
	 * shows) every index is out of range; ArrayList.get throws IndexOutOfBoundsException in both
	 * cases.
	 */
	final void updateImportButton() {
		int index;
		try {
			index = appTable.getSelectedRow();
			appPaths.get(index);
			importButton.setEnabled(true);
		} catch (IndexOutOfBoundsException e) {
			importButton.setEnabled(false);
		}
	}

	/**
	 * Replaces the list with a loading message and disables the table. The packages arrive later
	 * from LoadPackagesThread, which enables the table again when it adds a row.
	 */
	final void reloadApps() {
		appPaths.clear();
		appLabels.clear();
		appLabels.add(Messages.getString("importFromAndroid.ApplicationsList.message1"));
		tableModel.fireTableDataChanged();
		appTable.setEnabled(false);

		// With no device, a no-device message replaces the loading message, no thread starts and
		// the table stays disabled.
		if (selectedDevice == null) {
			appPaths.clear();
			appLabels.clear();
			appLabels.add(Messages.getString("importFromAndroid.ApplicationsList.message2"));
			tableModel.fireTableDataChanged();
			return;
		}

		LoadPackagesThread lpt = new LoadPackagesThread(this);

		lpt.start();
	}

	/**
	 * Pulls the file at filePath from the combo's current device into the temporary device-files
	 * folder and returns the pulled file, while a modal progress dialog shows on the event thread.
	 */
	final File copyApp(String filePath) {
		File folder = DeviceFiles.getTempFolder();
		File file = folder;
		// Creates the temp folder if it is missing; the result of mkdir is not checked.
		file.mkdir();

		ProgressDialog dialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, false);
		dialog.setTitle(Messages.getString("importFromAndroid.CopyingProgressDialog.title"));
		// The range is 0 to 3 with progress fixed at 0; the dialog is shown and disposed but never
		// advanced.
		dialog.setRange(0, 3);
		dialog.updateProgress(0, Messages.getString("importFromAndroid.CopyingProgressDialog.message"));
		// Showing is posted to the event thread because a modal setVisible blocks until the dialog
		// is disposed, which would stall the pull on this thread.
		SwingUtilities.invokeLater(new ShowProgressRunnable(this, dialog));
		try {
			String path = file.getPath();
			// The pulled file replaces the folder as the return value. An exception from the pull
			// propagates to the caller after the dispose has been queued.
			file = ((AndroidDevice) deviceCombo.getSelectedItem()).pullFile(filePath, path);
		} finally {
			// Posted after the queued show, so the dialog closes even when the pull ends first.
			SwingUtilities.invokeLater(dialog::dispose);
		}

		return file;
	}

	/**
	 * Unregisters from device events first, so later device events no longer rebuild this dialog's
	 * combo. evt is not used.
	 */
	void closeDialog(WindowEvent evt) {
		DeviceManager.getInstance().removeListener(this);
		this.setVisible(false);
		this.dispose();
	}

	@Override
	public void onDeviceEvent(Device d, DeviceEventType eventType) {
		// Every device event, of any type, leads to the same full refresh.
		refreshDevicesSynchronized();
	}

	/**
	 * Holding lock keeps a refresh from interleaving with the disable-and-start block in
	 * ImportButtonListener.
	 */
	private void refreshDevicesSynchronized() {
		synchronized (lock) {
			// A null preference keeps the current selection when that device is still listed.
			refreshDevices(null);
		}
	}

	@Override
	public void onDeviceAdded(Device d) {
		refreshDevicesSynchronized();

	}

	@Override
	public void onDeviceRemoved(Device d) {
		refreshDevicesSynchronized();
	}

	@Override
	public void onDeviceUpdated(Device d) {
		refreshDevicesSynchronized();
	}

	@Override
	public void onDeviceSelected(Device d) {

	}

}
