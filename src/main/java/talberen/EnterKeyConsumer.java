/*
 * Consumes Enter presses (key code 10, KeyEvent.VK_ENTER) on the component it is attached to, so
 * later handling of that event sees it as consumed.
 */
package talberen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyConsumer extends KeyAdapter {
	final ElementUiApiCallDialog dialog;

	EnterKeyConsumer(ElementUiApiCallDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (10 == e.getKeyCode()) {
			e.consume();
		}
	}
}
