/*
 * Decides which log events reach the display and formats them. recordEvent turns raw input into a
 * LogEntry, registers unknown reporters, and compares the entry's severity against the reporter's
 * level or the general one. Entries that pass are sent to the facade, prefixed with optional time,
 * severity and source columns. Settings live in a LogSettingsStore that is loaded when the
 * singleton is first used; if loading fails, defaults are restored.
 */
package talberen.logcontrol;

import com.experitest.talberen.logging.LogSeverity;

import talberen.logfacade.EventLogFacade;
import talberen.eventlog.model.LogEntry;
import talberen.eventlog.model.LogReporter;
import talberen.eventlog.model.LogSettings;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.lang3.text.translate.UnicodeUnescaper;
import org.apache.log4j.Logger;

/**
 * Implement formatting options for the EventLog
 * choose which messages will appear according to those options
 *
 */
public enum EventLogController 
{
	INSTANCE;
	
	private Logger _log = Logger.getLogger(EventLogController.class);
	private LogSettingsStore store;
	private SimpleDateFormat dateFormatter = new SimpleDateFormat("hh:mm:ss a");
	
	private EventLogController() 
	{
		store = new LogSettingsStore();
		loadSettings();
	}
	
	public void recordEvent(String author, String message, LogSeverity severity) 
	{
		boolean writeMsg = false;
		String messageToDisplay = "";
		LogEntry logEntry = createEntry(author, message, severity);
		// Unknown reporters are added with DEFAULT severity so the lookup below finds them;
		// existing ones are left unchanged.
		store.addReporter(logEntry.getReporterName(), LogSeverity.DEFAULT, true);
		LogReporter reporter = store.getReporter(logEntry.getReporterName());
		LogSeverity currentSeverity = reporter.getSeverity();
		Color messageColor = logEntry.getSeverity() == LogSeverity.ERROR ? Color.RED : Color.BLACK;
		
		// DEFAULT defers to the general severity; for example, a DEFAULT reporter under a general
		// WARNING level shows warnings and errors.
		if (currentSeverity == LogSeverity.DEFAULT) 
		{
			currentSeverity = store.getGeneralSeverity();
		}
		
		switch (currentSeverity) 
		{
		case ALL:
			writeMsg = true;
			break;
		case ERROR:
			if (logEntry.getSeverity() == currentSeverity) 
			{
				writeMsg = true;
			}
			break;
		case WARNING:
			if (logEntry.getSeverity() == currentSeverity || logEntry.getSeverity() == LogSeverity.ERROR) 
			{
				writeMsg = true;
			}
			break;
		// Any level other than ALL, ERROR or WARNING that reaches here suppresses the message.
		default:
			_log.error("Failed to add event to EventLog");
			writeMsg = false;
		}
		
		messageToDisplay = formatEntry(messageToDisplay, logEntry);
		if (writeMsg) 
		{
			EventLogFacade.INSTANCE.log(messageToDisplay, messageColor);
		}
	}
	
	String formatEntry(String messageToDisplay, LogEntry logEntry) 
	{
		LogSettings settings = EventLogController.INSTANCE.getSettings();
		if (settings.isTimeEnabled()) 
		{
			// With time and source enabled, an entry from My_Tool saying done becomes the 12-hour
			// time, a tab, My_Tool, a tab, done and a newline.
			String time = dateFormatter.format(logEntry.getTimestamp().getTime());
			messageToDisplay += time + "\t";
		}
		
		if (settings.isSeverityEnabled()) 
		{
			LogSeverity severity = logEntry.getSeverity();
			messageToDisplay += severity.name() + "\t";
		}

		if (settings.isSourceEnabled()) 
		{
			messageToDisplay += logEntry.getReporterName() + "\t";
		}
		
		messageToDisplay += logEntry.getMessage() + "\n";
		return messageToDisplay;
	}
	
	private LogEntry createEntry(String eventSource, String message, LogSeverity severity) 
	{
		LogEntry logEntry = new LogEntry();
		logEntry.setTimestamp(Calendar.getInstance());
		// Spaces in the source become underscores, and Java-style Unicode escape sequences in the
		// message are turned into characters.
		logEntry.setReporterName(eventSource.replace(" ", "_"));
		logEntry.setMessage(new UnicodeUnescaper().translate(message));
		logEntry.setSeverity(severity);
		return logEntry;
	}

	protected void restoreDefaults() 
	{
		store.resetSettings();
		// Registers every EventSource name as an enabled reporter with DEFAULT severity.
		for (EventSource reporter : EventSource.values()) 
		{
			store.addReporter(reporter.name(), LogSeverity.DEFAULT, true);
		}
	}
	
	public void loadSettings() 
	{
		try 
		{
			store.loadSettings();
		}
		catch (Exception e) 
		{
			restoreDefaults();
		}
	}
	
	/**
	 * Set new formatting settings to the EventLog
	 * @param settingsToSave: contains the new formatting parameters
	 */
	public void setSettings(LogSettings settingsToSave) 
	{
		store.setSettings(settingsToSave);
	}
	
	/**
	 * 
	 * @return: the EventLog settings
	 */
	public LogSettings getSettings() 
	{
		return store.getSettings();
	}
}
