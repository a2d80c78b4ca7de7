// Stand-in for the maker's utils library: a value made on first use.
package com.experitest.utils;

import java.util.function.Supplier;

public class Lazy<T> {

	private final Supplier<T> supplier;
	private T value;
	private boolean made;

	private Lazy(Supplier<T> supplier) {
		this.supplier = supplier;
	}

	public static <T> Lazy<T> of(Supplier<T> supplier) {
		return new Lazy<>(supplier);
	}

	public synchronized T get() {
		if (!made) {
			value = supplier.get();
			made = true;
		}
		return value;
	}
}
