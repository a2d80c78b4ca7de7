// Stand-in for the maker's image engine: a device's role in the multiplier.
package com.experitest.image.automation.multiplier;

public enum MultiplierRole {
	LEADER, FOLLOWER, NOT_PARTICIPATING
}
