// Stand-in for the maker's recorder library: turns the recorded events of a session into script lines.
package com.experitest.recorder;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import com.experitest.utils.ProgressMonitor;

public class RecordAnalyzer {

	private static final Logger log = Logger.getLogger(RecordAnalyzer.class);

	private final RecordedEvent[] events;
	private final Object session;
	private final Rectangle imageSize;
	private final List<String> lines = new ArrayList<>();

	/** session is the recording session the events belong to; imageSize the recorded screen's bounds. */
	public RecordAnalyzer(RecordedEvent[] events, Object session, Rectangle imageSize) {
		this.events = events == null ? new RecordedEvent[0] : events;
		this.session = session;
		this.imageSize = imageSize;
	}

	/** Makes one script line per event, in order; a cancel through the monitor stops it. */
	public void analyze(ProgressMonitor monitor) {
		monitor.setRange(0, events.length);
		lines.clear();
		for (int i = 0; i < events.length; i++) {
			if (monitor.isCancelled()) {
				break;
			}
			RecordedEvent e = events[i];
			lines.add(e.getDevice() + ": " + e.getAction());
			monitor.setProgress(i + 1);
		}
		log.info("Session " + session + ": " + lines.size() + " recorded actions analyzed"
				+ (imageSize == null ? "" : " on a " + imageSize.width + "x" + imageSize.height + " screen"));
	}
}
