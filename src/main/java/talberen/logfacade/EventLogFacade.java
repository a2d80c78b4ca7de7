package talberen.logfacade;

import com.experitest.talberen.logging.LogSeverity;

import talberen.logcontrol.EventLogController;
import talberen.eventlog.model.LogSettings;
import talberen.logconfig.EventLogView;

import java.awt.Color;

/**
 * Facade for helping adding record messages to the event log
 */
public enum EventLogFacade 
{
	INSTANCE;
	
	/**
	 * Interface to the log view
	 */
	private EventLogView view;
	
	/**
	 * Allow the user to write text to the event log directly
	 */
	public void log(String message, Color color)
	{
		// view stays null until an EventLogPanel registers itself through setView; calling this
		// before then throws a NullPointerException.
		view.append(message, color);
	}
	
	/**
	 * Log an event to the event log
	 */
	public void logEvent(String eventSource, String  message, LogSeverity severity)
	{
		// Filtering and formatting happen in the controller, which calls back into log only when
		// the message passes the severity filter.
		EventLogController.INSTANCE.recordEvent(eventSource, message, severity);
	}
	
	/**
	 * Clear the text from the event log
	 */
	public void clear()
	{
		view.clear();
	}
	
	/**
	 * 
	 * @return returns the text formatting options
	 */
	public LogSettings getSettings()
	{
		return EventLogController.INSTANCE.getSettings();
	}
	
	/**
	 * Apply and store the new formatting settings
	 */
	public void setSettings(LogSettings logSettings)
	{
		EventLogController.INSTANCE.setSettings(logSettings);
	}
	
	/**
	 * The last panel constructed wins; each EventLogPanel registers itself here from its
	 * constructor.
	 */
	public void setView(EventLogView view2)
	{
		this.view =  view2;
	}

	public boolean isAutoScroll()
	{
		return view.isAutoScroll();
	}
}
