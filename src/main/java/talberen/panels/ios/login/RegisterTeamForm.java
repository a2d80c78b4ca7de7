/*
 * Selects the team being registered in the team field. The id is passed in by registerTeam rather
 * than read from the handler, and it is also kept in a field.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class RegisterTeamForm extends LinkedHashMap<FormField, FieldValue> {
    final String teamId;
    final AppleAccountPanelHandler handler;

    RegisterTeamForm(AppleAccountPanelHandler handler, final String teamId) {
        this.handler = handler;
        this.teamId = teamId;
        this.put(handler.panel.teamField, FieldValue.of((Object) teamId));
    }
}
