/*
 * Refills the login fields from the handler after teams are loaded. showLoginForm recreates the
 * keep field first, so this map's keep entry targets the new object.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class SavedCredentialsForm extends LinkedHashMap<FormField, FieldValue> {
    final AppleAccountPanelHandler handler;

    SavedCredentialsForm(AppleAccountPanelHandler handler) {
        this.handler = handler;
        this.put(handler.panel.appleIdField, FieldValue.of(handler.appleId));
        this.put(handler.panel.passwordField, FieldValue.of(handler.pwd));
        this.put(handler.panel.keepLoggedInField, FieldValue.of(handler.keepSignedIn));
    }
}
