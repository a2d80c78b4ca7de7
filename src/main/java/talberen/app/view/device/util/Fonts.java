package talberen.app.view.device.util;

import java.awt.Font;

/**
 * Fonts of the device view.
 */
public final class Fonts {

	/** The connection status line drawn over the device while it connects. */
	public static final Font STATUS_FONT = new Font("Segoe UI", Font.PLAIN, 12);

	/**
	 * Not instantiable; the class holds constants only.
	 */
	private Fonts() {
	}
}
