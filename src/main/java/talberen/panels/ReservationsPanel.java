/*
 * Panel that lists one device's cloud reservations in a sortable, filtered table, with toolbar
 * actions to refresh, delete a future reservation and export to CSV. Small listener classes
 * forward button, checkbox and selection events to its package-private methods, while SwingWorker
 * tasks do the cloud and file work off the event thread and write back into the shared
 * reservations list, loading flag and tableModel. setDevice must be called before
 * loadReservations, since the load task reads the device field. The reservations list is indexed
 * by model row, so model rows and list entries must stay in the same order.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerReservationInfo;
import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.image.agent.device.AgentDevice;
import com.experitest.talberen.CloudServerInfo;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.AppDialog;
import talberen.FileChooserUtils;
import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.StyledTable;
import talberen.app.widget.infra.ThemedToolBar;
import talberen.app.widget.infra.ToolButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

import com.experitest.utils.Messages;
import com.experitest.utils.OsUtils;

public class ReservationsPanel extends JPanel {
	static final String[] columnNames = new String[] { "Username",
			"Project", "Start", "End", "Host", "First Name", "Last Name", "Email"};

	static final Color grayColor = Color.decode("#E5E5E5");
	static final Color whiteColor = Color.decode("#FFFFFF");

	static Logger log = Logger.getLogger(ReservationsPanel.class);

	AgentDevice device;

	/**
	 * Null until the first load completes, and reset to null by refreshReservations.
	 */
	List<CloudServerReservationInfo> reservations = null;

	private JLabel statusLabel;
	private ToolButton refreshButton;
	private ToolButton deleteButton;
	private ToolButton exportButton;
	private JTable table;
	private TableRowSorter<TableModel> sorter;
	private RowFilter<Object, Object> filter;
	private ThemedToolBar toolBar;
	private JCheckBox showPastCheckBox;
	
	AbstractTableModel tableModel;
	AtomicBoolean loading = new AtomicBoolean(false);
	/**
	 * Extension appended by saveCsvFile when the chosen name lacks it.
	 */
	String suffix = "csv";
	/**
	 * Cutoff used by FutureReservationFilter; rows ending at or before it are hidden. It stays at
	 * the construction time until the show-past checkbox is toggled.
	 */
	DateTime filterDate = new DateTime();


	public ReservationsPanel() {
		// Order matters: the layout and the listeners both use the components created here.
		initComponents();
		buildLayout();
		addListeners();
	}

	private void initComponents() {
		
		table = new StyledTable();
		table.setPreferredScrollableViewportSize(new Dimension(550, 250));
		table.setFillsViewportHeight(true);
		table.setBorder(AppDialog.contentBorder);
		tableModel = new ReservationTableModel(this);
		table.setModel(tableModel);
		table.setDefaultRenderer(String.class, new ReservationCellRenderer(this));
		table.setDefaultRenderer(DateTime.class, new ReservationCellRenderer(this));
		// The sorter starts ascending on column 2, and with the filter installed, past
		// reservations are hidden from the start.
		sorter = new TableRowSorter<>(table.getModel());
		table.setRowSorter(sorter);		
		sorter.toggleSortOrder(2);
		filter = new FutureReservationFilter(this);
		sorter.setRowFilter(filter);
		// Single selection keeps getSelectedModelRow pointing at one reservation.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getColumnModel().getColumn(2).setPreferredWidth(100);
		table.getColumnModel().getColumn(3).setPreferredWidth(100);

		// tool bar
		toolBar = new ThemedToolBar();
		toolBar.setFloatable(false);
		toolBar.setRollover(true);
		toolBar.setOpaque(false);

		refreshButton = new ToolButton();
		refreshButton.setToolTipText("Refresh");
		refreshButton
				.setIcon(TalbeRenAction.loadIcon("/talberen/resources/RefreshAction.24"));
		toolBar.add(refreshButton);

		deleteButton = new ToolButton();
		deleteButton.setToolTipText("Delete Future Reservation");
		deleteButton
				.setIcon(TalbeRenAction.loadIcon("/talberen/resources/delete2"));
		toolBar.add(deleteButton);
		
		exportButton = new ToolButton();
		exportButton.setToolTipText("Export to CSV file");
		exportButton
				.setIcon(TalbeRenAction.loadIcon("/talberen/resources/SelectNextObjectAction"));
		toolBar.add(exportButton);
		
		showPastCheckBox = new JCheckBox("Show past reservations");
	}

	private void buildLayout() {
		setLayout(new BorderLayout());
		setBorder(AppDialog.contentBorder);

		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setBorder(new MatteBorder(1, 0, 0, 0, AppDialog.theme.getLineColor()));
		scrollPane.setViewportBorder(AppDialog.contentBorder);

		table.getTableHeader().setBackground(AppDialog.panelBackground);
		table.setBackground(AppDialog.panelBackground);

		JPanel content = new JPanel();
		content.setOpaque(false);
		content.setLayout(new FormLayout("default:grow",
				      "$lgap, default, $lgap, fill:default:grow, $lgap, default"));
		content.add(toolBar, CC.xy(1,2));
		content.add(scrollPane, CC.xy(1,4));
		content.add(showPastCheckBox, CC.xy(1,6));
		add(content, BorderLayout.CENTER);
		initStatusBar();
	}

	final void onReservationsChanged() {
	}

	private void initStatusBar() {
		JPanel panel = new JPanel();
		panel.setBorder(AppDialog.contentBorder);
		add(panel, BorderLayout.SOUTH);
		panel.setPreferredSize(new Dimension(getWidth(), 16));
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		statusLabel = new JLabel("                                     ");
		statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
		panel.add(statusLabel);
		onReservationsChanged();
	}

	private void addListeners() {
		// update the delete button whenever the selection changes
		table.getSelectionModel().addListSelectionListener(
				new SelectionListener(this));

		refreshButton.addActionListener(new RefreshActionListener(this));

		deleteButton.addActionListener(new DeleteActionListener(this));
		
		exportButton.addActionListener(new ExportActionListener(this));
		
		showPastCheckBox.addActionListener(new ShowPastActionListener(this));

		// Sets the initial state, which is disabled while nothing is selected.
		updateDeleteButton();
	}

	final void refreshReservations() {
		// Clearing the list first makes delete and the delete button treat it as absent until it
		// is set again.
		reservations = null;
		ProgressDialog progressDialog = new ProgressDialog(
				SwingUtilities.windowForComponent(this), true, false);
		progressDialog.setTitle("Update Device Reservations List");
		progressDialog.setIndeterminate(true);

		// Shown on a later event, so this method goes on to start the worker before the dialog
		// appears.
		SwingUtilities.invokeLater(new ShowProgressTask(this, progressDialog));
		
		CloudServerInfo cloudServerInfo = new CloudServerInfo(CloudAgent.getInstance()
				.getSessionId());
		DisposeAfterTaskWorker worker = new DisposeAfterTaskWorker(this,
				cloudServerInfo, progressDialog);
		worker.execute();
	}
	
	final void deleteSelectedReservation() {
		// The model row indexes reservations directly, so a sorted or filtered view still maps to
		// the right entry.
		int selectedRow = this.getSelectedModelRow();
		if (selectedRow >= 0 && reservations != null) {
			CloudServerReservationInfo reservation = reservations
					.get(selectedRow);

			DateTime ownershipStart = reservation
					.getOwnershipStart();
			
			DateTime ownershipEnd = reservation.getOwnershipEnd();
			
			DateTime now = new DateTime();
			
			// There are three cases: a reservation that ended before now is refused, one starting
			// after now is deleted, and anything else is under way; for example, start 10:00, end
			// 12:00 and now 11:00 falls to the last branch.
			if (ownershipEnd.isBefore(now)) {
				new MessageDialogs().showWarningMessage("Past reservation cannot be deleted. \nOnly future reservation can be deleted.", "Delete Reservation");
			}
			else if(ownershipStart.isAfter(now)){
				deleteFutureReservation(reservation);
			}
			else {
				new MessageDialogs().showWarningMessage("Current reservation cannot be deleted. Use release device to stop current reservation. \nOnly future reservation can be deleted.", "Delete Reservation");
			}
		}
	}

	// returns 0 after exporting, 1 when overwriting was declined, 2 when cancelled
	final int saveCsvFile() {
		// The loop repeats only when the name fails isValidFile; every other path either returns
		// or exports, after which the loop ends and 0 is returned.
		boolean validFile = false;
		JFileChooser fileChooser = createFileChooser();
		while (!validFile) {
			// Any result other than approval, including closing the chooser, returns 2.
			int result = fileChooser.showDialog(ApplicationController.getInstance().getFrame(),
					"Save");
			if (result != JFileChooser.APPROVE_OPTION) {
				return 2;
			}

			File file = fileChooser.getSelectedFile();
			if (!isValidFile(file)) {
				MessageDialogs
						.showInfoMessage(
								"Invalid file name. "
										+ "\nA file name can't contain any of the following characters:"
										+ "\n/\\:*?\"<>|", "Save");
				continue;
			}
			validFile = true;

			// The check ignores case: report becomes report.csv, while REPORT.CSV is kept as it
			// is.
			if (!file.getName().toLowerCase().endsWith("." + suffix)) {
				file = new File(file.getParent(), file.getName() + "." + suffix);
			}

			// Yes falls through to the export; No returns 1, and Cancel or closing the prompt
			// returns 2.
			if (file.exists()) {
				result = MessageDialogs
						.showConfirmDialog(
								"A file with the same name already exists, overwrite?",
								"File exist", JOptionPane.YES_NO_CANCEL_OPTION);
				if (result == JOptionPane.NO_OPTION) {
					return 1;
				}
				if (result == JOptionPane.CANCEL_OPTION
						|| result == JOptionPane.CLOSED_OPTION) {
					return 2;
				}
			}
			exportReservations(file);
		}
		return JFileChooser.APPROVE_OPTION;
	}
	
	
	/**
	 * Fills the given frame with an indeterminate progress bar at a fixed 400 by 80 size and
	 * screen position, then shows it; ExportCsvTask hides it when done.
	 */
	protected void showProgress(JFrame dialog) {
		Container c = dialog.getContentPane();
		
		JProgressBar progressBar = new JProgressBar();
		progressBar.setIndeterminate(true);
		progressBar.setBorder(BorderFactory.createTitledBorder(Messages
				.getString("genericScreenFrame.ProgressBar.message")));
		
		c.add(progressBar, BorderLayout.CENTER);
		
		dialog.setSize(400, 80);
		dialog.setLocation(600, 400);
		dialog.setVisible(true);
	}
	
	private void exportReservations(File file) {
		
		File currentFile = file;
		JFrame dialog = new JFrame("Export reservations to CSV file");
		showProgress(dialog);
		
		// Runs on a worker thread, so this method returns while the file is still being written.
		ExportCsvTask task = new ExportCsvTask(this, currentFile, dialog);
		task.execute();
		
	}

	public static void revealInFileManager(String fullFilePath) {
		try {
			File file = new File(fullFilePath);
			// Windows XP opens Explorer on the containing folder, later Windows passes /select to
			// highlight the file, and other systems run /usr/bin/open -R on the file.
			if (OsUtils.isWindows()) {
				if (System.getProperty("os.name").toLowerCase().contains("windows xp")) {
					new ProcessBuilder("explorer.exe", "" + file.getParentFile().getAbsolutePath()).start();
				} else {
					String param = "/select," + file.getAbsolutePath();
					new ProcessBuilder("explorer.exe", param).start();
				}
			} else {
				new ProcessBuilder("/usr/bin/open", "-R", file.getAbsolutePath()).start();
			}
		} catch (IOException e) {
			File file = new File(fullFilePath);
			if (!file.isDirectory()) {
				file = file.getParentFile();
			}
			 try {
				FileChooserUtils.prepareDesktop();
				Desktop.getDesktop().open(file);
			} catch (IOException ex) {}
		
		}
		
	}

	private void deleteFutureReservation(CloudServerReservationInfo reservation) {
		DeleteReservationWorker worker = new DeleteReservationWorker(this, reservation);
		worker.execute();
	}
	
	final void updateFilter() {
		// Checked shows everything ending after the epoch; unchecked resets the cutoff to the
		// current time, so reservations that ended since the last toggle drop out.
		if (showPastCheckBox.isSelected()) {
			filterDate = new DateTime(0);
		}
		else {
			filterDate = new DateTime();
		}
		// Setting the same filter again makes the sorter re-run it with the new cutoff.
		sorter.setRowFilter(filter);
	}
	
	
	private int getSelectedModelRow() {
		// The view row is converted to a model row because sorting and filtering reorder the view;
		// -1 means no selection.
		int row = table.getSelectedRow();
		if (row >= 0) {
			row = table.convertRowIndexToModel(row);
		}
		else {
			row = -1;
		}
		return row;
	}

	final void updateDeleteButton() {
		// Disabled first, so every early exit leaves the button off.
		deleteButton.setEnabled(false);
		int selectedRow = this.getSelectedModelRow();
		if (selectedRow >= 0 && reservations!=null) {
			CloudServerReservationInfo reservation = reservations
					.get(selectedRow);

			DateTime ownershipStart = reservation
					.getOwnershipStart();
			
			DateTime now = new DateTime();
			CloudAgent cloudAgent = CloudAgent.getInstance();
			String sessionId = cloudAgent.getSessionId();
			// May be null, in which case only the owner-name match can enable deletion.
			CloudServerUserInfo cloudServerUser = cloudAgent.getUserInfo(sessionId);
			
			// Reservations that have already started or ended can't be deleted, matching the rule
			// in deleteSelectedReservation.
			if (!ownershipStart.isAfter(now)) {
				return;
			}

			String user = cloudAgent.getUserName(sessionId);
			// Enabled for the Admin role or for the reservation's own owner.
			if ((cloudServerUser != null
					&& cloudServerUser.getRole().equals("Admin")) || user
							.equals(reservation.getOwnerUsername()))
				deleteButton.setEnabled(true);
		}
	}

	public void loadReservations() {
		log.debug("Updating reservations model");
		// Cleared by the task when it is done, whether or not the reservations were loaded.
		loading.set(true);
		LoadReservationsTask worker = new LoadReservationsTask(this);
		// The fetch runs off the event thread; the table updates in the task's done method.
		worker.execute();
	}

	public void setDevice(AgentDevice device) {
		this.device = device;
	}

	private JFileChooser createFileChooser() {
		JFileChooser fileChooser = FileChooserUtils.createFileChooser();
		// Starts in the user's home folder, which is created first if it is missing.
		String userHome = System.getProperty("user.home");

		File currentDir = new File(userHome);
		currentDir.mkdirs();

		fileChooser.setCurrentDirectory(currentDir);
		fileChooser.setDialogTitle("CSV Export File");
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// The filter only narrows the listing; saveCsvFile appends the extension itself.
		fileChooser.setFileFilter(new talberen.ExtensionFileFilter(".csv", "CSV"));
		FileChooserUtils.refreshChooser(fileChooser);
		return fileChooser;
	}

	private boolean isValidFile(File file) {
		// Validates by trying to create the file: a newly created empty file is deleted again, an
		// existing file counts as valid, and an IOException, such as one caused by a forbidden
		// character, marks it invalid. The check touches the disk.
		boolean result = true;
		try {
			if (file.createNewFile()) {
				file.delete();
			}
		} catch (IOException ex) {
			result = false;
		}
		return result;
	}
}
