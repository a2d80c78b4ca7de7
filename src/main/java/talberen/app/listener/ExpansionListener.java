/*
 * Callback that receives a panel's expanded state after a toggle.
 */
package talberen.app.listener;

public interface ExpansionListener {
	
	void onExpandedChanged(boolean expanded); 
}
