/*
 * Checks how the launcher's main method handles bad command lines. A lone flag is logged as a
 * WrongNumberArgsException and no window opens. An unknown first flag is printed to the console.
 */
package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;

class SceneLauncherTest {

	@Test
	void wrongArgumentCountIsRejectedWithoutStartingTheStudio() {
		List<Throwable> logged = new ArrayList<Throwable>();
		// The appender keeps the throwable of each event logged under the studio class's logger,
		// so the test can count them.
		Logger.getLogger(TalbeRenApp.class).addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				logged.add(event.getThrowableInformation().getThrowable());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		});
		SceneLauncher.main(new String[] { "-display_dump" });
		assertEquals(1, logged.size());
		assertEquals("WrongNumberArgsException", logged.get(0).getClass().getSimpleName());
		assertEquals(0, Frame.getFrames().length);
	}

	@Test
	void aWrongFlagIsReportedOnTheConsole() {
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and put back in finally, so later output prints
		// normally.
		System.setOut(new PrintStream(console, true));
		try {
			SceneLauncher.main(new String[] { "-display", "seetest://x" });
		} finally {
			System.setOut(out);
		}
		assertTrue(console.toString().contains("The first argument must be -display_dump"), console.toString());
	}
}
