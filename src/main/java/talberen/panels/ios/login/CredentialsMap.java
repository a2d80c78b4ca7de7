/*
 * Lists the login fields in display order (Apple ID, password, keep logged in), with empty text
 * and an unchecked box, as the north form's starting values.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class CredentialsMap extends LinkedHashMap<FormField, FieldValue> {
	final RegisterAccountPanel owner;

	/**
	 * setting up the fields needed for the operation in order.
	 */
	CredentialsMap(RegisterAccountPanel owner) {
		this.owner = owner;
		put(owner.appleIdField, FieldValue.of(""));
		put(owner.passwordField, FieldValue.of(""));
		put(owner.keepLoggedInField,
				FieldValue.of(false));
	}
}
