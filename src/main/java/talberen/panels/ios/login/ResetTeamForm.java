/*
 * Clears the team selection after removal by mapping the current team field to null; this pass
 * runs after the ClearTeamForm pass.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class ResetTeamForm extends LinkedHashMap<FormField, FieldValue> {
    final AppleAccountPanelHandler handler;

    ResetTeamForm(AppleAccountPanelHandler handler) {
        this.handler = handler;
        this.put(handler.panel.teamField, null);
    }
}
