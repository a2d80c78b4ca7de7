/*
 * Puts the handler's current team id back into the team field that showInitialLoginForm recreates
 * while a login runs.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class TeamSelectionForm extends LinkedHashMap<FormField, FieldValue> {
    final AppleAccountPanelHandler handler;

    TeamSelectionForm(AppleAccountPanelHandler handler) {
        this.handler = handler;
        this.put(handler.panel.teamField, FieldValue.of((Object) handler.teamId));
    }
}
