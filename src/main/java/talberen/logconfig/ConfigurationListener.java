/*
 * Opens the log configuration dialog from the toolbar's configuration button and applies its
 * result. The current settings are read from the facade and copied into the dialog's checkboxes
 * and severity selector, and the dialog is shown centred on the main frame. If the dialog reports
 * confirmation, that same settings object is passed back to the facade, which stores and persists
 * it.
 */
package talberen.logconfig;

import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;
import talberen.logfacade.EventLogFacade;
import talberen.eventlog.model.LogSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigurationListener implements ActionListener {
	final EventLogToolBar toolBar;

	ConfigurationListener(EventLogToolBar eventLogToolBar)
	{
		toolBar = eventLogToolBar;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("eventLogToolBar.ConfigurationButton", this);
		LogSettings currentSettings = EventLogFacade.INSTANCE.getSettings();
		LogConfigDialog result = showConfigDialog(currentSettings);
		if (result.isConfirmed()) 
		{
			try 
			{
				// Any failure while storing or saving is only printed, so the click handler never
				// throws.
				EventLogFacade.INSTANCE.setSettings(currentSettings);
			}
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
		}
	}

	private LogConfigDialog showConfigDialog(LogSettings currentSettings) 
	{
		LogConfigDialog configDialog = new LogConfigDialog(ApplicationController.getInstance().getFrame(), true, currentSettings);
		configDialog.getTimeCheckBox().setSelected(currentSettings.isTimeEnabled());
		configDialog.getSeverityCheckBox().setSelected(currentSettings.isSeverityEnabled());
		configDialog.getSourceCheckBox().setSelected(currentSettings.isSourceEnabled());
		configDialog.getSeverityBox().setSelectedItem(currentSettings.getGeneralSeverity());
		configDialog.setTitle(Messages.getString("logConfiguration.Dialog.title"));
		configDialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		configDialog.setVisible(true);
		return configDialog;
	}
}
