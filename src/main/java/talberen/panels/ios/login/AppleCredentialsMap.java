/*
 * Builds the ordered field-to-value map for the Apple ID sign-in form from a handler's panel
 * fields and its stored ID and password.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

@SuppressWarnings("serial")
class AppleCredentialsMap extends LinkedHashMap<FormField, FieldValue> {

    AppleCredentialsMap(AppleAccountPanelHandler h) {

        // The map keeps insertion order, and FormOperationsPanel.setValues lays rows out in that
        // order: ID, password, then the checkbox.
        put(h.panel.appleIdField, FieldValue.of(h.appleId));
        put(h.panel.passwordField, FieldValue.of(h.pwd));
        put(h.panel.keepLoggedInField, FieldValue.of(false));
    }
}
