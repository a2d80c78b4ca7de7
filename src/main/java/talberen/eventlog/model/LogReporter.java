/*
 * Describes one log source by name, with its own severity threshold and on/off flag, as plain
 * mutable fields; a new reporter has a null name and severity and starts disabled, because boolean
 * fields default to false.
 */
package talberen.eventlog.model;

import com.experitest.talberen.logging.LogSeverity;

/**
 * A source of event log messages, with its own severity and on/off switch.
 */
public class LogReporter {

    private String name;
    private LogSeverity severity;
    private boolean enabled;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LogSeverity getSeverity() {
        return severity;
    }

    public void setSeverity(LogSeverity severity) {
        this.severity = severity;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
