package com.experitest.talberen;

import org.apache.log4j.Logger;

/**
 * Operating-system processes started by the studio.
 */
public class SystemProcesses {

	private static final Logger log = Logger.getLogger(SystemProcesses.class);

	/**
	 * Ends every running process of the given executable. Such helper executables run only on
	 * Windows, so elsewhere there is nothing to end.
	 */
	public static void killAllTasks(String executable) {
		if (!System.getProperty("os.name", "").toLowerCase().startsWith("windows"))
			return;
		try {
			// "/F" forces the end, and "/IM" matches every process of that image name.
			Process p = new ProcessBuilder("taskkill", "/F", "/IM", executable).redirectErrorStream(true).start();
			// The output is read to the end before waiting, so the process cannot stall on a full
			// pipe.
			p.getInputStream().readAllBytes();
			p.waitFor();
		} catch (Exception e) {
			log.warn("Cannot end " + executable + ": " + e.getMessage());
		}
	}
}
