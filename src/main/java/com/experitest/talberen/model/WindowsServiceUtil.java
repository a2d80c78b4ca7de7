/*
 * Runs the Windows "sc query" command for one service and maps the STATE line of its output to a
 * ServiceState; off Windows, or when starting or reading the process fails, the answer is
 * NOT_FOUND.
 */
package com.experitest.talberen.model;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads the state of Windows services with "sc query".
 */
public class WindowsServiceUtil {

	public static ServiceState getServiceState(String service) {
		if (!System.getProperty("os.name", "").toLowerCase().startsWith("windows"))
			return ServiceState.NOT_FOUND;
		try {
			Process p = new ProcessBuilder("sc", "query", service).redirectErrorStream(true).start();
			// NOT_FOUND stays when no output line starts with STATE, as for an unknown service
			// name.
			ServiceState state = ServiceState.NOT_FOUND;
			try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
				String line;
				while ((line = in.readLine()) != null) {
					if (!line.trim().startsWith("STATE"))
						continue;
					// Any other STATE text counts as PENDING.
					if (line.contains("RUNNING"))
						state = ServiceState.RUNNING;
					else if (line.contains("STOPPED"))
						state = ServiceState.STOPPED;
					else if (line.contains("PAUSED"))
						state = ServiceState.PAUSED;
					else
						state = ServiceState.PENDING;
				}
			}
			p.waitFor();
			return state;
		} catch (Exception e) {
			return ServiceState.NOT_FOUND;
		}
	}
}
