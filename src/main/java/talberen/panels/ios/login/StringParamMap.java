/*
 * Builds a one-entry ordered form map that sets the handler panel's team field to the given team
 * name.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

@SuppressWarnings("serial")
class StringParamMap extends LinkedHashMap<FormField, FieldValue> {

    StringParamMap(final AppleAccountPanelHandler h, final String teamName) {

        put(h.panel.teamField, FieldValue.of((Object) teamName));
    }
}
