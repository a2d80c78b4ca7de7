/*
 * Holds the display options for the event log: three flags for the parts of each line, a general
 * severity, and the reporters keyed by name. The constructor sets the flags and the severity.
 * Reporters are added through the map that getReporters returns, and getReporter(int) depends on
 * that map's order.
 */
package talberen.eventlog.model;

import com.experitest.talberen.logging.LogSeverity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the event log shows: which fields of each line, the general severity, and the reporters
 * by name, in the order they were added.
 */
public class LogSettings {

    private boolean timeEnabled;
    private boolean sourceEnabled;
    private boolean severityEnabled;
    private LogSeverity generalSeverity;
    /**
     * A LinkedHashMap keeps reporters in the order their names were first put; putting an existing
     * name again replaces the reporter but keeps its place.
     */
    private Map<String, LogReporter> reporters = new LinkedHashMap<String, LogReporter>();

    public LogSettings(boolean timeEnabled, boolean sourceEnabled, boolean severityEnabled, LogSeverity generalSeverity) {
        this.timeEnabled = timeEnabled;
        this.sourceEnabled = sourceEnabled;
        this.severityEnabled = severityEnabled;
        this.generalSeverity = generalSeverity;
    }

    public boolean isTimeEnabled() {
        return timeEnabled;
    }

    public void setTimeEnabled(boolean timeEnabled) {
        this.timeEnabled = timeEnabled;
    }

    public boolean isSourceEnabled() {
        return sourceEnabled;
    }

    public void setSourceEnabled(boolean sourceEnabled) {
        this.sourceEnabled = sourceEnabled;
    }

    public boolean isSeverityEnabled() {
        return severityEnabled;
    }

    public void setSeverityEnabled(boolean severityEnabled) {
        this.severityEnabled = severityEnabled;
    }

    public LogSeverity getGeneralSeverity() {
        return generalSeverity;
    }

    public void setGeneralSeverity(LogSeverity generalSeverity) {
        this.generalSeverity = generalSeverity;
    }

    /**
     * Returns the live map, so callers add and remove reporters through it directly.
     */
    public Map<String, LogReporter> getReporters() {
        return reporters;
    }

    /**
     * After this call getReporter follows the iteration order of the map that was passed in, which
     * need not be insertion order.
     */
    public void setReporters(Map<String, LogReporter> reporters) {
        this.reporters = reporters;
    }

    /**
     * The reporter at the given place in the order of the reporters.
     */
    public LogReporter getReporter(int index) {
        // Copies all values into a new array on every call, so each lookup takes time proportional
        // to the number of reporters. An index outside 0..size-1 throws
        // ArrayIndexOutOfBoundsException. Example: with A put, then B, index 1 gives B.
        return reporters.values().toArray(new LogReporter[0])[index];
    }
}
