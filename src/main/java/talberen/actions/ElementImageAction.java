/*
 * Lets the element extraction of ExtractElementAction run against a ScreenPanel instead of the
 * main canvas. Selection, image and parent frame come from the panel, and since there is no
 * document, a new scene is built from the panel image.
 */
package talberen.actions;

import com.experitest.image.ImageUtils;
import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;
import com.experitest.talberen.model.ImageModel;
import com.experitest.talberen.model.ImageSource;

import talberen.SelectionTool;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class ElementImageAction extends ExtractElementAction {

	ScreenPanel panel;
	
	public ElementImageAction(ScreenPanel panel) {
		super();
		this.panel = panel;
		// Unlike the shared ExtractElementAction instance, which starts disabled, this action is
		// usable as soon as it is built.
		this.setEnabled(true);
	}
	
	@Override
	public SelectionTool getSelection() {
		// The screen panel keeps its selection as a rectangle: an empty tool leads to getSelectionRect.
		return new SelectionTool(null);
	}
	@Override
	public Rectangle getSelectionRect() {
		return panel.getSelectionRect();
	}
	@Override
	public BufferedImage getImage() {
		return ImageUtils.cloneImage(panel.getImage());
	}
	
	@Override
	public Frame getParentFrame() {
		return panel.getFrame();
	}
	@Override
	public ImageModel getDocument() {
		// Returning null makes addImageElement add a new scene built from the panel image and use
		// that scene as the document.
		return null;
	}
	@Override
	public ImageSource getImageSource() {
		return super.getImageSource();
	}
}
