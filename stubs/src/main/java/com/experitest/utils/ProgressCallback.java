// Stand-in for the maker's utils library: told how a long scan goes, and asked whether to stop.
package com.experitest.utils;

public interface ProgressCallback {

	void setRange(int min, int max);

	void updateProgress(int current);

	boolean isStopRequested();

	void dispose();
}
