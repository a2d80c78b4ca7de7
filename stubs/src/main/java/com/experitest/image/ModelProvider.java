// Stand-in for the maker's image engine: a provider of the current scene model.
package com.experitest.image;

public interface ModelProvider {

	/** The scene model the provider reads now. */
	Object getModel();
}
