/*
 * Opens a URL with the desktop browse action when it is supported, otherwise with the operating
 * system's own open command, and turns any failure into an IllegalStateException carrying the URL.
 */
package com.experitest.talberen.browser;

import java.awt.Desktop;
import java.net.URI;

import org.apache.log4j.Logger;

/**
 * Opens web pages in the system's browser.
 */
public class BrowserLauncher {

	private static final Logger log = Logger.getLogger(BrowserLauncher.class);

	public static void openURL(String url) {
		log.info("Opening " + url);
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
				return;
			}
			String os = System.getProperty("os.name", "").toLowerCase();
			// Fallback commands: rundll32 on Windows, open on macOS and xdg-open elsewhere; the
			// process is started without waiting for it.
			String[] command = os.startsWith("windows") ? new String[] { "rundll32", "url.dll,FileProtocolHandler", url }
					: os.startsWith("mac") ? new String[] { "open", url } : new String[] { "xdg-open", url };
			new ProcessBuilder(command).start();
		} catch (Exception e) {
			throw new IllegalStateException("Cannot open " + url + ": " + e.getMessage(), e);
		}
	}
}
