// Stand-in for the maker's utils library: runs a task under a time limit, keyed so callers can see
// whether it still runs.
package com.experitest.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TimeoutExecutor {

	private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r);
		t.setDaemon(true);
		return t;
	});

	private static final Map<String, Runnable> running = new ConcurrentHashMap<>();

	private TimeoutExecutor() {
	}

	/**
	 * Runs the task and waits up to the limit. On timeout the task is interrupted and
	 * TimeoutException thrown; a failure of the task is thrown as RuntimeException.
	 */
	public static void run(Runnable task, long timeout, TimeUnit unit, String key) throws TimeoutException {
		running.put(key, task);
		Future<?> f = pool.submit(task);
		try {
			f.get(timeout, unit);
		} catch (TimeoutException e) {
			f.cancel(true);
			throw e;
		} catch (InterruptedException e) {
			f.cancel(true);
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
			throw new RuntimeException(e.getCause());
		} finally {
			running.remove(key, task);
		}
	}

	/** The task running under the key, or null. */
	public static Runnable getTask(String key) {
		return running.get(key);
	}
}
