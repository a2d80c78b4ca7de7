package com.experitest.talberen.scenario;

/**
 * The directions a swipe or scroll command takes.
 */
public enum Direction {
	UP, DOWN, LEFT, RIGHT;

	@Override
	public String toString() {
		// UP shows as "Up", LEFT as "Left".
		return name().charAt(0) + name().substring(1).toLowerCase();
	}
}
