/*
 * Callbacks a caller uses to report start, stop and title changes for one item.
 */
package talberen.app.tabs.panel;

public interface TabItemListener {
    public void onStart();

    public void onStop();

    public void setTitle(String title);
}
