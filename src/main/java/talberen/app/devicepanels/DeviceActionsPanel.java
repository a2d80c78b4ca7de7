/*
 * Builds the Test side panel of a split pane. Its expanded content is a DeviceToolsPanel made once
 * in initLayout, and its collapsed content is a column of action buttons for one device. That
 * column starts as an empty panel, is rebuilt by setDevice for each device given, and is emptied
 * again by clearState. Which buttons appear depends on the device type, and the log button follows
 * the license's log-collection setting.
 */
package talberen.app.devicepanels;

import com.experitest.device.Device;
import com.experitest.image.agent.AgentCommand;

import talberen.TalbeRenApp;
import talberen.actions.TalbeRenAction;
import talberen.app.device.panel.DeviceToolsPanel;
import talberen.app.devicepanel.CollapsiblePanel;
import talberen.app.devicepanel.DeviceButton;
import talberen.app.imaging.Theme;
import talberen.app.manualtabs.appmanager.AppActions;
import talberen.panels.DeviceActions;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class DeviceActionsPanel extends CollapsiblePanel{

	private DeviceToolsPanel actionsView;
	private JComponent actionsContent;
	private JComponent actionsPanel;

	public DeviceActionsPanel(JSplitPane splitPane, String side,double dividerLocation) {
		super("Test", splitPane, side, dividerLocation);
		initLayout();
	}

	
	/**
	 * Creates the actions view and an empty {@link #actionsPanel}.  
	 */
	@Override
	public void initLayout(){
		super.initLayout();
		// The tools view is built with a null first argument and this panel as owner, and it stays
		// the expanded content for the panel's lifetime.
		actionsView = new DeviceToolsPanel(null,this);
		TalbeRenApp.resourceManager.register(this);
		
		this.add(actionsView, BorderLayout.CENTER);
		actionsContent = actionsView;
		
		// Gives createCollapsedContent a non-null, empty panel to return before any device is set.
		createActionsPanel();
		
		// Two 4-pixel matte borders on the right edge only, the outer in borderGrayAlt and the
		// inner in panelGray, make an 8-pixel two-tone separator.
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder( 0, 0, 0, 4, Theme.borderGrayAlt),
                BorderFactory.createMatteBorder( 0, 0, 0, 4, Theme.panelGray)));		
		revalidate();
	}
	
	/**
	 * Creates a button for this {@link AgentCommand} and styles it.  
	 * @param d The device to execute this {@link AgentCommand} on.
	 * @param agent The command to execute on the device.
	 * @return	A styled button to execution of an agent command.
	 */
	private DeviceButton createActionItem(Device d, AgentCommand agent) {
		DeviceButton button = DeviceButton.createForAgent(d, agent, false,true);		
		styleComponent(button, agent.name());
		return button;
	}
	
	/**
	 * Replaces actionsPanel with a fresh panel on every call, so each device starts from an empty
	 * column rather than adding to the previous device's buttons.
	 */
	private void buildActions(final Device d) {
		
		actionsPanel = new JPanel();
		actionsPanel.setLayout(new BorderLayout());
		
		JPanel leftActions = new JPanel();
		leftActions.setLayout(new BoxLayout(leftActions,BoxLayout.Y_AXIS));
		leftActions.setBackground(Theme.backgroundGray);
		
		
		DeviceButton rotate = DeviceButton.createForAgent(d, AgentCommand.d, false,true);
		styleComponent(rotate, "Rotate");
		DeviceButton install = AppActions.createInstallButton(d,false);
		
		styleComponent(install, "Install application");

		JComponent log = DeviceButton.create("Get device log", TalbeRenAction.loadIcon("/talberen/resources/ico_log"),DeviceActions.createLogListener(d),false);
		styleComponent(log, "Get device log");
		// The log button is added either way but is only enabled when the license turns on log
		// collection.
		log.setEnabled(com.experitest.talberen.model.AppSettings.getInstance().getLicense().isLogCollectionEnabled());
		
		// Physical devices get six entries and simulators and monitors get four; a device type not
		// listed here falls through the switch and leaves the column empty.
		switch (d.getDeviceType()){
			case Device:	
				leftActions.add(createActionItem(d, AgentCommand.a));
				leftActions.add(createActionItem(d, AgentCommand.f));			
				leftActions.add(rotate);
				leftActions.add(install);
				leftActions.add(createActionItem(d, AgentCommand.b));
				leftActions.add(log);
				break;
			case Simulator:
			case Monitor:
				leftActions.add(createActionItem(d, AgentCommand.a));
				leftActions.add(rotate);
				leftActions.add(install);
				leftActions.add(log);
				break;
		}
		
		actionsPanel.add(leftActions,BorderLayout.CENTER);
	}
	
	public DeviceToolsPanel getActionsView() {
		return actionsView;
	}

	
	@Override
	protected JComponent createExpandedContent() {
		return actionsContent;
	}

	/**
	 * Returns whatever actionsPanel holds now, so after clearState or before the first setDevice
	 * this is an empty panel.
	 */
	@Override
	public JComponent createCollapsedContent() {
		return actionsPanel;
	}

	@Override
	public void setDevice(Device d) {
		buildActions(d);
	}

	/**
	 * Only the button column is reset; the tools view built in initLayout is kept.
	 */
	@Override
	public void clearState() {	
		createActionsPanel();
	}
	public JComponent createActionsPanel(){
		actionsPanel = new JPanel(new BorderLayout());
		return actionsPanel;
	}
	
	/**
	 * Returns the default width of the panel.
	 * @return	The width of the panel in pixels.
	 */
	@Override
	public int getDefaultSize(){
		return 350;
	}
}
