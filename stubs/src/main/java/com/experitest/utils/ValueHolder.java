// Stand-in for the maker's utils library: holds one value that is set later, shared between threads.
package com.experitest.utils;

import java.util.Optional;

public class ValueHolder<T> {

	private volatile T value;

	public void set(T value) {
		this.value = value;
	}

	public T get() {
		return value;
	}

	public boolean isPresent() {
		return value != null;
	}

	public Optional<T> asOptional() {
		return Optional.ofNullable(value);
	}
}
