/*
 * Single registry, held by the enum's only constant, that groups buttons by analytics category and
 * forwards action, icon and tool tip requests to each group's WeakButtonList. A group is created
 * on the first addButton for its key. A request for a key that has no group is logged as a warning
 * and otherwise ignored.
 */
package talberen.app.buttons;

import talberen.app.view.listener.ViewListener;
import talberen.app.devicepanel.DeviceViewPanel;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;

import org.apache.log4j.Logger;

public enum ButtonManager {
	INSTANCE;
	private Logger log = Logger.getLogger(ButtonManager.class);
	private Map<AnalyticsCategory, ButtonHandler> listeners;
	
	private ButtonManager(){
		listeners = new HashMap<AnalyticsCategory, ButtonHandler>();
		
	}
	
	/**
	 * Creates the group lazily: the action is resolved once, when the first button for the key
	 * arrives, and every later button for that key shares it.
	 */
	public void addButton(AnalyticsCategory key, JButton button){	
		ButtonHandler hand = listeners.get(key);
				
		if (hand == null){
			listeners.put(key, new WeakButtonList(key , resolveAction(key)));
			hand = listeners.get(key);
		}
		hand.addButton(button);
	}
	
	public void performAction(AnalyticsCategory key) {
		ButtonHandler hand = listeners.get(key);
		if (hand != null){
			hand.performAction();
		}else{
			log.warn("Error: failed to execute button "+key.name()+" action");
		}
	}
	
	public void setButtonIcon(AnalyticsCategory key, Icon icon) {
		ButtonHandler hand = listeners.get(key);
		
		if (hand != null){
			hand.setIcon(icon);
		}else{
			log.warn("Error: failed to change icon for "+key.name()+" button ");
		}
		
	}
	
	public void setButtonToolTip(AnalyticsCategory key, String text){
		ButtonHandler hand = listeners.get(key);
		if (hand != null){
			hand.setToolTipText(text);
		}else{
			log.warn("Error: failed to set tool tip message for "+key.name()+" button ");
		}
		
	}
	
	
	/**
	 * Only SPLIT_VIEW maps to an action, which is taken from the DeviceViewPanel singleton; every
	 * other key gets null.
	 */
	private ViewListener resolveAction(AnalyticsCategory key){
		
		switch(key){
		case SPLIT_VIEW:
			return DeviceViewPanel.getInstance().getViewListener();	
		default:
			return null;
		}
		
	}
	
}
