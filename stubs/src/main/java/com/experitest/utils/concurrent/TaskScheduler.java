// Stand-in for the maker's utils library: runs named tasks again and again on a shared scheduler.
package com.experitest.utils.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {

	private static final TaskScheduler instance = new TaskScheduler();

	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1, r -> {
		Thread t = new Thread(r, "TaskScheduler");
		t.setDaemon(true);
		return t;
	});

	public static TaskScheduler getInstance() {
		return instance;
	}

	public ScheduledFuture<?> scheduleWithFixedDelay(String name, Runnable task, long initialDelay, long delay,
			TimeUnit unit) {
		return scheduler.scheduleWithFixedDelay(() -> {
			Thread.currentThread().setName(name);
			task.run();
		}, initialDelay, delay, unit);
	}
}
