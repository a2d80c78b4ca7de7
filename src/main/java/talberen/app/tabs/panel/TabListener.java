/*
 * Receives start and stop notices forwarded from one list item.
 */
package talberen.app.tabs.panel;

public interface TabListener {
    public void onStart();

    public void onStop();
}
