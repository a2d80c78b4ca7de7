package talberen.logcontrol;

/**
 * The sources that write to the event log, each listed in its settings from the start.
 */
enum EventSource {
	/**
	 * The only source that writes to the event log.
	 */
	Test_Executor
}
