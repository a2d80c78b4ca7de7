/*
 * Callback contract for reporting a new label text together with a boolean status.
 */
package talberen.app.devicepanel;

public interface LabelChangeListener {

	void onLabelChanged(String newLabel, boolean status);
}
