/*
 * Shows the given team id as selected in the recreated team field, after a registration attempt or
 * after declining a free-provisioning team.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class SelectedTeamForm extends LinkedHashMap<FormField, FieldValue> {
    final String teamId;
    final AppleAccountPanelHandler handler;

    SelectedTeamForm(AppleAccountPanelHandler handler, final String teamId) {
        this.handler = handler;
        this.teamId = teamId;
        this.put(handler.panel.teamField, FieldValue.of((Object) teamId));
    }
}
