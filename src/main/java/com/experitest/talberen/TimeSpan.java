package com.experitest.talberen;

/**
 * The time spans a monitor graph can show.
 */
public enum TimeSpan {
	/**
	 * Spans in milliseconds: one, five and fifteen minutes.
	 */
	ONE_MINUTE(60000L), FIVE_MINUTES(300000L), FIFTEEN_MINUTES(900000L);

	private final long millis;

	TimeSpan(long millis) {
		this.millis = millis;
	}

	public long getMillis() {
		return millis;
	}
}
