/*
 * Keeps one GraphData per device and measurement under the key "serial/TYPE", made on first
 * request, together with the last TimeRange chosen for each. getData builds fresh settings whose
 * metrics are the graph's current series while carrying over the earlier span and selection.
 * getDataInRange copies the samples of the selected metrics within the span into a new graph for
 * display. release drops a device's entries from both maps.
 */
package com.experitest.talberen;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the monitor graphs of each device, by serial number and measurement.
 */
public class MonitorService {

	private static final MonitorService instance = new MonitorService();

	private final Map<String, GraphData> graphs = new HashMap<String, GraphData>();
	private final Map<String, TimeRange> ranges = new HashMap<String, TimeRange>();

	public static MonitorService getInstance() {
		return instance;
	}

	public synchronized GraphData getGraph(String serialNumber, MonitorType type) {
		String key = serialNumber + "/" + type;
		GraphData graph = graphs.get(key);
		if (graph == null) {
			graph = new GraphData(type.name());
			graphs.put(key, graph);
		}
		return graph;
	}

	/**
	 * The graph settings of the device's measurement; the metrics offered are the series recorded.
	 */
	public synchronized TimeRange getData(String serialNumber, MonitorType type) {
		String key = serialNumber + "/" + type;
		GraphData graph = getGraph(serialNumber, type);
		TimeRange previous = ranges.get(key);
		TimeRange range;
		// The series keys are read under the graph's own lock, since addValue may add a series at
		// the same moment.
		synchronized (graph) {
			range = new TimeRange(graph.series.keySet().toArray(new String[0]));
		}
		if (previous != null) {
			// The earlier span and selected metrics carry over, so reopening the graph keeps the
			// user's choice.
			range.setTimeRange(previous.getTimeRange());
			range.setSelectedMetrics(previous.getSelectedMetrics());
		}
		ranges.put(key, range);
		return range;
	}

	/**
	 * A new graph with the samples of the selected metrics that fall within the time span.
	 */
	public synchronized GraphData getDataInRange(TimeRange range, String serialNumber, MonitorType type) {
		ranges.put(serialNumber + "/" + type, range);
		GraphData graph = getGraph(serialNumber, type);
		GraphData result = new GraphData(type.name());
		// Only samples no older than the span back from now are copied; with FIVE_MINUTES that is
		// the last 300000 ms.
		long from = System.currentTimeMillis() - range.getTimeRange().getMillis();
		synchronized (graph) {
			List<String> keys = new ArrayList<String>(range.getSelectedMetrics());
			keys.retainAll(graph.series.keySet());
			// Selected metrics the graph does not have are dropped; if none remain, every series
			// is shown.
			if (keys.isEmpty())
				keys = new ArrayList<String>(graph.series.keySet());
			for (String key : keys) {
				List<GraphData.Sample> samples = graph.series.get(key);
				if (samples == null)
					continue;
				for (GraphData.Sample sample : samples) {
					if (sample.time.getTime() >= from)
						result.addValue(sample.value, new Date(sample.time.getTime()), key);
				}
			}
		}
		return result;
	}

	public synchronized void release(String serialNumber) {
		// The trailing slash keeps serial "12" from also removing the entries of serial "123".
		graphs.keySet().removeIf(key -> key.startsWith(serialNumber + "/"));
		ranges.keySet().removeIf(key -> key.startsWith(serialNumber + "/"));
	}
}
