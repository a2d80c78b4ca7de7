/*
 * Login values shown after a failed login. The typed Apple Id and password are kept so the user
 * can retry, and the keep box is unchecked.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class FailedLoginForm extends LinkedHashMap<FormField, FieldValue> {
    final AppleAccountPanelHandler handler;

    FailedLoginForm(AppleAccountPanelHandler handler) {
        this.handler = handler;
        this.put(handler.panel.appleIdField, FieldValue.of(handler.appleId));
        this.put(handler.panel.passwordField, FieldValue.of(handler.pwd));
        this.put(handler.panel.keepLoggedInField, FieldValue.of(false));
    }
}
