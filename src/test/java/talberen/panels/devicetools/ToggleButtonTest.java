/*
 * ToggleButtonBase, given two clicks back to back while its action blocks on a latch, must run the
 * action only once and be enabled again after it ends. Both actions are the same ToggleAction, and
 * isStopped is forced to true.
 */
package talberen.panels.devicetools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ToggleButtonTest {

	@Test
	void aSecondClickWhileTheActionRunsIsIgnoredAndTheButtonComesBackAfter() throws Exception {
		AtomicInteger runs = new AtomicInteger();
		CountDownLatch release = new CountDownLatch(1);
		ToggleAction start = new ToggleAction("Starting Debug ...", "Start Debug",
				new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)), e -> {
					runs.incrementAndGet();
					try {
						// Keeps the action running until the latch is released, or for 5 s at
						// most, so the second click arrives while it runs.
						release.await(5, TimeUnit.SECONDS);
					} catch (InterruptedException ex) {
						Thread.currentThread().interrupt();
					}
				});
		ToggleButtonBase button = new ToggleButtonBase(start, start) {
			@Override
			protected boolean isStopped() {
				return true;
			}
		};
		SwingUtilities.invokeAndWait(() -> {
			// Both clicks are dispatched within one event-thread task.
			for (int i = 0; i < 2; i++)
				button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1,
						false, MouseEvent.BUTTON1));
		});
		// The pause gives the action time to start before the latch is released.
		Thread.sleep(500);
		release.countDown();
		// Polls up to about 5 s for the button to be enabled again.
		for (int i = 0; i < 50 && !button.isEnabled(); i++)
			Thread.sleep(100);
		assertEquals(1, runs.get());
		assertTrue(button.isEnabled());
	}
}
