// Stand-in for the maker's utils library: runs named background tasks on a shared thread pool.
package com.experitest.utils.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor {

	private static final TaskExecutor instance = new TaskExecutor();

	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r);
		t.setDaemon(true);
		return t;
	});

	public static TaskExecutor getInstance() {
		return instance;
	}

	/** Runs the task on a pool thread that carries the task's name while it runs. */
	public Future<?> submit(String name, Runnable task) {
		return pool.submit(() -> {
			Thread t = Thread.currentThread();
			String old = t.getName();
			t.setName(name);
			try {
				task.run();
			} finally {
				t.setName(old);
			}
		});
	}
}
