package com.experitest.talberen.model;

/**
 * The state of an operating-system service.
 */
public enum ServiceState {
	/**
	 * NOT_FOUND also covers non-Windows systems and a failed query. PENDING covers any state not
	 * named here.
	 */
	RUNNING, STOPPED, PAUSED, PENDING, NOT_FOUND
}
