package talberen.panels.ios.login;

import com.experitest.lcmt.forms.model.FieldValue;
import com.experitest.lcmt.forms.model.FormField;

import java.util.LinkedHashMap;

class AppleIdForm extends LinkedHashMap<FormField, FieldValue> {

    final AccountLoader loader;
    final String appleId;
    final boolean keepLoggedIn;

    /**
     * Entries are inserted in display order, which the linked map keeps, so rows appear as Apple
     * id, password, keep-logged-in.
     */
    AppleIdForm(AccountLoader loader, String appleId, boolean keepLoggedIn) {
        super();
        this.loader = loader;
        this.appleId = appleId;
        this.keepLoggedIn = keepLoggedIn;
        put(loader.owner.appleIdField, FieldValue.ofText(this.appleId));
        // A missing saved password is shown as an empty field.
        put(loader.owner.passwordField, FieldValue.ofText(loader.password == null ? "" : loader.password));
        put(loader.owner.keepLoggedInField, FieldValue.ofFlag(this.keepLoggedIn));
    }
}
