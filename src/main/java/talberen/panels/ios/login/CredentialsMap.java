package talberen.panels.ios.login;

import com.experitest.lcmt.forms.model.FieldValue;
import com.experitest.lcmt.forms.model.FormField;

import java.util.LinkedHashMap;

class CredentialsMap extends LinkedHashMap<FormField, FieldValue> {
	final RegisterAccountPanel owner;

	/**
	 * setting up the fields needed for the operation in order.
	 */
	CredentialsMap(RegisterAccountPanel owner) {
		this.owner = owner;
		// Insertion order sets display order: Apple Id, password, keep-logged-in, all starting
		// empty or false.
		put(owner.appleIdField, FieldValue.ofText(""));
		put(owner.passwordField, FieldValue.ofText(""));
		put(owner.keepLoggedInField,
				FieldValue.ofBoolean(false));
	}
}
