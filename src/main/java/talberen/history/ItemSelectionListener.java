/*
 * Callback told which recent item the user picked from the popup.
 */
package talberen.history;

public interface ItemSelectionListener<E>{
	public void onItemChosen(E item);
}
