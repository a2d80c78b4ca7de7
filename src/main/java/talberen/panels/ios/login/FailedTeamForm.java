/*
 * Reselects the handler's team id in the team field that is recreated after a failed login, keyed
 * by that new field object.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class FailedTeamForm extends LinkedHashMap<FormField, FieldValue> {
    final AppleAccountPanelHandler handler;

    FailedTeamForm(AppleAccountPanelHandler handler) {
        this.handler = handler;
        this.put(handler.panel.teamField, FieldValue.of((Object) handler.teamId));
    }
}
