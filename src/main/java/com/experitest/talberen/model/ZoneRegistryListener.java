package com.experitest.talberen.model;

/**
 * Told when zones of the {@link ZoneRegistry} change, as an index range of its zone list.
 */
public interface ZoneRegistryListener {

	/**
	 * Called with the registry that changed, so one listener can serve several registries.
	 */
	void onContentsChanged(ZoneRegistry model, int startIndex, int endIndex);
}
