/*
 * Keeps one shared Selection, empty at start, and replaces it whole whenever elements are
 * selected; both methods lock the instance, so a reader gets either the old selection or the new
 * one.
 */
package com.experitest.talberen.model;

import com.experitest.image.ImageElement;

/**
 * Follows the selection of elements in the open project.
 */
public class ProjectModel implements SceneModelListener {

	private static final ProjectModel instance = new ProjectModel();

	private Selection selection = new Selection(null);

	public static ProjectModel getInstance() {
		return instance;
	}

	public synchronized Selection getSelection() {
		return selection;
	}

	@Override
	public synchronized void onElementsSelected(ImageElement[] elements) {
		selection = new Selection(elements);
	}
}
