package talberen.app.buttons;

/**
 * The kinds of shared buttons that ButtonManager keeps, one handler each.
 */
public enum AnalyticsCategory {
	/**
	 * The only category; each constant gets one handler.
	 */
	SPLIT_VIEW
}
