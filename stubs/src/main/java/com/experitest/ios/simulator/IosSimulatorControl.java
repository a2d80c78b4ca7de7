// Stand-in for the maker's iOS simulator library: drives the simulators of this Mac through "xcrun simctl".
package com.experitest.ios.simulator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.tuple.Pair;

import com.experitest.utils.OsUtils;

public class IosSimulatorControl {

	private static final IosSimulatorControl instance = new IosSimulatorControl();

	/** A device line of "simctl list devices": name (UDID) (State). */
	private static final Pattern DEVICE_LINE = Pattern.compile("^\\s+(.+?) \\(([0-9A-Fa-f-]{36})\\) \\((\\w[\\w ]*)\\)");

	public static IosSimulatorControl getInstance() {
		return instance;
	}

	/** Whether simulators can be used here, and if not, why. */
	public static Pair<Boolean, String> checkAvailability() {
		if (!OsUtils.isOsx()) {
			return Pair.of(false, "iOS simulators need macOS");
		}
		if (!instance.isReady()) {
			return Pair.of(false, "iOS simulators need Xcode (xcrun simctl was not found)");
		}
		return Pair.of(true, null);
	}

	/** Whether the simulator tool answers. */
	public boolean isReady() {
		try {
			run("xcrun", "simctl", "help");
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public List<SimulatorInfo> listSimulators() throws IOException {
		List<SimulatorInfo> result = new ArrayList<>();
		for (String line : run("xcrun", "simctl", "list", "devices")) {
			Matcher m = DEVICE_LINE.matcher(line);
			if (m.find()) {
				result.add(new SimulatorInfo(m.group(1), m.group(2), m.group(3)));
			}
		}
		return result;
	}

	public void shutdown(SimulatorInfo simulator) {
		try {
			run("xcrun", "simctl", "shutdown", simulator.getSerialNumber());
		} catch (IOException e) {
			throw new IllegalStateException("Could not shut down " + simulator, e);
		}
	}

	/**
	 * Ends the automation app (bundle id in the system property "ios.simulator.automationApp") on the
	 * simulator; false when none is set or it could not be ended.
	 */
	public boolean closeAutomation(SimulatorInfo simulator) {
		String app = System.getProperty("ios.simulator.automationApp");
		if (app == null) {
			return false;
		}
		try {
			run("xcrun", "simctl", "terminate", simulator.getSerialNumber(), app);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static List<String> run(String... command) throws IOException {
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		List<String> lines = new ArrayList<>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) {
				lines.add(line);
			}
			if (p.waitFor() != 0) {
				throw new IOException(String.join(" ", command) + " failed: " + String.join("\n", lines));
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException(e);
		}
		return lines;
	}
}
