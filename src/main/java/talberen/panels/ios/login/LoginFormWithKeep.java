/*
 * Reapplies the handler's current Apple Id, password and keep flag to the login fields that
 * showInitialLoginForm has just recreated. Because the values come from the handler, typed input
 * survives the rebuild.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class LoginFormWithKeep extends LinkedHashMap<FormField, FieldValue> {
    final AppleAccountPanelHandler handler;

    LoginFormWithKeep(AppleAccountPanelHandler handler) {
        this.handler = handler;
        this.put(handler.panel.appleIdField, FieldValue.of(handler.appleId));
        this.put(handler.panel.passwordField, FieldValue.of(handler.pwd));
        this.put(handler.panel.keepLoggedInField, FieldValue.of(handler.keepSignedIn));
    }
}
