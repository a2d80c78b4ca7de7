// Stand-in for the maker's utils library: shows how a long operation goes and whether it was cancelled.
package com.experitest.utils;

public interface ProgressMonitor {

	void setRange(int min, int max);

	void setProgress(int progress);

	boolean isCancelled();

	void dispose();
}
