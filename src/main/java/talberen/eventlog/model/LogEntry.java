/*
 * Holds one event log line as four independent, mutable fields with plain getters and setters;
 * nothing is checked, so a new entry has all four fields null until they are set.
 */
package talberen.eventlog.model;

import com.experitest.talberen.logging.LogSeverity;

import java.util.Calendar;

/**
 * One event of the event log: when, from which source, how severe, and what.
 */
public class LogEntry {

    private Calendar timestamp;
    private String reporterName;
    private String message;
    private LogSeverity severity;

    public Calendar getTimestamp() {
        return timestamp;
    }

    /**
     * Stores the caller's Calendar object itself, so changing that Calendar later also changes
     * this entry's time.
     */
    public void setTimestamp(Calendar timestamp) {
        this.timestamp = timestamp;
    }

    public String getReporterName() {
        return reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LogSeverity getSeverity() {
        return severity;
    }

    public void setSeverity(LogSeverity severity) {
        this.severity = severity;
    }
}
