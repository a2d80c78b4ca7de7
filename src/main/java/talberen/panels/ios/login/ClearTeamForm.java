/*
 * Maps the panel's current team field to null, which clears the team selection while an account is
 * being removed.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class ClearTeamForm extends LinkedHashMap<FormField, FieldValue> {
    final AppleAccountPanelHandler handler;

    ClearTeamForm(AppleAccountPanelHandler handler) {
        this.handler = handler;
        this.put(handler.panel.teamField, null);
    }
}
