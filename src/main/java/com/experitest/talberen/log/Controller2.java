package com.experitest.talberen.log;

import com.experitest.talberen.LogEntry;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;

/**
 * The log lines of a device, as a list model for the log view, with the view's filter state.
 * While the view filters, the list keeps its lines; the view applies the filter text.
 */
public class Controller2 {

	private final DefaultListModel<LogEntry> lines = new DefaultListModel<LogEntry>();
	private boolean filtering = false;
	private String inFilter = "";
	private boolean closed = false;

	public ListModel<LogEntry> getListModel() {
		return lines;
	}

	public void setFiltering(boolean filtering) {
		this.filtering = filtering;
	}

	public void setInFilter(String text) {
		this.inFilter = text;
	}

	/**
	 * Empties the list.
	 */
	public void clean() {
		lines.clear();
	}

	/**
	 * All lines, one a line.
	 */
	public String getAsString() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < lines.size(); i++)
			text.append(lines.get(i)).append(System.lineSeparator());
		return text.toString();
	}

	/**
	 * Stops collecting lines and empties the list.
	 */
	public void close() {
		closed = true;
		lines.clear();
	}
}
