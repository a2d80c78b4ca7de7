/*
 * Blanks the Apple Id and password and unchecks keep after an account is removed. It reads no
 * handler state, so the handler clearing its fields afterwards has no effect on it.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class ResetLoginForm extends LinkedHashMap<FormField, FieldValue> {
    final AppleAccountPanelHandler handler;

    ResetLoginForm(AppleAccountPanelHandler handler) {
        this.handler = handler;
        this.put(handler.panel.appleIdField, FieldValue.of(""));
        this.put(handler.panel.passwordField, FieldValue.of(""));
        this.put(handler.panel.keepLoggedInField, FieldValue.of(false));
    }
}
