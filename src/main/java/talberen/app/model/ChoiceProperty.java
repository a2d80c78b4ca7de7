/*
 * Abstract model for a value picked from a map of options to display strings, with a style that
 * selects its editor. Subclasses react to new values through onValueSet, which setValue calls
 * after storing a non-null value.
 */
package talberen.app.model;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class ChoiceProperty extends ComponentModel {

	private Map<Object, String> options;
	private Object value;
	private ChoiceStyle style;
	
	/**
	 * Null is ignored, so the previous value stays and onValueSet is not called. The method is
	 * final, so subclasses hook in only through onValueSet.
	 */
	public final void setValue(Object value) {
		
		if (value != null) {
			
			this.value = value;
			
			onValueSet(value);
		}
	}
	
	public abstract void onValueSet(Object value);
	
	/**
	 * Copies the entries into a new HashSet, so adding or removing there leaves the map untouched.
	 * Entry order is not kept.
	 */
	public Set<Map.Entry<Object, String>> getOptions() {
		
		Set<Map.Entry<Object, String>> options = new HashSet<Map.Entry<Object, String>>();
		
		options.addAll(this.options.entrySet());
		
		return options;
	}
	
	public Object getValue() {
		return value;
	}
	
	public ChoiceStyle getStyle() {
		return style;
	}
	
}
