// Stand-in for the maker's utils library: a task with a name, given to its thread while it runs.
package com.experitest.utils.tasks;

public abstract class NamedTask implements Runnable {

	private final String name;

	protected NamedTask(String name) {
		this.name = name;
	}

	protected abstract void innerRun();

	@Override
	public final void run() {
		Thread t = Thread.currentThread();
		String old = t.getName();
		t.setName(name);
		try {
			innerRun();
		} finally {
			t.setName(old);
		}
	}
}
