/*
 * Holds the event log settings and reporter table, and persists them as key-value strings in the
 * application settings store. saveSettings writes the three display flags, a comma-joined reporter
 * list, each reporter's status and severity, and the general severity. loadSettings reads them
 * back into the same LogSettings object. setSettings copies new values into that object and saves
 * at once.
 */
package talberen.logcontrol;

import com.experitest.talberen.logging.LogSeverity;
import com.experitest.talberen.model.AppSettings;

import talberen.eventlog.model.LogReporter;
import talberen.eventlog.model.LogSettings;

public class LogSettingsStore 
{
	LogSettings settings = new LogSettings(true, false, false, LogSeverity.WARNING);
	
	public void addReporter(String name, LogSeverity severity, boolean enabled) 
	{
		// Never overwrites: a name already present keeps its stored severity and enabled flag;
		// putReporter is the way to replace one.
		if (!settings.getReporters().containsKey(name)) 
		{
			putReporter(name, severity, enabled);
		}
	}
	
	public void addReporterObject(LogReporter reporter)
	{
		addReporter(reporter.getName(), reporter.getSeverity(), reporter.isEnabled());
	}
	
	public void putReporter(String name, LogSeverity severity, boolean status)
	{
		LogReporter auth = new LogReporter();
		auth.setName(name);
		auth.setSeverity(severity);
		auth.setEnabled(status);
		settings.getReporters().put(name, auth);
	}
	
	public void saveSettings(){
		AppSettings.getInstance().getStore().setValue("Log.timeCB", Boolean.toString(settings.isTimeEnabled()));
		AppSettings.getInstance().getStore().setValue("Log.sourceCB", Boolean.toString(settings.isSourceEnabled()));
		AppSettings.getInstance().getStore().setValue("Log.severityCB", Boolean.toString(settings.isSeverityEnabled()));
		
		StringBuffer authors = new StringBuffer();
		for (LogReporter auth : settings.getReporters().values())
		{
			authors.append(auth.getName());
			// Every name, including the last, is followed by a comma, so two reporters A and B are
			// written as A,B, with a trailing comma.
			authors.append(",");
		}
		AppSettings.getInstance().getStore().setValue("Log.reporters", authors.toString());
		
		for (LogReporter author : settings.getReporters().values()) 
		{
			AppSettings.getInstance().getStore().setValue("Log.reporters." + author.getName() + ".status", Boolean.toString(author.isEnabled()));
			AppSettings.getInstance().getStore().setValue("Log.reporters." + author.getName() + ".severity", author.getSeverity().name());
		}
		AppSettings.getInstance().getStore().setValue("Log.generalSeverity", settings.getGeneralSeverity().name());
	}
	
	public void loadSettings()
	{
		try 
		{	
			// Values other than true, ignoring case, parse as false.
			settings.setTimeEnabled(Boolean.parseBoolean(AppSettings.getInstance().getStore().getValue("Log.timeCB")));
			settings.setSeverityEnabled(Boolean.parseBoolean(AppSettings.getInstance().getStore().getValue("Log.severityCB")));
			settings.setSourceEnabled(Boolean.parseBoolean(AppSettings.getInstance().getStore().getValue("Log.sourceCB")));
			
			for (Object authKey : AppSettings.getInstance().getStore().getAllValues().keySet())
			{
				String keyString = String.valueOf(authKey);
				
				// Only per-reporter status keys match; the bare Log.reporters list key lacks the
				// trailing dot and is skipped.
				if (keyString.startsWith("Log.reporters.") && keyString.endsWith(".status"))
				{
					LogReporter auth = new LogReporter();
					// The name is the text between prefix and suffix; for example,
					// Log.reporters.Device.status gives Device.
					auth.setName(keyString.substring("Log.reporters.".length(), keyString.length() - ".status".length()));
					auth.setEnabled(Boolean.parseBoolean(AppSettings.getInstance().getStore().getValue("Log.reporters." + auth.getName() + ".status")));
					// An unknown severity name makes valueOf throw, which aborts loading and
					// reaches the caller.
					auth.setSeverity(LogSeverity.valueOf(AppSettings.getInstance().getStore().getValue("Log.reporters." + auth.getName() + ".severity")));
					addReporterObject(auth);
				}
			}
			
			 // Fields set before a failure stay changed, since loading writes into the live
			 // settings object.
			 settings.setGeneralSeverity(LogSeverity.valueOf(getString("Log.generalSeverity")));
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}

	public String getString(String forKey) 
	{
		return AppSettings.getInstance().getStore().getValue(forKey);
	}
	
	public LogSettings getSettings() 
	{
		return settings;
	}
	
	public void resetSettings() 
	{
		settings = new LogSettings(true, false, false, LogSeverity.WARNING);
	}
	
	public void setSettings(LogSettings newSettings) 
	{
		// Fields are copied into the existing object, so references obtained from getSettings see
		// the change.
		settings.setTimeEnabled(newSettings.isTimeEnabled());
		settings.setSourceEnabled(newSettings.isSourceEnabled());
		settings.setSeverityEnabled(newSettings.isSeverityEnabled());
		settings.setGeneralSeverity(newSettings.getGeneralSeverity());
		settings.setReporters(newSettings.getReporters());
		saveSettings();
	}

	public LogReporter getReporter(String eventSource) 
{
	return settings.getReporters().get(eventSource);
}

	public LogSeverity getGeneralSeverity()
{
	return settings.getGeneralSeverity();
}
}
