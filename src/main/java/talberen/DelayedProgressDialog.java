package talberen;

import java.awt.Frame;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import utils.NamedThreadFactory;

/**
 * Progress dialog that is made visible only after a delay, and only if it has
 * not been disposed by then and {@link #canShow()} allows it.
 */
public abstract class DelayedProgressDialog extends ProgressDialog {

	/**
	 * One shared single-threaded scheduler for all instances, created lazily on first use.
	 */
	private static ScheduledThreadPoolExecutor executor = null;

	/**
	 * Cleared on dispose, so that a pending reveal task does not show the
	 * dialog anymore.
	 */
	AtomicBoolean alive = new AtomicBoolean(true);

	/**
	 * The reveal is scheduled during construction, so the delay counts from creation.
	 */
	public DelayedProgressDialog(Frame parent, boolean modal, boolean registerForAbortRestart, long delay) {
		super(parent, modal, registerForAbortRestart);
		scheduleReveal(delay);
	}

	@Override
	public void dispose() {
		// Holding the same lock as the reveal task ensures a dialog is never made visible after it
		// has been disposed.
		synchronized (alive) {
			alive.set(false);
			setVisible(false);
			super.dispose();
		}
	}

	protected abstract boolean canShow();

	private void scheduleReveal(long delay) {
		getExecutor().schedule(new ShowDialogTask(this), delay, TimeUnit.MILLISECONDS);
	}

	/**
	 * Synchronized so concurrent first calls do not create two executors.
	 */
	private static synchronized ScheduledThreadPoolExecutor getExecutor() {
		if (executor == null) {
			executor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("Raiser of progress bar"));
		}
		return executor;
	}

}
