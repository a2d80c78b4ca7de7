package talberen.app.devicepanel2;

/**
 * The direction in which SkinCornerDetector scans from the screen centre.
 */
enum Side {
	/**
	 * Declaration order fixes the ordinals, so reordering changes them.
	 */
	TOP, BOTTOM, LEFT, RIGHT
}
