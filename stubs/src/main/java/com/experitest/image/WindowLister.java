// Stand-in for the maker's image engine: lists the titles of the desktop's windows (through wmctrl, or xprop on X11).
package com.experitest.image;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WindowLister {

	private static final WindowLister instance = new WindowLister();

	private ArrayList<String> names;

	public static WindowLister getInstance() {
		return instance;
	}

	/** The window titles; read again when forceRefresh is set or they were never read. */
	public synchronized ArrayList<String> getWindowNames(boolean forceRefresh) {
		if (names == null || forceRefresh) {
			names = list();
		}
		return new ArrayList<String>(names);
	}

	private static ArrayList<String> list() {
		ArrayList<String> result = new ArrayList<String>();
		try {
			Process p = new ProcessBuilder("wmctrl", "-l").redirectErrorStream(true).start();
			try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"))) {
				String line;
				while ((line = r.readLine()) != null) {
					// id desktop host title
					String[] parts = line.trim().split("\\s+", 4);
					if (parts.length == 4 && parts[0].startsWith("0x")) {
						result.add(parts[3]);
					}
				}
			}
			p.waitFor();
			return result;
		} catch (Exception e) {
			// no wmctrl: fall back to xprop
		}
		try {
			Process p = new ProcessBuilder("xprop", "-root", "_NET_CLIENT_LIST").redirectErrorStream(true).start();
			String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
			p.waitFor();
			Matcher m = Pattern.compile("0x[0-9a-fA-F]+").matcher(out);
			while (m.find()) {
				Process q = new ProcessBuilder("xprop", "-id", m.group(), "WM_NAME").redirectErrorStream(true).start();
				String title = new String(q.getInputStream().readAllBytes(), "UTF-8");
				q.waitFor();
				int i = title.indexOf('"');
				if (i >= 0 && title.lastIndexOf('"') > i) {
					result.add(title.substring(i + 1, title.lastIndexOf('"')));
				}
			}
		} catch (Exception e) {
			// neither tool: no windows can be listed
		}
		return result;
	}
}
