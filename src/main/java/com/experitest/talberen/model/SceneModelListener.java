package com.experitest.talberen.model;

import com.experitest.image.ImageElement;
import com.experitest.utils.ProgressMonitor;

/**
 * Told of changes to the studio's model. Registered with {@link AppSettings#register}; every
 * callback does nothing unless overridden.
 */
public interface SceneModelListener {

	/** The current zone changed, or its contents did. */
	default void onSceneChanged(Zone zone) {
	}

	/** The device model changed. */
	default void onModelChanged(StudioModel model, ProgressMonitor change) {
	}

	/**
	 * The selected elements; ProjectModel treats null as nothing selected.
	 */
	default void onElementsSelected(ImageElement[] elements) {
	}

	/** The list of captured scenes, or the scene shown, changed. */
	default void onTableChanged(SceneManager model) {
	}

	/** A project was opened; zone is its current zone. */
	default void onSceneLoaded(Zone zone) {
	}

	/** A zone was added to the project. */
	default void onItemAdded(Zone zone) {
	}

	/** A zone was removed from the project. */
	default void onItemRemoved(Zone zone) {
	}

	/** The zoom of the scene view changed. */
	default void refreshZoom(ZoomState state) {
	}

	/** The model was reset, as the option tells. */
	default void onModelReset(SceneManager model, com.experitest.utils.ResetOption option) {
	}

	/** The project was read again. */
	default void refresh() {
	}

	/** A message for the user, such as a status text. */
	default void onTextChanged(String text) {
	}

	/**
	 * Asked before the project closes.
	 *
	 * @param forced whether the project closes whatever the answer
	 * @return false to keep the project open
	 */
	default boolean canPerform(boolean forced) {
		// True by default, so a listener that does not override this never keeps the project open.
		return true;
	}
}
