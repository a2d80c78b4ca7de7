package com.experitest.talberen;

/**
 * The measurements the device monitor draws graphs for.
 */
public enum MonitorType {
	/**
	 * The name is also the graph title and part of its key.
	 */
	CPU, MEMORY, NETWORK
}
