package talberen.agent;

import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;
import talberen.AgentsConfigDialog;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;

/**
 * Reacts to a request to view the Properties Configuration Dialog
 */
@SuppressWarnings("serial")
public class AgentPropertiesAction extends TalbeRenAction {
	
	/**
	 * Unique singleton instance of this class.
	 */
	private static AgentPropertiesAction instance = new AgentPropertiesAction();
	
	
	/**
	 * Create a new PropertiesAction
	 */
	@SuppressWarnings("deprecation")
	private AgentPropertiesAction() {
		// The second argument is the action's internal identifier; the displayed text comes from
		// localized messages.
		super(Messages.getString("agent.Properties.Action.text"), "AgentPropertiesAction");

		// The tooltip repeats the localized name.
		String localizedActionName = getName();

		// Set tooltip
		String tooltip = localizedActionName;
		putValue(Action.SHORT_DESCRIPTION, tooltip);

		// Set mnemonic key
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_A));

		// The action is always enabled, with no license or state check.
		setEnabled(true);

	}
	
	/**
	 * Returns the eagerly created singleton, so every caller shares one action.
	 */
	public static AgentPropertiesAction getInstance() {
		return instance;
	}

	/**
	 * Displays the Properties Configuration Dialog
	 * 
	 * @param event
	 *            The event that caused this action to be triggered.
	 * @see TalbeRenAction#performAction(ActionEvent)
	 */
	@Override
	public void performAction(ActionEvent event) {
		// A new modal configuration dialog is created on each call and centred on the main frame.
		AgentsConfigDialog agentsPropertiesDialog = new AgentsConfigDialog(ApplicationController.getInstance().getFrame(), true);
		agentsPropertiesDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		agentsPropertiesDialog.setVisible(true);
	}

}
