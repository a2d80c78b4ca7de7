/*
 * Checks how the shared event log facade filters and formats events. A view that records each
 * appended line, prefixed "red " when drawn in red, is plugged in, and events are logged against a
 * WARNING threshold. The recorded lines are compared, then the settings are changed in place and
 * more events are logged.
 */
package talberen.logcontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.experitest.talberen.logging.LogSeverity;

import talberen.eventlog.model.LogSettings;
import talberen.logconfig.EventLogView;
import talberen.logfacade.EventLogFacade;

class EventLogTest {

	private final List<String> shown = new ArrayList<String>();

	@Test
	void eventsBelowTheSeverityOfTheirSourceAreLeftOut() {
		EventLogFacade log = EventLogFacade.INSTANCE;
		log.setView(new EventLogView() {
			public void append(String message, Color color) {
				shown.add((Color.RED.equals(color) ? "red " : "") + message);
			}

			public void clear() {
				shown.clear();
			}

			public boolean isAutoScroll() {
				return true;
			}
		});
		log.setSettings(new LogSettings(false, true, true, LogSeverity.WARNING));
		log.logEvent("Test Executor", "started", LogSeverity.INFO);
		log.logEvent("Test Executor", "slow device", LogSeverity.WARNING);
		// The message holds a literal backslash-u escape, while the expected line holds the
		// decoded é, so the log is expected to turn such escapes into characters.
		log.logEvent("Test Executor", "caf\\u00e9 failed", LogSeverity.ERROR);
		// The INFO event is left out; the space in the source name becomes an underscore and the
		// fields are tab-separated.
		assertEquals(List.of("WARNING\tTest_Executor\tslow device\n", "red ERROR\tTest_Executor\tcaf\u00e9 failed\n"), shown);

		// The reporter is keyed by the underscored name. Raising it to ERROR drops the next
		// WARNING, and "Other" at INFO gets through only once the general severity is ALL, so
		// exactly one line is added.
		log.getSettings().getReporters().get("Test_Executor").setSeverity(LogSeverity.ERROR);
		log.getSettings().setSourceEnabled(false);
		log.logEvent("Test Executor", "slow again", LogSeverity.WARNING);
		log.logEvent("Other", "started", LogSeverity.INFO);
		log.getSettings().setGeneralSeverity(LogSeverity.ALL);
		log.logEvent("Other", "all shown", LogSeverity.INFO);
		assertEquals("INFO\tall shown\n", shown.get(2));
		assertEquals(3, shown.size());
	}
}
