/*
 * Holds the apple id, password and keep-logged-in values keyed by the owner's fields, in that
 * insertion order, which FormPanel.setValues uses as row order; the owner's fields must already
 * exist when it is built.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class AppleIdForm extends LinkedHashMap<FormField, FieldValue> {

    final AccountLoader loader;
    final String appleId;
    final boolean keepLoggedIn;

    AppleIdForm(AccountLoader loader, String appleId, boolean keepLoggedIn) {
        super();
        this.loader = loader;
        this.appleId = appleId;
        this.keepLoggedIn = keepLoggedIn;
        put(loader.owner.appleIdField, FieldValue.of(this.appleId));
        // A missing saved password shows as an empty field.
        put(loader.owner.passwordField, FieldValue.of(loader.password == null ? "" : loader.password));
        put(loader.owner.keepLoggedInField, FieldValue.of(this.keepLoggedIn));
    }
}
