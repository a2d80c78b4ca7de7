/*
 * Preselects the team that showTeams chose as preferred, read from the handler's teamId once
 * showTeams has set it.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class TeamOnlyForm extends LinkedHashMap<FormField, FieldValue> {
    final AppleAccountPanelHandler handler;

    TeamOnlyForm(AppleAccountPanelHandler handler) {
        this.handler = handler;
        this.put(handler.panel.teamField, FieldValue.of((Object) handler.teamId));
    }
}
