// Stand-in for the maker's utils library: runs a task while holding an OS file lock in the temp folder.
package com.experitest.utils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.tuple.Pair;

public class LockFile {

	private final File file;

	private LockFile(File file) {
		this.file = file;
	}

	public static LockFile get(String name) {
		return new LockFile(new File(System.getProperty("java.io.tmpdir"), name));
	}

	/**
	 * Runs the task if no other process holds the lock: (true, result); when the lock is held,
	 * (false, null) without running it.
	 */
	public <T> Pair<Boolean, T> runExclusively(Callable<T> task) {
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw"); FileChannel channel = raf.getChannel()) {
			FileLock lock = channel.tryLock();
			if (lock == null) {
				return Pair.of(false, null);
			}
			try {
				return Pair.of(true, task.call());
			} finally {
				lock.release();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
