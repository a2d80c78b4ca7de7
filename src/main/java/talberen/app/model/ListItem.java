package talberen.app.model;

import javax.swing.Icon;

/**
 * One entry of a ListProperty: a title, an icon and the model of its content.
 */
public class ListItem extends ComponentModel {

	private final String title;
	private final Icon icon;
	private final ComponentModel content;

	/**
	 * Title, icon and content stay fixed for the item's life; only label, enabled and visible can
	 * change.
	 */
	public ListItem(String title, Icon icon, ComponentModel content) {
		this.title = title;
		this.icon = icon;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public Icon getIcon() {
		return icon;
	}

	public ComponentModel getContent() {
		return content;
	}
}
