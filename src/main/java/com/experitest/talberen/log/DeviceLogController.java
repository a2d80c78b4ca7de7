package com.experitest.talberen.log;

import com.experitest.device.Device;
import com.experitest.talberen.LogEntry;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The log lines of a device as a list model for the log view. New lines of the device's log are
 * read every second; while the view filters (or is frozen) they wait and are added when it stops.
 */
public class DeviceLogController {

	private final Device device;
	private final DefaultListModel<LogEntry> lines = new DefaultListModel<LogEntry>();
	private final Timer timer;
	/** Lines of the device log already read (shown or cleaned). */
	private int linesRead = 0;
	private boolean filtering = false;
	private String inFilter = "";

	public DeviceLogController(Device device) {
		this.device = device;
		// The Swing timer fires on the event thread every 1000 ms. The first read is done at once.
		timer = new Timer(1000, e -> readNewLines());
		timer.start();
		readNewLines();
	}

	public ListModel<LogEntry> getListModel() {
		return lines;
	}

	public void setFiltering(boolean filtering) {
		this.filtering = filtering;
		if (!filtering)
			readNewLines();
	}

	public void setInFilter(String text) {
		this.inFilter = text;
	}

	/**
	 * Empties the list; only lines logged from now on are shown.
	 */
	public void clean() {
		lines.clear();
		String log = device.getLog();
		// Counts lines the way readNewLines splits them, so the next read starts after them. An
		// empty log counts as 0, because "".split gives one empty element.
		linesRead = log.isEmpty() ? 0 : log.split("\\R").length;
	}

	/**
	 * The lines that contain the filter text (all lines when it is empty), one a line.
	 */
	public String getAsString() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).toString();
			// Matching ignores case. A null or empty filter keeps every line.
			if (inFilter == null || inFilter.isEmpty() || line.toLowerCase().contains(inFilter.toLowerCase()))
				text.append(line).append(System.lineSeparator());
		}
		return text.toString();
	}

	/**
	 * Stops reading the device log and empties the list.
	 */
	public void close() {
		timer.stop();
		lines.clear();
	}

	private void readNewLines() {
		// The list model is only changed on the event thread. Calls from other threads, such as
		// the constructor's, are queued there.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(this::readNewLines);
			return;
		}
		// While filtering, linesRead stays where it is, so the waiting lines are added once
		// setFiltering(false) reads again.
		if (filtering)
			return;
		String log = device.getLog();
		if (log.isEmpty())
			return;
		String[] all = log.split("\\R");
		for (int i = linesRead; i < all.length; i++)
			lines.addElement(new LogEntry(all[i], severityOf(all[i])));
		linesRead = all.length;
	}

	/**
	 * The level of a logcat-style line ("V", "D", "I", "W", "E" or "A" standing alone), as 2 to 7;
	 * 4 (info) when the line has none.
	 */
	static int severityOf(String line) {
		for (String token : line.split("\\s+")) {
			// A token that is not one character maps to '?', which is not in the string. The first
			// single-letter level token wins, e.g. "W" is index 3, giving 5. Lowercase letters do
			// not count.
			int level = "VDIWEA".indexOf(token.length() == 1 ? token.charAt(0) : '?');
			if (level >= 0)
				return level + 2;
		}
		return 4;
	}
}
