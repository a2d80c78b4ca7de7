/*
 * Loads the first saved developer-portal account in the background, then builds the owner panel's
 * login and team forms from it. doInBackground runs off the event thread and fills list and
 * password, and done runs on the event thread afterwards and reads them, so those two fields carry
 * the result between the two steps. done creates the owner's FormField objects first, because
 * AppleIdForm and TeamForm read those fields from the owner when they are built. It then writes
 * the account details into the shared form context and sets the status message.
 */
package talberen.panels.ios.login;

import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.ios.profile.devportal.AccountStatus;
import com.experitest.device.ios.profile.devportal.accounts.DevPortalAccount;
import com.experitest.lcmt.form.controller.SelectionItem;
import com.experitest.lcmt.forms.model.FieldType;
import com.experitest.lcmt.ui.form.FormField;
import com.experitest.lcmt.forms.model.FormOperation;

import java.util.List;
import java.util.Vector;

import javax.swing.SwingWorker;

import utils.Pair;

import xign.client.entity.team.ADPTeam;

class AccountLoader extends SwingWorker<Object, Object> {

    final RegisterAccountPanel owner;
    List<Pair<DevPortalAccount, AccountStatus>> list = null;
    String password = null;

    AccountLoader(RegisterAccountPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected Object doInBackground() {
        list = ProfileManager.getInstance().getAccountService().getAccounts();
        // Only the first account's saved password is fetched, and a null or empty list leaves
        // password null.
        if (list != null && !list.isEmpty()) {
            DevPortalAccount acc = list.get(0).getKey();
            password = ProfileManager.getInstance().getAccountService().getSavedPassword(acc);
        }
        return null;
    }

    @Override
    protected void done() {
        // With no accounts nothing on the owner is touched, so its forms keep whatever they showed
        // before.
        if (list == null || list.isEmpty()) return;

        Pair<DevPortalAccount, AccountStatus> pair = list.get(0);
        String appleId = pair.getKey().getAppleId();
        String teamId = pair.getKey().getTeamId();
        boolean isConnected = pair.getValue() == AccountStatus.LOGGED_IN;
        // A non-empty saved password is what marks the account as kept logged in.
        boolean keepLoggedIn = password != null && !password.isEmpty();

        owner.appleIdField = FormField.create(owner.formContext, "Apple Id:", "user", true, null, null, null, null, false);
        // Connected or remembered accounts get a Logout button on the top form, and the field
        // creation calls here differ from the other branch only in their last argument.
        if (isConnected || keepLoggedIn) {
            owner.northForm.setButtons(new FormOperation[]{new FormOperation(owner.formContext, "Logout", "Logout", true)});
            owner.passwordField = FormField.create(owner.formContext, "Password:", "pass", true, null, null, null, null, FieldType.PASSWORD, false);
            owner.keepLoggedInField = FormField.create(owner.formContext, "keep", null, "Keep me logged in", false, false);
        } else {
            owner.passwordField = FormField.create(owner.formContext, "Password:", "pass", true, null, null, null, null, FieldType.PASSWORD, true);
            owner.keepLoggedInField = FormField.create(owner.formContext, "keep", null, "Keep me logged in", false, true);
        }

        owner.northForm.setValues(new AppleIdForm(this, appleId, keepLoggedIn));
        //init form context
        owner.formContext.appleId = appleId;
        owner.formContext.teamId = teamId;
        owner.formContext.pwd = password;
        owner.formContext.keepSignedIn = keepLoggedIn;
        //team settings
        ADPTeam team = pair.getKey().getTeam();
        Vector<SelectionItem> values = new Vector<>();
        if (team != null) {
            // A known team is listed by name, id and best membership name and carries the ADPTeam
            // itself as its value; otherwise the entry falls back to the apple id and the raw team
            // id string.
            values.add(new SelectionItem(team.teamId, team, team.name + " (" + team.teamId + ") - " + team.bestMembership().name, null));
        } else {
            values.add(new SelectionItem(teamId, teamId, appleId + " (" + teamId + ")", null));
        }
        owner.teamField = FormField.create(owner.formContext, "Select Team:", "teams", true, "Select a team", false, values, null, false);
        owner.southForm.setValues(new TeamForm(this, teamId));
        owner.southForm.setButtons(new FormOperation[]{new FormOperation(owner.formContext, "Register", "Register", false), new FormOperation(owner.formContext, "Remove", "Remove", true)});

        // The message depends only on the login status, not on whether a password was saved.
        if (isConnected) {
            owner.msg = "Account is connected";
        } else {
            owner.msg = "Account is not connected";
        }
    }
}
