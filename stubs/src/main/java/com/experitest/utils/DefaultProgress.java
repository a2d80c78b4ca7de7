// Stand-in for the maker's utils library: a progress monitor with no window, keeping the progress in memory.
package com.experitest.utils;

public class DefaultProgress implements ProgressMonitor {

	private int min;
	private int max;
	private int progress;

	public static DefaultProgress getInstance() {
		return new DefaultProgress();
	}

	public synchronized void setRange(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public synchronized void setProgress(int progress) {
		this.progress = Math.max(min, Math.min(max, progress));
	}

	public boolean isCancelled() {
		return false;
	}

	public synchronized void dispose() {
		progress = min;
	}
}
