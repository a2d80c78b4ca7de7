/*
 * Holds the buttons of one category through weak references, so registering a button does not keep
 * it reachable once the rest of the UI drops it. Every reference is registered with the same
 * queue. clean() drains that queue and removes the cleared references from the list before each
 * icon or tool tip update walks it.
 */
package talberen.app.buttons;

import talberen.app.view.listener.ViewListener;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;

public class WeakButtonList implements ButtonHandler {

	AnalyticsCategory buttonId;
	ViewListener action;
	ReferenceQueue<JButton> referenceQueue;
	List<WeakReference<JButton>> buttons;
	
	public WeakButtonList(AnalyticsCategory buttonId , ViewListener action){
		
		this.buttonId = buttonId;
		this.action = action;
		referenceQueue = new ReferenceQueue<JButton>();
		buttons = new  LinkedList<WeakReference<JButton>>();		
	}
	
	
	@Override
	public void addButton(JButton button) {
		buttons.add(new WeakReference<JButton>(button, referenceQueue));		
	}

	@Override
	public void performAction() {
		// Runs the action that ButtonManager resolved when this list was created.
		action.perform();
	}
	
	@Override
	public void setIcon(Icon icon) {
		clean();
		for(WeakReference<JButton> ref : buttons){
			// a collected button may not be queued yet
			JButton button = ref != null ? ref.get() : null;
			if (button != null){
				button.setIcon(icon);
			}
		}
	}
	
	/**
	 * Each polled reference is the same object stored in the list, and WeakReference keeps
	 * identity equals, so remove finds it; each removal scans the linked list.
	 */
	public void clean(){
		Reference<?> ref;
		  while ((ref = referenceQueue.poll()) != null) {
			  buttons.remove(ref);
		  }
	}


	@Override
	public void setToolTipText(String text) {
		clean();
		for(WeakReference<JButton> ref : buttons){
			JButton button = ref != null ? ref.get() : null;
			if (button != null){
				button.setToolTipText(text);
			}
		}
		
	}

}
