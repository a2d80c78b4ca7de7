// Stand-in for the maker's utils library: told how a device connection goes.
package com.experitest.utils;

public interface ProgressListener {

	void setSize(int width, int height);

	void setProgress(int progress);

	boolean isCancelled();

	void dispose();
}
