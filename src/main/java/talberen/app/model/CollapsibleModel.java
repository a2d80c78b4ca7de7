package talberen.app.model;

/**
 * A group of editors under a title that can be folded away.
 */
public class CollapsibleModel extends PropertyGroup {

	private final String title;
	/**
	 * Fixed at construction; this model has no setter for it.
	 */
	private final boolean expanded;

	public CollapsibleModel(String title, boolean expanded) {
		this.title = title;
		this.expanded = expanded;
	}

	public String getTitle() {
		return title;
	}

	public boolean isExpanded() {
		return expanded;
	}
}
