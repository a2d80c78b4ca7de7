/*
 * Holds the available metric names with the chosen span and selected metrics, starting at five
 * minutes with none selected. The getter and setter hand out the selection list itself, while copy
 * makes a separate one.
 */
package com.experitest.talberen;

import java.util.ArrayList;
import java.util.List;

/**
 * What a monitor graph shows: the time span and the selected metrics out of the available ones.
 */
public class TimeRange {

	private final String[] metrics;
	private TimeSpan timeRange = TimeSpan.FIVE_MINUTES;
	private List<String> selectedMetrics = new ArrayList<String>();

	public TimeRange(String[] metrics) {
		this.metrics = metrics;
	}

	public TimeRange copy() {
		TimeRange copy = new TimeRange(metrics);
		copy.timeRange = timeRange;
		// The selection list is copied so changing it in the copy leaves this object alone; the
		// metrics array is shared by both.
		copy.selectedMetrics = new ArrayList<String>(selectedMetrics);
		return copy;
	}

	public String[] getMetrics() {
		return metrics;
	}

	public TimeSpan getTimeRange() {
		return timeRange;
	}

	public void setTimeRange(TimeSpan timeRange) {
		this.timeRange = timeRange;
	}

	public List<String> getSelectedMetrics() {
		return selectedMetrics;
	}

	public void setSelectedMetrics(List<String> selectedMetrics) {
		this.selectedMetrics = selectedMetrics;
	}
}
