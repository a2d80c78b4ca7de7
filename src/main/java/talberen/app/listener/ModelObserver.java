package talberen.app.listener;

/**
 * Follows a model and is told of each of its changes.
 */
public interface ModelObserver {

	/**
	 * The change may be null: every setter of ComponentModel passes null.
	 */
	void update(ModelChange change);
}
