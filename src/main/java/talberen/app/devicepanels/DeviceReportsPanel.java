/*
 * Shows one device at a time in a collapsible Reports panel with four clickable tab labels:
 * Report, Log, CPU/Memory and Network. Each device's serial number maps to a DeviceViewState that
 * remembers its selected tab and its lazily built log, monitor and network panels, so switching
 * devices or tabs reuses them, while the single ScreenshotPanel is shared by all devices. Tab
 * listeners update that state and call showTab, which bolds the chosen label and calls setDevice.
 * setDevice empties tabContentPanel and adds the tab's component, and for every tab but Network it
 * starts the controller, so setController must run before a non-null device is shown.
 */
package talberen.app.devicepanels;

import com.experitest.device.Device;
import com.experitest.device.InstrumentedDevice;
import com.experitest.device.MonitoredDevice;
import com.experitest.device.VideoReceiver;
import com.experitest.image.network.NetworkProfileManager;
import com.experitest.image.studio.session.StudioSession;
import com.experitest.talberen.ComponentRegistry;
import com.experitest.talberen.ComponentType;
import com.experitest.talberen.log.DeviceLogController;
import com.experitest.utils.MessageDialogs;
import com.experitest.utils.Messages;

import talberen.DeviceMonitorPanel;
import talberen.TalbeRenApp;
import talberen.NetworkPanel;
import talberen.actions.TalbeRenAction;
import talberen.app.ui.studio.StudioFrame;
import talberen.app.controller.ApplicationController;
import talberen.app.controller.ControllerSingleton;
import talberen.app.devicepanel.CollapsiblePanel;
import talberen.app.devicepanel.DeviceViewPanel;
import talberen.app.devicepanel.TabMode;
import talberen.app.devicepanel.ToggleSwitch;
import talberen.app.imaging.IconHelper;
import talberen.app.imaging.Theme;
import talberen.app.report.panel.ScreenshotPanel;
import talberen.app.widget.infra.ToolButton;
import talberen.filter.FilterPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.ImagePainter;

/**
 * DeviceReportsPanel is a collapsible panel showing the report, log, CPU/memory and network tabs of the selected device.
 */
public class DeviceReportsPanel  extends CollapsiblePanel{

	private ControllerSingleton controller;
	private ScreenshotPanel reportView;//screen shot view
	private boolean attached = false; //whether the report view is attached to this panel.

	/**
	 * Holds the component of the tab being shown; setDevice empties and refills it, then places it
	 * in this panel's center.
	 */
	JComponent tabContentPanel = new JPanel(new BorderLayout());
	
	private ImageIcon videoIcon = TalbeRenAction.loadIcon("/talberen/resources/ico_video");
	private ImageIcon videoStopIcon = TalbeRenAction.loadIcon("/talberen/resources/ico_video_stop");

	private JLabel reportLabel =null;
	private JLabel logLabel =null;
	
	JLabel monitorLabel = null;
	JLabel networkLabel = null;
	/**
	 * The current device, or null; the tab listeners read it and ignore clicks while it is null.
	 */
	Device device = null;
	
	/**
	 * A map of {@link Device} serial number to the report view state for this device
	 */
	final HashMap<String,DeviceViewState> deviceStates = new HashMap<String,DeviceViewState>();
	/**
	 * DeviceReportsPanel constructor. Invokes super-class, and initializes the layout of the panel.
	 * @param splitPane	the {@link JSplitPane} containing this panel
	 * @param side	which panel
	 * @param dividerLocation	The location in which to divide the split pane
	 */
	public DeviceReportsPanel(JSplitPane splitPane, String side,double dividerLocation) {
		super("Reports", splitPane, side, dividerLocation);
		// The tab labels are created first because showTab and createHeaderPanel dereference all
		// four of them.
		createTabLabels();
		initLayout();
		setPreferredSize(new Dimension(getDefaultSize(),0));
		setBackground(Theme.backgroundGray);
		// With null, setDevice only records the device and returns, so the content area starts
		// empty.
		setDevice(null);
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder( 0, 4, 0, 0, Theme.borderGrayAlt),
                BorderFactory.createMatteBorder( 0, 4, 0, 0, Theme.panelGray)));		
	}	
	/**
	 * Creates the report view and adds it to the content panel.
	 */
	@Override
	public void initLayout(){
		super.initLayout();
		
		reportView = new ScreenshotPanel(null,this);	
		
		TalbeRenApp.resourceManager.register(reportView);
		
		tabContentPanel.add(reportView, BorderLayout.CENTER);
			revalidate();
		
	}
	/**
	 * Creates a Report state for a device not seen before, so a new serial number yields Report.
	 */
	public String getSelectedTabName(Device device){
		return getDeviceState(device).selectedTab.name();
	}
	/**
	 * Sets the controller and registers this panel with it.
	 * @param controller
	 */
	public void setController(ControllerSingleton controller){
		this.controller = controller;
		controller.setPanelRegistry(this);
	}
	/**
	 * Shuts down the {@link ControllerSingleton}.
	 */
	public void refreshController(){				
		controller.shutdown();
	}
	/**
	 * With a device, the tab header fills the center and the toggle button sits east; without one,
	 * the toggle alone takes the center.
	 */
	@Override
	public JPanel buildHeader(boolean hasDevice){
		//Create using BorderLayout
		contentPanel = new JPanel(new BorderLayout());
		if (hasDevice){
			contentPanel.add(createHeaderPanel(), BorderLayout.CENTER);	
			contentPanel.add(toogleButton,BorderLayout.EAST);
		}
		else {
			contentPanel.add(toogleButton,BorderLayout.CENTER);
		}
		return contentPanel;
	}
	private Component createHeaderPanel() {
		JPanel content;
		// The dot image repeats horizontally to fill the 200-pixel filler panel that is placed
		// after the labels.
		ImagePainter imagePainter = new ImagePainter(IconHelper.loadImageResource("/talberen/resources/dot.png"));
		imagePainter.setHorizontalRepeat(true);

	//Create with FlowLayout
		content = new JPanel(new FlowLayout(FlowLayout.LEFT));
		content.setBorder(new EmptyBorder(0,0,0,0));
		content.add(reportLabel);
		content.add(logLabel);
		content.add(monitorLabel);
		content.add(networkLabel);
		
		// Starts with Report bolded; showTab also re-runs setDevice for the current device, which
		// returns at once if that device is null.
		showTab(DeviceTab.Report);
		
		JXPanel namePanel = new JXPanel();			
		namePanel.setOpaque(false);
		namePanel.setBackgroundPainter(imagePainter);
		namePanel.setPreferredSize(new Dimension(200,0));
		
		content.add(namePanel);	
		return content;
	}

	private void createTabLabels() {
		reportLabel = new JLabel("Report");
		reportLabel.setFont(Theme.labelFont);
		reportLabel.setBorder(new EmptyBorder(0,0,6,0));
		reportLabel.addMouseListener(new ReportTabListener(this));
		
		logLabel = new JLabel("Log");
		logLabel.setFont(Theme.labelFont);
		logLabel.setBorder(new EmptyBorder(0,0,6,0));
		logLabel.addMouseListener(new LogTabListener(this));
		
		monitorLabel = new JLabel("CPU/Memory");
		monitorLabel.setFont(Theme.labelFont);
		monitorLabel.setBorder(new EmptyBorder(0,0,6,0));	
		monitorLabel.addMouseListener(new MonitorTabListener(this));
		
		networkLabel = new JLabel("Network");
		networkLabel.setFont(Theme.labelFont);
		networkLabel.setBorder(new EmptyBorder(0,0,6,0));	
		networkLabel.addMouseListener(new NetworkTabListener(this));
		
		networkLabel.setEnabled(true);
	}

	/**
	 * True when DeviceViewPanel reports no devices, and the tab listeners ignore clicks in that
	 * case.
	 */
	boolean canUseTabs() {
		return !DeviceViewPanel.getInstance().hasDevices();
	}
	/**
	 * Resets all four labels to the plain font before bolding the chosen one, so only the chosen
	 * label stays bold.
	 */
	void showTab(DeviceTab tab) {
		reportLabel.setFont(Theme.labelFont);
		logLabel.setFont(Theme.labelFont);
		monitorLabel.setFont(Theme.labelFont);
		networkLabel.setFont(Theme.labelFont);

		
		switch (tab){
		case Log:
			logLabel.setFont(Theme.boldFont);
			break;
		case Monitors:
			monitorLabel.setFont(Theme.boldFont);
			break;
		case Report:
			reportLabel.setFont(Theme.boldFont);
			break;
		case Networks:
			networkLabel.setFont(Theme.boldFont);
			break;
		}
		
		// The label change alone does not swap content: setDevice rebuilds from the device's
		// stored selectedTab, which the tab listeners set before calling here.
		setDevice(device);
	}
	
	public ScreenshotPanel getReportView() {
		return reportView;
	}
		
	@Override
	protected JComponent createExpandedContent() {		
		return tabContentPanel;
	}

	@Override
	public JComponent createCollapsedContent() {	
		return tabContentPanel;		
	}

	
	@Override
	public void setDevice(final Device d) {		
		device = d;
		final Object c=null;
		// A null device only clears the field, and the previous content stays in place.
		if (d==null){
			return;
		}
		
		DeviceViewState state = getDeviceState(d);
		
		// Empties the content first so the component added next is the only one in the center.
		resetContentPanel();
		
		updateMonitorTabEnabled(d);
		
		showDeviceTab(d, state);
		
		
		this.add(tabContentPanel,BorderLayout.CENTER);
		revalidate();
	}


	/**
	 * Shows the given device on its report tab.
	 */
	public void resetTabForDevice(Device d ) {
		device = d;
		// Does the same lookup-or-create as getDeviceState, then forces the tab to Report whatever
		// was stored before.
		DeviceViewState state = deviceStates.get(d.getDeviceInfo().getSerialNumber());
		if (state == null) {
			state =new DeviceViewState();
			state.serialNumber = d.getDeviceInfo().getSerialNumber();
			deviceStates.put(state.serialNumber, state);
		}
		state.selectedTab = DeviceTab.Report;
		showTab(state.selectedTab);
	}
	
	/**
	 * Shows the given device on the tab it had.
	 */
	public void showDevice(Device d) {
		device = d;
		// Shows the stored tab, or Report for a device seen for the first time.
		showTab(getDeviceState(d).selectedTab);
	}
	
	/**
	 * Enables the CPU/Memory label only for MonitoredDevice or InstrumentedDevice, the same types
	 * for which showMonitorTab builds a panel.
	 */
	private void updateMonitorTabEnabled(Device d) {
		if (!(d instanceof MonitoredDevice) && !(d instanceof InstrumentedDevice)) {
			monitorLabel.setEnabled(false);
		}
		else {
			monitorLabel.setEnabled(true);
		}
	}
	
	/**
	 * Looks up the state by serial number and stores a new Report state on first use, so it never
	 * returns null.
	 */
	private DeviceViewState getDeviceState(Device d) {
		DeviceViewState state = deviceStates.get(d.getDeviceInfo().getSerialNumber());
		if (state==null){
			state = new DeviceViewState();
			state.serialNumber = d.getDeviceInfo().getSerialNumber();
			deviceStates.put(state.serialNumber, state);
		}
		return state;
	}
	
	private void showDeviceTab(final Device d, DeviceViewState state) {
		switch (state.selectedTab){
			case Log:
				showLogTab(d, state);
				startController();
				break;
			case Monitors:
				showMonitorTab(d, state);
				startController();
				break;
			case Report:
				showReportTab(d);
				startController();
				break;
			// Networks starts no controller here; showNetworkPanel only selects the device on it.
			case Networks:
				showNetworkTab(d, state);
				break;
		}
	}
	
	private void startController() {
		controller.go();		
	}
	private void showNetworkTab(Device d, DeviceViewState state) {
		if (hasNvProfile(d)){
			showNetworkPanel(d, state);
		}
		else {
			// Without a profile, the device is handed to the studio frame and the content area
			// stays empty after resetContentPanel.
			StudioFrame studioFrame = (StudioFrame)TalbeRenApp.resourceManager.getStudioType();
			studioFrame.attachDevice(d);
			
			MessageDialogs.showMessage("Please connect NV profile", "NV monitor");
		}
	}

	private void showNetworkPanel(Device d, DeviceViewState state) {
		attachDevice(d);
		// Built once per device and reused on later visits to the tab.
		if (state.networkPanel == null) {			
			state.networkPanel = new NetworkPanel(d, false);
		}
		
		if (state.networkPanel != null){
			tabContentPanel.add(state.networkPanel, BorderLayout.CENTER);	
		}
	}
	/**
	 * A profile counts if it is either connected or assigned; for example, a profile that is not
	 * connected but is assigned still returns true.
	 */
	private boolean hasNvProfile(Device d) {
		boolean profileConnected = NetworkProfileManager.getInstance().isProfileConnected(d.getDeviceInfo().getSerialNumber());
		boolean profileAssigned = NetworkProfileManager.getInstance().isProfileAssigned(d.getDeviceInfo().getSerialNumber());
		if (!profileConnected && !profileAssigned) {	
			return false;
		}
		
		return true;
	}
	private void attachDevice(Device d) {
		controller.selectDevice(d);
	}
	
	private void showMonitorTab(Device d, DeviceViewState state) {
		// Devices of other types get no panel, which leaves the tab area empty.
		if (state.monitorPanel == null && (d instanceof MonitoredDevice || d instanceof InstrumentedDevice)) {
			state.monitorPanel = new DeviceMonitorPanel(d, false);
		}
		if (state.monitorPanel != null){
			tabContentPanel.add(state.monitorPanel, BorderLayout.CENTER);	
		}
	}
	private void showLogTab(Device d, DeviceViewState state) {
		// Created once per device, so the same log view and its controller are reused when the
		// user returns to the tab.
		if (state.logPanel == null){
			// The log view reads the device's log through its own controller.
			DeviceLogController controller = new DeviceLogController(d);
			state.logPanel = new FilterPanel(controller, d, false, false);
			
		}
		if (state.logPanel != null){
			tabContentPanel.add(state.logPanel, BorderLayout.CENTER);	
		}
	}
	
	private void showReportTab(Device d) {
		ToggleSwitch  videoToggle = new ToggleSwitch("Start/Stop Reporting",new RecordingToggleAction(this), TabMode.COLLAPSED);
		// A new toggle is built on each visit, and it and the report button are registered as
		// listeners of each other.
		videoToggle.disable();
		
		reportView.getReportButton().addListener(videoToggle);
		videoToggle.addListener(reportView.getReportButton());
		updateVideoButton(d);
		JPanel buttons = new JPanel();
		buttons.setLayout(new BoxLayout(buttons,BoxLayout.PAGE_AXIS));
		buttons.setAlignmentX(0.5F);
	
		styleComponent(videoToggle, "Start/Stop Reporting");
		tabContentPanel.add(reportView,BorderLayout.CENTER);
		videoToggle.setAlignmentX(1.0F);
		
	}
	

	private void resetContentPanel() {		
		tabContentPanel.removeAll();

		addComponentListener(new DividerResizeListener(this));
		
		tabContentPanel.setLayout(new BorderLayout());
		tabContentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));			
	}

	


	/**
	 * Updates the frame's shared video button: a stopped receiver gets the start icon and text,
	 * and a running one gets the stop icon and text.
	 */
	private void updateVideoButton(Device d) {
		JButton videoButton = createVideoButton();

		try {
			String sn = d.getDeviceInfo().getSerialNumber();
			VideoReceiver receiver = (VideoReceiver)ComponentRegistry.getInstance().get(sn, ComponentType.VIDEO);
			
			boolean stopped = receiver.isStopped();
			videoButton.setIcon(stopped ? videoIcon : videoStopIcon);
			videoButton.setToolTipText(getVideoButtonText(!stopped));
			
		} catch (Exception e) {
			videoButton.setIcon(videoIcon);
			videoButton.setToolTipText(getVideoButtonText(false));
		}

	}
	
	private ToolButton createVideoButton() {
			ToolButton button = ApplicationController.getInstance().getFrame().getVideoButton();	
			return button;
	}
	
	/**
	 * true gives the stop text and false gives the start text.
	 */
	private String getVideoButtonText(boolean canStop) {
		return canStop ? 
				Messages.getString("videobutton.stop.text") : 
				Messages.getString("videobutton.start.text");
	}
	/**
	 * Only removes the components on show; the cached panels in deviceStates are kept for later.
	 */
	@Override
	public void clearState() {
		tabContentPanel.removeAll();
	}
	/**
	 * Both expanded and collapsed content are tabContentPanel, and nothing is added while the
	 * report view is detached.
	 */
	@Override
	public void showExpandedContent() {
		if (attached){
			this.add(createExpandedContent(), BorderLayout.CENTER);
			revalidate();
		}
	}

	@Override
	public void showCollapsedContent() {
		if (attached){
			this.add(createCollapsedContent(), BorderLayout.CENTER);
		}
	}
	
	/**
	 * Places the shared report view directly in this panel's center; a Swing component has one
	 * parent, so this takes it out of tabContentPanel.
	 */
	public void attach(){
		this.add(reportView, BorderLayout.CENTER);	
		attached = true;
	}
	
	public void detach(){
		if (isExpanded()) {
			// This state is local and never stored, so the device's remembered tab in deviceStates
			// is left unchanged.
			DeviceViewState state = new DeviceViewState();
			state.selectedTab = DeviceTab.Report;
			showTab(state.selectedTab);
			// After showTab has rebuilt the content, the tab area is emptied again.
			tabContentPanel.removeAll();
			this.revalidate();
		}
		else {
			remove(tabContentPanel);
		}
		attached = false;
	}
	/**
	 * Return the default size of the report panel when expanding it.
	 */
	@Override
	public int getDefaultSize(){
		return 450;
	}
}
