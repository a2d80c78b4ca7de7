/*
 * Field values that blank the login section: an empty Apple Id and password and an unchecked keep
 * box, keyed by the panel's current field objects.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class ClearLoginForm extends LinkedHashMap<FormField, FieldValue> {
    final AppleAccountPanelHandler handler;

    ClearLoginForm(AppleAccountPanelHandler handler) {
        this.handler = handler;
        this.put(handler.panel.appleIdField, FieldValue.of(""));
        this.put(handler.panel.passwordField, FieldValue.of(""));
        this.put(handler.panel.keepLoggedInField, FieldValue.of(false));
    }
}
