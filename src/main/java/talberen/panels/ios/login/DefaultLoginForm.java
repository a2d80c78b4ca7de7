/*
 * Login values shown after logout: the handler's Apple Id is kept, the password is blanked, and
 * the keep flag is copied, which logout has already set to false.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class DefaultLoginForm extends LinkedHashMap<FormField, FieldValue> {
    final AppleAccountPanelHandler handler;

    DefaultLoginForm(AppleAccountPanelHandler handler) {
        this.handler = handler;
        this.put(handler.panel.appleIdField, FieldValue.of(handler.appleId));
        this.put(handler.panel.passwordField, FieldValue.of(""));
        this.put(handler.panel.keepLoggedInField, FieldValue.of(handler.keepSignedIn));
    }
}
