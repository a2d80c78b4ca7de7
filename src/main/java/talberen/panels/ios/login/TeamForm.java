/*
 * Single-entry form map that preselects the given team id in the owner's team field, which must be
 * created before this is built.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

class TeamForm extends LinkedHashMap<FormField, FieldValue> {

    final AccountLoader loader;
    final String teamId;

    TeamForm(AccountLoader loader, String teamId) {
        super();
        this.loader = loader;
        this.teamId = teamId;
        put(loader.owner.teamField, FieldValue.of((Object) this.teamId));
    }
}
