package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class TeamSelectionMap extends LinkedHashMap<FormField, FieldValue> {
	/**
	 * reference to the owner.
	 */
	final RegisterAccountPanel owner;

	/**
	 * setting up the fields needed for the operation and keeping them in order.
	 */
	TeamSelectionMap(RegisterAccountPanel owner) {
		this.owner = owner;
		// The team field starts with no value; its choices come from the empty Vector set at
		// creation.
		put(owner.teamField, null);
	}
}
