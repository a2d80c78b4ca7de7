/*
 * Shows the cloud devices available to the local user in a sortable table with a toolbar, a
 * right-click menu and a status bar, and lets the user reserve, release, open and inspect them.
 * Construction runs init, which builds the components, installs a table model and sorter for
 * either the advanced or the compact view, lays out the panel, wires the listeners and reloads the
 * backend session; the panel then registers itself as a CloudAgent listener. Device data flows
 * from the PanelBackend into the devices list in refreshDeviceTable, after which the status text
 * is rebuilt and the model is told to refresh. Actions that target a device convert the selected
 * view row to a model row and index devices with it, so the list and the model rows are expected
 * to stay in the same order. Longer operations run as task objects that receive this panel.
 */
package talberen.panels;

import com.experitest.config.ExperitestFlags;
import com.experitest.cloudserver.api.CloudServerLicenseInfo;
import com.experitest.cloudserver.api.CloudServerUserInfo;
import com.experitest.device.DeviceInfo;
import com.experitest.device.appium.manager.AppiumDeviceManager;
import com.experitest.logging.LogFactory;
import com.experitest.image.agent.device.AgentDevice;
import com.experitest.image.agent.cloud.AgentEvent;
import com.experitest.image.agent.cloud.AgentListener;
import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.image.agent.cloud.CloudConnectionResult;
import com.experitest.image.agent.cloud.CloudProjectState;
import com.experitest.image.agent.cloud.CloudServerSettingsStore;
import com.experitest.image.agent.cloud.SupportSettings;
import com.experitest.talberen.CloudServerInfo;
import com.experitest.utils.Messages;
import com.experitest.utils.ThreadUtils;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.AppDialog;
import talberen.CloudServerPropertiesDialog;
import talberen.EmailLinkDialog;
import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.actions.TalbeRenAction;
import talberen.actions.ShowRemoteDevicesAction;
import talberen.app.controller.ApplicationController;
import talberen.app.mainwindow.MainFrame;
import talberen.app.widget.infra.StyledTable;
import talberen.app.widget.infra.ThemedToolBar;
import talberen.app.widget.infra.ToolButton;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

/**
 * Swing panel that is also the CloudAgent listener; its table, toolbar and status label are shared
 * by the view-building code and by the tasks, filters and renderers it hands itself to.
 */
@SuppressWarnings("serial")
public class RemoteDevicesPanel extends JPanel implements AgentListener, StatusIcons {

	static Logger log = LogFactory.getLogger(RemoteDevicesPanel.class);
	/**
	 * Static, so the version check in sendVersionMessage runs at most once per loaded class,
	 * across all panels.
	 */
	private static boolean versionMessageSent = false;
	/**
	 * Base window title; updateWindowTitle may append a password warning to it.
	 */
	private static String dialogTitle = Messages.getString("show.RemoteDevice.Dialog.title");
	private RemoteDeviceTableModel tableModel;
	/**
	 * Set by refreshDeviceTable and reset to null by reloadDevices; while it is null the device
	 * actions return early and updateActionState disables the action controls. It is indexed by
	 * model row.
	 */
	List<AgentDevice> devices = null;
	/**
	 * Filled by readUserInfo only when a cloud session exists; together with localHostName it
	 * forms the user@host string that isOwnedByLocalUser compares against.
	 */
	String userName = null;
	private String localHostName = null;
	/**
	 * Full status line from the last updateConnectionStatus; shown in advanced view, when
	 * disconnected, or when it is the no-config message.
	 */
	private String statusText = "";
	/**
	 * Short status with host, connection flag and version, shown in the compact view while
	 * connected.
	 */
	private String simplifiedStatusText = "";

    JTable table;
	private JLabel statusLabel;
	/**
	 * Backend used for the session, license, reservation and device queries in this panel.
	 */
	PanelBackend cloudService;
	private ThemedToolBar toolBar;
	private ToolButton configureButton;
	private ToolButton refreshButton;
	private ToolButton openDeviceButton;
	private ToolButton reserveButton;
	private ToolButton helpButton;
	private ToolButton releaseButton;
	private ToolButton reservationsButton;
	private ToolButton networkButton;
	private ToolButton webPortalButton;
	/**
	 * Owning dialog whose title updateWindowTitle sets; when null no title is written.
	 */
	JDialog dialog;

	/**
	 * The menu items are created by createMenuItems, start disabled, and are enabled per selection
	 * by updateActionState.
	 */
	JMenuItem copyNotesItem;

	JMenuItem networkInfoItem;

	JMenuItem reserveItem;

	JMenuItem releaseItem;

	JMenuItem connectivityItem;

	/**
	 * Stays null unless ExperitestFlags is enabled, so each use of it goes through a null check or
	 * setButtonEnabled.
	 */
	JMenuItem openItem;


	/**
	 * Registration comes after init, so agent callbacks such as onAgentAdded can only arrive once
	 * the table and model exist.
	 */
	public RemoteDevicesPanel(JDialog dialog, PanelBackend cloudService) {
		this.dialog = dialog;
		this.cloudService = cloudService; 
		init(ShowRemoteDevicesAction.advancedView);
		CloudAgent.getInstance().addListener(this);
	}

	/**
	 * Order matters: initTable needs the table and buttons from initComponents, layoutComponents
	 * creates statusLabel, and setupListeners needs the toolbar buttons. Because statusLabel does
	 * not exist yet when initTable runs here, its setStatus call does nothing on this first pass.
	 */
	public void init(boolean b) {
		initComponents();
		initTable(b);
		layoutComponents();
		setupListeners();
		updateWindowTitle();
		cloudService.reloadSession();
		readUserInfo();
	}

	/**
	 * Without a session the fields keep their previous values, null at first, and getUserAtHost
	 * then yields "null@null".
	 */
	final void readUserInfo() {
		if (cloudService.getCloudSession() != null) {
			userName = cloudService.getUserName();
			localHostName = cloudService.getLocalHostName();
		}
	}

	/**
	 * Also re-run by configureServer; b selects the advanced view. The sorter and column widths
	 * are rebuilt for each new model because the column indices differ between the two views.
	 */
	public void initTable(boolean b) {
		// The advanced view uses AdvancedRemoteDeviceTableModel with the wider column set that
		// setFullColumnWidths expects.
		tableModel = b? new AdvancedRemoteDeviceTableModel(this): new RemoteDeviceTableModel(this);
		table.setModel(tableModel);
		
		setupTableSorter(b);
		setCloudControlsVisible(b);
	}

	/**
	 * The open button is added before the other buttons, so when ExperitestFlags is enabled it is
	 * the leftmost toolbar item; otherwise openDeviceButton stays null.
	 */
	private void initComponents() {
		table = new StyledTable();
		table.setPreferredScrollableViewportSize(new Dimension(300, 300));
		table.setFillsViewportHeight(true);
		table.setBorder(AppDialog.emptyBorder);
		
		createToolBar();

		if (ExperitestFlags.isEnabled()) {
			addOpenDeviceButton();
		}
		
		createToolBarButtons();
	}

	/**
	 * Starts disabled; updateActionState enables it only for a reserved device that the backend
	 * can use and already holds.
	 */
	private void addOpenDeviceButton() {
		openDeviceButton = new ToolButton();
		openDeviceButton.setToolTipText(Messages.getString("remoteDevice.OpenDevice.tooltip"));
		openDeviceButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/checkout"));
		toolBar.add(openDeviceButton);
		
		setButtonEnabled(openDeviceButton, false);
	}


	private void createToolBar() {
		toolBar = new ThemedToolBar();
		toolBar.setBorder(AppDialog.emptyBorder);
		toolBar.setFloatable(false);
		toolBar.setRollover(true);
		toolBar.setOpaque(false);
	}

	/**
	 * Reserve and release begin disabled until a row is selected; the help button is hidden and
	 * then shown only if the backend is already connected.
	 */
	private void createToolBarButtons() {
		reserveButton = new ToolButton();
		reserveButton.setToolTipText(Messages.getString("remoteDevice.ReserveDevice.tooltip"));
		reserveButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/AddDeviceAction.24"));
		reserveButton.setEnabled(false);
		toolBar.add(reserveButton);
		
		releaseButton = new ToolButton();
		releaseButton.setToolTipText(Messages.getString("remoteDevice.ReleaseDevice.tooltip"));
		releaseButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/checkin"));
		releaseButton.setEnabled(false);
		toolBar.add(releaseButton);
		toolBar.addSeparator();
		
		configureButton = new ToolButton();
		configureButton.setToolTipText(Messages.getString("remoteDevice.ConfigureServer.tooltip"));
		configureButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/add2"));
		configureButton.setText(null);
		toolBar.add(configureButton);
		
		refreshButton = new ToolButton();
		refreshButton.setToolTipText(Messages.getString("refresh.Action.text"));
		refreshButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/RefreshAction.24"));
		toolBar.add(refreshButton);

		reservationsButton = new ToolButton();
		reservationsButton.setToolTipText(Messages.getString("show.Device.Reservations.Action.text"));
		reservationsButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/ico_Device_Reservations_02"));
		toolBar.add(reservationsButton);

		networkButton = new ToolButton();
		networkButton.setToolTipText("Check network connectivity");
		networkButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/cloud.connect"));
		toolBar.add(networkButton);
		
		toolBar.addSeparator();

		webPortalButton = new ToolButton();
		webPortalButton.setToolTipText("Open Cloud Web Portal in Browser");
		webPortalButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/ico_web"));
		toolBar.add(webPortalButton);

		helpButton = new ToolButton();
		helpButton.setToolTipText(Messages.getString("remoteDevice.Help.tooltip"));
		helpButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/AboutAction"));
		helpButton.setVisible(false);
		updateHelpVisibility();
		toolBar.add(helpButton);
	}

	/**
	 * Also re-evaluated on each refreshDeviceTable, so the button follows the connection state.
	 */
	private void updateHelpVisibility() {
		if (this.cloudService.isConnected()) {
			helpButton.setVisible(true);
		} else {
			helpButton.setVisible(false);
		}
	}

	/**
	 * b is the advanced-view flag. The no-config message is shown in full even in compact view,
	 * since simplifiedStatusText is only built when a session exists.
	 */
	private void setStatus(boolean b) {
		if (statusLabel != null) {
			if (b || statusText.equals(Messages.getString("cloud.server.devices.dialog.status.no.config"))) {
				statusLabel.setText(statusText);
			} else {
				statusLabel.setText(simplifiedStatusText);
			}
		}
	}
	
	/**
	 * Replaces the model with an empty DefaultTableModel; tableModel keeps its old reference until
	 * initTable installs a new one.
	 */
	public void clearTable() {
		table.setModel(new DefaultTableModel());		
	}

	/**
	 * toggleSortOrder sorts ascending on the first call and descending on the second, so the
	 * advanced view starts ascending by column 6 and the compact view, toggled twice, starts
	 * descending by column 5. The width helpers use fixed indices, so they must match the model
	 * just installed: up to 14 for advanced, up to 5 for compact.
	 */
	private void setupTableSorter(boolean b) {
		table.setDefaultRenderer(Object.class, StyledTable.highlightRenderer);
		TableCellRenderer statusCellRenderer = new StatusTooltipRenderer(this, table);
		table.setDefaultRenderer(ImageIcon.class, statusCellRenderer);
		
		// The sorter is bound to the model current at this moment, which is why initTable installs
		// the model before calling this.
		TableRowSorter<TableModel> rowSorter = new TableRowSorter<TableModel>(table.getModel());
		if (!b) {
			addRowFilters(rowSorter);
		}
		table.setRowSorter(rowSorter);
		
		if (b) {
			rowSorter.toggleSortOrder(6);
			setFullColumnWidths();
		} else {
			rowSorter.toggleSortOrder(5);
			rowSorter.toggleSortOrder(5);
			setCompactColumnWidths();
		}
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * Compact view only: andFilter shows a row only when both filters accept it.
	 */
	private void addRowFilters(TableRowSorter<TableModel> rowSorter) {
		List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object ,Object>>();
		RowFilter<Object, Object> ownedFilter = createNotOwnedFilter();
		RowFilter<Object, Object> sessionFilter = createSessionFilter();
		filters.add(ownedFilter);
		filters.add(sessionFilter);
		rowSorter.setRowFilter(RowFilter.andFilter(filters));
	}

	private void setCompactColumnWidths() {
		table.getColumnModel().getColumn(2).setPreferredWidth(135);
		table.getColumnModel().getColumn(3).setPreferredWidth(60);
		table.getColumnModel().getColumn(0).setPreferredWidth(40);
		table.getColumnModel().getColumn(1).setPreferredWidth(50);
		table.getColumnModel().getColumn(5).setPreferredWidth(95);
	}

	private void setFullColumnWidths() {
		table.getColumnModel().getColumn(0).setPreferredWidth(30);
		table.getColumnModel().getColumn(2).setPreferredWidth(135);
		table.getColumnModel().getColumn(1).setPreferredWidth(50);
		table.getColumnModel().getColumn(3).setPreferredWidth(60);
		table.getColumnModel().getColumn(4).setPreferredWidth(73);
		table.getColumnModel().getColumn(5).setPreferredWidth(90);
		table.getColumnModel().getColumn(6).setPreferredWidth(100);
		table.getColumnModel().getColumn(6).setCellRenderer(new UserNameCellRenderer(this));
		table.getColumnModel().getColumn(7).setPreferredWidth(70);
		table.getColumnModel().getColumn(8).setPreferredWidth(90);
		table.getColumnModel().getColumn(9).setPreferredWidth(125);
		table.getColumnModel().getColumn(10).setPreferredWidth(60);
		table.getColumnModel().getColumn(11).setPreferredWidth(60);
		table.getColumnModel().getColumn(11).setCellRenderer(new LatencyCellRenderer(this));
		table.getColumnModel().getColumn(12).setPreferredWidth(100);
		table.getColumnModel().getColumn(13).setPreferredWidth(45);
		table.getColumnModel().getColumn(14).setPreferredWidth(45);
	}

	private RowFilter<Object, Object> createSessionFilter() {
		return new OnlineOfflineRowFilter(this);
	}

	/**
	 * Reads model column 6 as the owner string. A null or empty owner counts as owned; otherwise
	 * it must equal getUserAtHost exactly, for example "ann@pc1" when userName is "ann" and
	 * localHostName is "pc1". Any failure, such as a non-String value in that column, makes the
	 * row count as not owned.
	 */
	boolean isOwnedByLocalUser(RowFilter.Entry<? extends Object, ? extends Object> rowEntry) {
		try {
			String v = (String)rowEntry.getValue(6);
			if (v == null || v.length() <= 0) {
				return true;
			} else {
				return v.equals(getUserAtHost());
			}
		} catch (Exception e) {
			return false;
		}
			
	}

	private RowFilter<Object, Object> createNotOwnedFilter() {
		return new DelegatingRowFilter(this);
	}

	final String getUserAtHost() {
		return userName + "@" + localHostName;
	}

	/**
	 * The reservations, network and web portal buttons appear only in advanced view, and the
	 * status label switches between full and simplified text to match.
	 */
	private void setCloudControlsVisible(boolean b) {
		reservationsButton.setVisible(b);
		networkButton.setVisible(b);
		webPortalButton.setVisible(b);
		setStatus(b);
	}

	/**
	 * Auto-resize is off so the preferred column widths hold and the scroll pane scrolls
	 * horizontally. The FormLayout has one growing column and rows for a gap, the toolbar, a gap
	 * and the table filling the rest; createStatusBar then adds the status bar at the bottom.
	 */
	private void layoutComponents() {
		setLayout(new BorderLayout());
	    setBorder(AppDialog.emptyBorder);
	    JScrollPane jsp = new JScrollPane(table);
	    jsp.setViewportBorder(AppDialog.emptyBorder);
	    jsp.setBorder(new LineBorder(AppDialog.theme.getLineColor()));
	    
	    table.getTableHeader().setBackground(AppDialog.panelBackground);
	    table.setBackground(AppDialog.panelBackground);
		
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    JPanel contentPanel = new JPanel();
	    contentPanel.setOpaque(false);
	    contentPanel.setLayout(new FormLayout("default:grow", "$lgap, default, $lgap, fill:default:grow"));
	    contentPanel.add(toolBar, CC.xy(1, 2));
	    contentPanel.add(jsp, CC.xy(1, 4));
	    add(contentPanel, BorderLayout.CENTER);
	    createStatusBar();
	}

	public void reloadCloudData() {
		cloudService.reloadSession();
	}

	/**
	 * Called from refreshDeviceTable with either the live connection result or a synthetic
	 * disconnected one. The version text is added, and the one-time version check sent, only when
	 * both the session-derived state and the result report connected and the server reported a
	 * version.
	 */
	private void updateConnectionStatus(CloudConnectionResult c) {
		int tokens = 0;
		String version = "";
		String status = "";
		CloudServerInfo cloudSession = cloudService.getCloudSession();
		updateWindowTitle();
		boolean isConnected = isDeviceConnected(c);

		if (cloudSession != null) {
			if (isConnected && c.isConnected() && c.getServerVersion() != null) {
				version = Messages.getString("licenceCheck.Dialog.versionMessage", new Object[] {c.getServerVersion()});
				sendVersionMessage(c.getServerVersion());
			}
			String projectId = c.getProjectName(cloudSession.getLoginProjectId());
			buildSimplifiedStatus(isConnected, version, cloudSession);
			status = buildStatusText(isConnected, version, projectId, cloudSession);
		}
		else {
			status = Messages.getString("cloud.server.devices.dialog.status.no.config");
		}

		applyStatusText(isConnected, status);
	}

	/**
	 * The value passed as tokens is the number of loaded devices; sessions comes from the backend.
	 * The tokens variant of the message adds the backend token count only when it is non-null and
	 * not negative. A project name, when present, is appended after " | Project: ".
	 */
	private String buildStatusText(boolean isConnected, String version, String projectId, CloudServerInfo cloudSession) {
		String status = "";
		int tokens = 0;
		int sessions = cloudService.getSessionCount();
		Long t = cloudService.getTokens();
		if (devices != null) {
			tokens = devices.size();
		}
		
		if (t != null && t >= 0) {
			status = Messages.getString("cloud.server.devices.dialog.status.tokens", new Object[] {cloudSession.getHost(),  cloudSession.getUserName(), isConnected, version, tokens, sessions, t});
		} else {
			status = Messages.getString("cloud.server.devices.dialog.status", new Object[] {cloudSession.getHost(),  cloudSession.getUserName(), isConnected, version, tokens, sessions});
		}
		if (projectId != null && !projectId.isEmpty()) {
			status += " | Project: "+projectId;
		}
		return status;
	}

	private void buildSimplifiedStatus(boolean isConnected, String version, CloudServerInfo cloudSession) {
		simplifiedStatusText = Messages.getString("cloud.server.devices.dialog.simplified.status", new Object[] {cloudSession.getHost(),  isConnected, version});
	}

	/**
	 * statusText is stored whenever the label exists, so a later setStatus can switch views
	 * without a refresh. When disconnected the full text is shown even in compact view.
	 */
	private void applyStatusText(boolean isConnected, String status) {
		if (statusLabel != null) {
			statusText = status;
			if (!isConnected) {
				statusLabel.setText(status);
			} else {
				if (ShowRemoteDevicesAction.advancedView || status.equals(Messages.getString("cloud.server.devices.dialog.status.no.config"))) {
					statusLabel.setText(status);
				} else {
					statusLabel.setText(simplifiedStatusText);
				}
			}
		}
	}

	/**
	 * An inactive session overrides the result's state. PENDING defers to the backend's current
	 * connection state; any other unlisted state is logged and treated as disconnected.
	 */
	private boolean isDeviceConnected(CloudConnectionResult c) {
		boolean isConnected = false;
		if (!cloudService.isSessionActive()) {
			isConnected = false;
		} else if (c.getState() == CloudProjectState.PENDING) {
			isConnected = cloudService.getConnectionState().isConnected();
		} else if (c.getState() == CloudProjectState.CONNECTED) {
			isConnected = true;
		} else if (c.getState() == CloudProjectState.DISCONNECTED) {
			isConnected = false;
		}
		else
			log.error("Unexpected connection status: " + c.getState());
		return isConnected;
	}

	/**
	 * The flag is set only after the call returns, so if verifyVersionCompatibility throws, the
	 * next connected refresh tries again.
	 */
	private void sendVersionMessage(String version) {
		if (!versionMessageSent) {
			cloudService.verifyVersionCompatibility(version);
			versionMessageSent = true;
		}
	}


	/**
	 * Null-tolerant because openDeviceButton and openItem exist only when ExperitestFlags is
	 * enabled.
	 */
	private void setButtonEnabled(final AbstractButton button, final boolean b) {
		if (button != null) {
			button.setEnabled(b);
		}
	}

	/**
	 * Height is fixed at 27; the width from getWidth is taken before the panel is sized, and
	 * BorderLayout's south slot stretches the bar to the panel width anyway. The blank initial
	 * label text reserves room before the first status arrives.
	 */
	private void createStatusBar() {
		JPanel bottomPanel = new JPanel();
		bottomPanel.setBorder(AppDialog.emptyBorder);
		add(bottomPanel, BorderLayout.SOUTH);
		bottomPanel.setPreferredSize(new Dimension(getWidth(),27));
		bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.X_AXIS));

		statusLabel =  new JLabel("                                     ");
		statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
		bottomPanel.add(statusLabel);
	}




	private void copyToClipboard(String str) {
		StringSelection ss = new StringSelection(str);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
	}

	/**
	 * Notes are copied only when both the device and its notes are non-null; otherwise nothing
	 * happens.
	 */
	public void copyNotes(ActionEvent e) {
		int selectedRow = table.convertRowIndexToModel(table.getSelectedRow());
		if (selectedRow < 0)
			return;
		AgentDevice device = devices.get(selectedRow);
		if (device != null && device.getNotes() != null) {
			copyToClipboard(device.getNotes());
		}
	}

	/**
	 * The selection listener refreshes only the toolbar; menu items are refreshed through
	 * updateMenuActions. The open button disables itself after use until the next selection change
	 * re-evaluates it.
	 */
	private void setupListeners() {
		JPopupMenu popmenu = new JPopupMenu();
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				updateToolbarButtons();
			}
			
		});
		
		//Menu Items context menu
		createMenuItems();
		
		if (openItem != null) {
			openItem.setEnabled(false);
			popmenu.add(openItem);
		}
		
		reserveItem.setEnabled(false);
		releaseItem.setEnabled(false);
		copyNotesItem.setEnabled(false);
		networkInfoItem.setEnabled(false);
		connectivityItem.setEnabled(false);
		popmenu.add(reserveItem);
		popmenu.add(releaseItem);
		popmenu.add(copyNotesItem);
		popmenu.add(networkInfoItem);
		popmenu.add(connectivityItem);
		table.setComponentPopupMenu(popmenu);
		table.addMouseListener(createMouseListener());
		
		
		
		reserveButton.addActionListener(e -> reserveDevice(e));
		releaseButton.addActionListener(e -> releaseDevice(e));
		networkButton.addActionListener(e -> showNetworkInfo(e));
		helpButton.addActionListener(e -> openSupportDialog());
		configureButton.addActionListener(e -> configureServer());
		refreshButton.addActionListener(e -> reloadDevices());
		webPortalButton.addActionListener(e -> openCloudPortal());
		reservationsButton.addActionListener(e -> showReservations());
		if (openDeviceButton != null) {
			openDeviceButton.addActionListener(e -> {
				openDevice(e);
				setButtonEnabled(openDeviceButton, false);
			});
		}
		
		updateToolbarButtons();
	}

	private void createMenuItems() {
		networkInfoItem = new JMenuItem("Network info");
		networkInfoItem.addActionListener(e -> showNetworkInfo(e));
		copyNotesItem = new JMenuItem("Copy notes");
		copyNotesItem.addActionListener(e -> copyNotes(e));
		reserveItem = new JMenuItem("Reserve");
		reserveItem.addActionListener(e -> reserveDevice(e));
		releaseItem = new JMenuItem("Release");
		releaseItem.addActionListener(e -> releaseDevice(e));
		connectivityItem = new JMenuItem("Device Connectivity");
		connectivityItem.addActionListener(e -> showConnectivity(e));
		
		if (ExperitestFlags.isEnabled()) {
			openItem = new JMenuItem("Open");
			openItem.addActionListener(e -> openDevice(e));
		}
		
		
	}



	/**
	 * With no usable session the configuration dialog opens instead.
	 */
	private void openCloudPortal() {
		String url = getCloudPortalUrl();
		if (url != null) {
			openInBrowser(url);
		} else {
			configureServer();
		}
	}

	private String getCloudPortalUrl() {
		CloudServerInfo c = cloudService.getCloudSession();
		if (c == null || c.getHost() == null || c.getPort() == 0) {
			return null;
		}
		String protocol = c.isSecure() ? "https://" : "http://";
		return  protocol + c.getHost() + ":" +  c.getPort();
	}

	/**
	 * Does nothing when the platform cannot browse; a malformed URL or a browse failure is logged
	 * as a warning.
	 */
	private static void openInBrowser(String url) {
		Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
		if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
			try {
				desktop.browse (new URI(url));
			} catch (Exception ex) {
				  log.warn("Cannot open web page in browser",ex);
			}
		}
	}

	/**
	 * The sorter reorders and the filters hide rows, so the view index must be converted before
	 * indexing devices; -1 means no selection.
	 */
	final int getSelectedModelRow() {
		int selectedRow = table.getSelectedRow();
		if (selectedRow >= 0)
			return table.convertRowIndexToModel(selectedRow);
		else return -1;
	}

	/**
	 * Only devices reporting isOpenable are passed to the backend's removeDevice.
	 */
	private void openDevice(ActionEvent e) {
		int selectedModelRow = getSelectedModelRow();
		
		if (selectedModelRow < 0 || devices == null)
			return;

		AgentDevice device = devices.get(selectedModelRow); 
		if (device.isOpenable()) {
			cloudService.removeDevice(device);
		}
	}

	/**
	 * Clearing devices first makes the device actions no-ops and disables action controls on the
	 * next selection update until UpdateDeviceListTask supplies new data.
	 */
	public void reloadDevices() {
		devices = null;
		new UpdateDeviceListTask(this).execute();
	}

	private void reserveDevice(ActionEvent e) {
		new ReserveDeviceTask(this).execute();
	}

	private void releaseDevice(ActionEvent e) {
		new ReleaseDeviceTask(this).execute();
	}

	private void showNetworkInfo(ActionEvent e) {
		new NetworkInfoTask(this).execute();
	}

	/**
	 * Returns without feedback when support is disabled or has no URL.
	 */
	private void openSupportDialog() {
		String supportUrl = SupportSettings.getSupportUrl();
		if (supportUrl == null || supportUrl.isEmpty() || !SupportSettings.isSupportEnabled()) {
			return;
		}
		showSupportDialog(supportUrl);
	}

	public void showSupportDialog(String supportUrl) {
		MainFrame frame = ApplicationController.getInstance().getFrame();
		EmailLinkDialog dialog = new EmailLinkDialog(ApplicationController.getInstance().getFrame(), true, supportUrl, Messages.getString("supportBox.Title"));
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}

	private void showConnectivity(ActionEvent e) {
		int selectedModelRow = getSelectedModelRow();
		if (selectedModelRow < 0 || devices == null)
			return;

		AgentDevice device = devices.get(selectedModelRow);
		cloudService.checkDeviceConnectivity(device);
	}

	/**
	 * Requires both the feature flag and a debugging session for the device id in
	 * AppiumDeviceManager.
	 */
	final boolean isDebugPermissionEnabled(AgentDevice device) {
		return ExperitestFlags.isEnabled() && 
			AppiumDeviceManager.getInstance().isDebugging(device.getDeviceId());
	}

	/**
	 * setVisible is deferred with invokeLater, so setDevice and loadReservations run first on this
	 * thread; if the dialog is modal, a direct setVisible here would block until it closed.
	 */
	private void showReservations() {
		int selectedModelRow = getSelectedModelRow();
		if (selectedModelRow < 0 || devices == null) {
			return;
		}
		AgentDevice device = devices.get(selectedModelRow);
		MainFrame frame = ApplicationController.getInstance().getFrame();
		ReservationsDialog reservationsDialog = new ReservationsDialog(frame, true);
		reservationsDialog.setLocationRelativeTo(frame);
		SwingUtilities.invokeLater(()->reservationsDialog.setVisible(true));
		reservationsDialog.getReservationsPanel().setDevice(device);
		reservationsDialog.getReservationsPanel().loadReservations();
	}

	/**
	 * Opens the properties dialog on the saved server settings, or on defaults when none are
	 * saved. After it closes, an expired dialog ends here; an accepted one reloads devices;
	 * otherwise the dialog's settings are saved into a new CloudServerInfo, the table is rebuilt
	 * for the current view, and CloudServerTask runs with those settings.
	 */
	private void configureServer() {
		CloudServerSettingsStore cloudServiceProvider = new CloudServerSettingsStore();
		String savedServer = cloudServiceProvider.getCloudServerInfo();
		CloudServerInfo cloudSession = savedServer != null ? new CloudServerInfo(savedServer) : null;
		CloudServerPropertiesDialog dialog = cloudSession != null? 
				new CloudServerPropertiesDialog(cloudSession,  this):
				new CloudServerPropertiesDialog(new CloudServerInfo(cloudServiceProvider.getDefaults()), this);
		dialog.setVisible(true);
		if (dialog.isExpired()) {
			return;
		}
		
		if (dialog.accepted) {
			reloadDevices();
		} else {
			cloudSession = new CloudServerInfo();
			dialog.saveSettings(cloudSession);
			initTable(ShowRemoteDevicesAction.advancedView);
			new CloudServerTask(this, cloudSession).execute();
		}
	}







	final void updateMenuActions() {
		updateActionState(ActionArea.MENU_ACTIONS_ITEM);
	}

	private void updateToolbarButtons() {
		updateActionState(ActionArea.TOOLBAR_BUTTONS);
	}

	/**
	 * Shared by menu and toolbar: base actions first, then the device status decides the rest,
	 * with b being whether the backend says the device can be used. A null status, or one
	 * containing "unauthorized" or "error" in any case, only allows release when b is true. The
	 * reserved check is case-sensitive: "Reserved" fails startsWith("reserved") and falls to the
	 * available branch, which enables reserve and disables release.
	 */
	private void updateActionState(ActionArea area) {
		boolean hasRowSelection = getSelectedModelRow() >= 0;

		if (!hasRowSelection || devices == null) {
			disableActions(area);
			return;
		}

		enableBaseActions(area);
		AgentDevice device = devices.get(getSelectedModelRow());
		String status = device.getDeviceStatus();
		boolean b = cloudService.canUseDevice(device);

		if (area == ActionArea.MENU_ACTIONS_ITEM) {
			updateNotesItem(device);
		}

		if (isUnavailableStatus(status)) {
			setActionsEnabled(area, b);
		} else if (status.startsWith("reserved")) {
			applyReservedState(area, device, b);
		} else {
			applyAvailableState(area);
		}
	}

	private void applyAvailableState(ActionArea area) {
		if (area == ActionArea.MENU_ACTIONS_ITEM) {
			setButtonEnabled(openItem, false);
			reserveItem.setEnabled(true);
			releaseItem.setEnabled(false);
		} else {
			reserveButton.setEnabled(true);
			releaseButton.setEnabled(false);
			setButtonEnabled(openDeviceButton, false);
		}
	}

	private void applyReservedState(ActionArea area, AgentDevice device, boolean b) {
		if (area == ActionArea.MENU_ACTIONS_ITEM) {
			applyFreeDevice(device, b);
		} else {
			applyReservedByMe(device, b);
		}
	}

	private void disableActions(ActionArea area) {
		if (area == ActionArea.MENU_ACTIONS_ITEM) {
			disableMenuActions();
		} else {
			disableAllActions();
		}
	}

	/**
	 * The toolbar's reserve and release are reset to disabled here so the state methods that
	 * follow start from a known state.
	 */
	private void enableBaseActions(ActionArea area) {
		if (area == ActionArea.MENU_ACTIONS_ITEM) {
			connectivityItem.setEnabled(true);
			networkInfoItem.setEnabled(true);
		} else {
			reserveButton.setEnabled(false);
			releaseButton.setEnabled(false);
			reservationsButton.setEnabled(true);
			networkButton.setEnabled(true);
		}
	}
	

	/**
	 * The flag controls only release; open and reserve are always disabled in this state.
	 */
	public void setActionsEnabled(ActionArea a, boolean isReservedByMe) {
		if (a == ActionArea.MENU_ACTIONS_ITEM) {
			setButtonEnabled(openItem, false);
			reserveItem.setEnabled(false);
			releaseItem.setEnabled(isReservedByMe);
		} else {
			setButtonEnabled(openDeviceButton, false);
			reserveButton.setEnabled(false);
			releaseButton.setEnabled(isReservedByMe);
		}
	}

	private void updateNotesItem(AgentDevice device) {
		if (device.getNotes() != null && !device.getNotes().isEmpty()) {
			copyNotesItem.setEnabled(true);
		} else {
			copyNotesItem.setEnabled(false);
		}
	}
	
	/**
	 * Toolbar reserved state: reserve is enabled in both branches; with b true, open follows
	 * hasDeviceWithId and release is enabled, otherwise open and release are disabled.
	 */
	private void applyReservedByMe(final AgentDevice device, boolean b) {
		reserveButton.setEnabled(true);
		if (b) {
			boolean isOpen = cloudService.hasDeviceWithId(device.getDeviceId());
			setButtonEnabled(openDeviceButton, isOpen);
			releaseButton.setEnabled(true);
		} else {
			setButtonEnabled(openDeviceButton, false);
			releaseButton.setEnabled(false);
		}
	}

	/**
	 * Menu counterpart that differs in one case: when b is false the open item is enabled, if it
	 * exists, while release stays disabled.
	 */
	private void applyFreeDevice(final AgentDevice device, boolean b) {
		reserveItem.setEnabled(true);
		if (b) {
			boolean isOpen = cloudService.hasDeviceWithId(device.getDeviceId());
			setButtonEnabled(openItem, isOpen);
			releaseItem.setEnabled(true);
		} else {
			setButtonEnabled(openItem, true);
			releaseItem.setEnabled(false);
		}
	}

	private void disableAllActions() {
		setButtonEnabled(openDeviceButton, false);
		reserveButton.setEnabled(false);
		releaseButton.setEnabled(false);
		reservationsButton.setEnabled(false);
		networkButton.setEnabled(false);
	}

	private void disableMenuActions() {
		setButtonEnabled(openItem, false);
		reserveItem.setEnabled(false);
		releaseItem.setEnabled(false);
		networkInfoItem.setEnabled(false);
		copyNotesItem.setEnabled(false);
		connectivityItem.setEnabled(false);
	}

	/**
	 * Checking null first also keeps containsErrorStatus and the startsWith check in
	 * updateActionState from seeing null.
	 */
	private boolean isUnavailableStatus(String status) {
		return status == null || containsErrorStatus(status);
	}

	private boolean containsErrorStatus(String status) {
		return status.toLowerCase().contains("unauthorized") || status.toLowerCase().contains("error");
	}

	/**
	 * The finally block applies whatever title was reached: if getCurrentUserInfo throws, the base
	 * title without a warning is still set. With a null dialog nothing is written.
	 */
	private void updateWindowTitle() {
		String title = "";
		CloudServerUserInfo info;
		try {
			if (dialog == null) {
				return;
			}
			title = dialogTitle;
			info = cloudService.getCurrentUserInfo();
			if (info!= null && info.isPasswordAboutToExpire()) {
				title += " - " + Messages.getString("show.RemoteDevice.Dialog.title.password.warning");        	       
			}
		} catch (Exception e) {
			log.warn("cannot get user info " + e.getMessage());
		} finally {
			if (dialog != null) {
				dialog.setTitle(title);       	       
			}
		}
	}

	private void fireModelChanged() {
		tableModel.fireTableDataChanged();
	}

	public void refreshDevices() {
		refreshDeviceTable(-1);
	}

	/**
	 * devices becomes an empty list first, so an unconnected or unlicensed refresh empties the
	 * table instead of keeping old rows, and the result is swapped for a disconnected one so the
	 * status says so. checkLicense runs only when connected and may show a dialog. Exceptions are
	 * logged and leave whatever state was reached.
	 */
	public void refreshDeviceTable(int selectedRow) {
		log.debug("Updating remote device model");
		try {
			updateHelpVisibility();
			CloudConnectionResult c = cloudService.getConnectionState();
			devices = new ArrayList<>();
			if (c != null && c.isConnected() && checkLicense()) {
				devices = cloudService.getReservations();
			}
			else {
				c = CloudConnectionResult.createDisconnected();
			}
			updateConnectionStatus(c);
			fireModelChanged();
			reselectRow(selectedRow);
			log.debug("Updating remote device model done");
		} catch (Exception e) {
			log.warn(e.getMessage(), e);
		}
	}

	ProgressDialog createProgressDialog(String title) {
		ProgressDialog progressDialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, false);
		progressDialog.setTitle(title);
		progressDialog.setIndeterminate(true);
		return progressDialog;
	}

	/**
	 * Shown through invokeLater, so the caller continues before the dialog appears.
	 */
	public static void showProgress(ProgressDialog dialog) {
		if (dialog != null)
			SwingUtilities.invokeLater(() -> dialog.setVisible(true));
	}

	public static void hideProgress(ProgressDialog dialog) {
		if (dialog != null) {
			dialog.dispose();
		}
	}

	/**
	 * -1 leaves the selection alone. After a 100 ms wait the index goes straight to the selection
	 * model as a view index; failures are logged at debug level only.
	 */
	private void reselectRow(int selectedRow) {
		try {
			if (selectedRow != -1) {
				ThreadUtils.sleep(100);
				table.getSelectionModel().addSelectionInterval(selectedRow, selectedRow);
			}
		} catch (Exception e) {
			log.debug("Cannot re-apply select in remote devices table", e); 
		}
	}

	/**
	 * The user's license is checked first; only when the backend allows it is the server license
	 * fetched and used instead. Each listed denial shows its own message; any other value returns
	 * false with no message.
	 */
	private boolean checkLicense() {
		CloudServerLicenseInfo licenseInfo = cloudService.getUserLicenseInfo();
		if (cloudService.isLicenseAllowed(licenseInfo)) {
			licenseInfo = cloudService.getLicenseInfo();
		}
		switch (licenseInfo) {
		case LICENSE_ACCESS_ALLOWED:
			return true;
		case LICENSE_ACCESS_DENIED_MANY_CLIENTS:
			new MessageDialogs().showMessage(Messages.getString("licenceCheck.Dialog.message5"), Messages.getString("licenceCheck.Dialog.title"));
			break;
		case LICENSE_ACCESS_DENIED_INCOMPATIBLE_VERSION:
			new MessageDialogs().showMessage(Messages.getString("licenceCheck.Dialog.message6"),Messages.getString("licenceCheck.Dialog.title"));
			break;
		case LICENSE_ACCESS_NONADMIN_WITHOUT_ADMIN_PACKAGE:
			new MessageDialogs().showMessage(Messages.getString("licenceCheck.Dialog.message11"),Messages.getString("licenceCheck.Dialog.title"));
			break;
		case LICENSE_ACCESS_DENIED_CANNOT_CHECK_LICENSE:
			new MessageDialogs().showMessage(Messages.getString("licenceCheck.Dialog.message7"), Messages.getString("licenceCheck.Dialog.title"));
			break;
		case LICENSE_ACCESS_DENIED_LICENSE_INVALID:
			new MessageDialogs().showMessage(Messages.getString("licenceCheck.Dialog.message8"), Messages.getString("licenceCheck.Dialog.title"));
			break;
		}
		return false;		
	}

	private MouseAdapter createMouseListener() {
		return new DeviceTableMouseHandler(this);
	}

	@Override
	public void onAgentRemoved(String deviceId, AgentEvent event) {
	}

	/**
	 * Waits 500 ms, tells the model its data changed, and calls addListener again for this panel.
	 */
	@Override
	public void onAgentAdded(String deviceId, AgentEvent event) {
		ThreadUtils.sleep(500);
		fireModelChanged();
		registerListener();
	}

	@Override
	public void onDeviceReserved(DeviceInfo deviceInfo) {

	}

	@Override
	public void onDeviceReleased(DeviceInfo deviceInfo) {

	}

	public void registerListener() {
		CloudAgent.getInstance().addListener(this);
		
	}

	/**
	 * True only when both the owner username and the owner project name are exactly "undisclosed";
	 * a missing owner or any other exception gives false.
	 */
	final boolean isUndisclosedOwner(AgentDevice d) {
		try {
			return d.getOwner().getOwnerUsername().equals("undisclosed") 
				&& d.getOwner().getOwnerProjectName().equals("undisclosed");
		} catch (Exception e) {
			return false;
		}
		
	}

}
