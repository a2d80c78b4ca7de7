package talberen.logconfig;

import java.awt.Color;

/**
 * Interface to display text logging from other applications
 *
 */
public interface EventLogView {

	/**
	 * The color is used as a marker; red causes each line to be prefixed as an error.
	 */
	void append(String message, Color color);

	void clear();

	/**
	 * 
	 * @return true if caret position will follow the last printed line in display
	 */
	boolean isAutoScroll();
}
