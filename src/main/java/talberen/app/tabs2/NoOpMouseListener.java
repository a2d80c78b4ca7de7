package talberen.app.tabs2;

import java.awt.event.MouseAdapter;

/**
 * Takes mouse events and does nothing with them, so they stop at the button and do not reach the
 * tab behind it.
 */
class NoOpMouseListener extends MouseAdapter {
}
