// Stand-in for the maker's dump library: the log lines written while an element dump is taken.
package com.experitest.dump.log;

import java.util.ArrayList;
import java.util.List;

public class DumpLog {

	private final List<String> lines = new ArrayList<>();

	public synchronized void add(String line) {
		lines.add(line);
	}
}
