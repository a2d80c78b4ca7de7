/*
 * Drives a developer-account form with a login section and a team section. valueChanged copies
 * form input into this handler's fields, and operationPerformed sends the Login, Register, Remove
 * and Logout buttons to flows that call the profile manager's account service. Without a saved
 * account, Login lists teams and preselects a preferred one, and Register then adds an account for
 * that team; with a saved account, Login signs in directly. Screen changes are queued to the Swing
 * event thread and usually recreate field objects on the panel before building value maps keyed by
 * them, so a map must be made after the fields it uses.
 */
package talberen.panels.ios.login;

import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.device.ios.profile.devportal.AccountNotAddedException;
import com.experitest.device.ios.profile.devportal.accounts.AccountId;
import com.experitest.device.ios.profile.devportal.accounts.DevPortalAccount;
import com.experitest.lcmt.form.controller.FormController;
import com.experitest.lcmt.form.controller.Operation;
import com.experitest.lcmt.form.controller.OperationResult;
import com.experitest.lcmt.form.controller.SelectionItem;
import com.experitest.lcmt.form.controller.ValueType;
import com.experitest.lcmt.forms.model.FieldType;
import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.forms.model.FormOperation;
import com.experitest.lcmt.ui.form.FormField;
import com.experitest.utils.MessageDialogs;

import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import xign.client.entity.team.ADPTeam;
import xign.client.entity.team.ADPTeamRole;
import xign.client.execption.AppleDeveloperPortalClientException;

class AppleAccountPanelHandler implements FormController {
    final RegisterAccountPanel panel;
    /**
     * Credentials and selection are package-visible because AccountCredentials and the form value
     * maps read them directly. All start null or false; logout clears pwd and keepSignedIn, and
     * removeAccount clears appleId, teamId and pwd.
     */
    String appleId;
    String pwd;
    String teamId;
    /**
     * Set together with teamId from the chosen or preferred team; it decides whether Register asks
     * for confirmation first.
     */
    private boolean freeProvisioning;
    boolean keepSignedIn;

    AppleAccountPanelHandler(RegisterAccountPanel panel) {
        this.panel = panel;
        this.appleId = null;
        this.pwd = null;
        this.teamId = null;
        this.freeProvisioning = false;
        this.keepSignedIn = false;
    }

    /**
     * Stores each edit by field key. The team item's value is the ADPTeam that showTeams put into
     * its SelectionItem, so choosing a team also updates the free-provisioning flag. Keys other
     * than the four handled here are ignored.
     */
    public OperationResult valueChanged(Operation changeType, FormField field, FieldValue value, Object source) {
        switch ((String) field.key) {
            case "keep":
                this.keepSignedIn = value.checked;
                break;
            case "pass":
                this.pwd = value.string;
                break;
            case "teams":
                ADPTeam team = (ADPTeam) ((SelectionItem) value.get(ValueType.SELECTED_ITEM)).getValue();
                this.teamId = team.teamId;
                this.freeProvisioning = team.isFreeProvisioningProgram();
                break;
            case "user":
                this.appleId = value.string;
                break;
            default:
                break;
        }

        // Values are stored for every change type, but only updated or committed changes re-check
        // the Login button.
        if (changeType == Operation.UPDATED || changeType == Operation.COMMITTED) {
            this.updateLoginButton();
        }

        return null;
    }

    // Login is only enabled once both Apple Id and password are filled in
    private void updateLoginButton() {
        // Null and empty count alike. Example: appleId "user1" with pwd "" fails the last test, so
        // the disabled Login variant is queued.
        if (this.appleId != null && !this.appleId.isEmpty() && this.pwd != null && !this.pwd.isEmpty()) {
            this.runOnUiThread(() -> this.panel.northForm.setButtons(new FormOperation[]{new FormOperation(this.panel.formContext, "Login", "Login", true)}));
        } else {
            this.runOnUiThread(() -> this.panel.northForm.setButtons(new FormOperation[]{new FormOperation(this.panel.formContext, "Login", "Login", false)}));
        }

    }

    public void operationPerformed(String operation, Object source) {
        // Dispatches on the names given to the FormOperation buttons; any other name does nothing.
        // Register uses the teamId and flag stored by valueChanged or showTeams.
        if (operation == "Login") {
            this.loginAction();
        } else if (operation == "Register") {
            this.registerTeam(this.teamId, this.freeProvisioning);
        } else if (operation == "Remove") {
            this.removeAccount();
        } else if (operation == "Logout") {
            this.logout();
        }

    }

    private void logout() {
        // The service logout runs first, and only the password and keep flag are cleared after it.
        // appleId and teamId stay, so DefaultLoginForm can show the Apple Id again.
        ProfileManager.getInstance().getAccountService().logout(this.appleId, this.teamId, true);
        this.pwd = null;
        this.keepSignedIn = false;
        this.panel.msg = "Logged out from account: " + this.appleId + " : " + this.teamId;
        this.runOnUiThread(() -> {
            // The password and keep fields are recreated before DefaultLoginForm is built, because
            // that map's keys are the panel's field objects at construction time.
            this.panel.passwordField = FormField.create(this.panel.formContext, "Password:", "pass", true, null, null, null, null, FieldType.PASSWORD, true);
            this.panel.keepLoggedInField = FormField.create(this.panel.formContext, "keep", null, "Keep me logged in", false, true);
            this.panel.northForm.setButtons(new FormOperation[]{new FormOperation(this.panel.formContext, "Login", "Login", false)});
            this.panel.northForm.setValues(new DefaultLoginForm(this));
            if (this.panel.okButton != null) {
                this.panel.okButton.setEnabled(true);
            }

            if (this.panel.cancelButton != null) {
                this.panel.cancelButton.setEnabled(false);
            }

        });
    }

    private void removeAccount() {
        // Nothing is removed unless the user confirms. Handler fields are cleared only after
        // deleteAccount returns; the Reset forms it queues read no handler state, so clearing them
        // before those tasks run changes nothing on screen.
        if (MessageDialogs.confirm("Removing the account will remove also the p12 created from this machine.\nRemove the account?", this.panel.getTitle())) {
            this.deleteAccount(this.appleId, this.teamId);
            if (this.panel.okButton != null) {
                this.panel.okButton.setEnabled(true);
            }

            this.appleId = null;
            this.teamId = null;
            this.pwd = null;
        }

    }

    private void deleteAccount(String appleId, String teamId) {
        // Queues a clearing pass before the service call and a reset pass after it. invokeLater
        // runs the two in that order, and both leave Register and Remove disabled.
        this.showAccountActions();
        ProfileManager.getInstance().getAccountService().removeAccount(appleId, teamId);
        this.panel.msg = "Remove iOS developer account for " + appleId + ": " + teamId;
        this.runOnUiThread(() -> {
            this.panel.southForm.setButtons(new FormOperation[]{new FormOperation(this.panel.formContext, "Register", "Register", false), new FormOperation(this.panel.formContext, "Remove", "Remove", false)});
            // The team field is recreated with the old field's options, and only then is the form
            // built, so its key is the new field object.
            this.panel.teamField = FormField.create(this.panel.formContext, "Select Team:", "teams", true, "Select a team", false, this.panel.teamField.options, null, false);
            this.panel.southForm.setValues(new ResetTeamForm(this));
            this.panel.northForm.setValues(new ResetLoginForm(this));
        });
    }

    private void showAccountActions() {
        this.runOnUiThread(() -> {
            this.panel.southForm.setButtons(new FormOperation[]{new FormOperation(this.panel.formContext, "Register", "Register", false), new FormOperation(this.panel.formContext, "Remove", "Remove", false)});
            this.panel.teamField = FormField.create(this.panel.formContext, "Select Team:", "teams", true, "Select a team", false, this.panel.teamField.options, null, false);
            this.panel.southForm.setValues(new ClearTeamForm(this));
            this.panel.northForm.setValues(new ClearLoginForm(this));
        });
    }

    private void registerTeam(final String teamId, final boolean isFreeProvisioning) {
        // A null teamId means no team was chosen or preferred, and only an error is shown.
        if (teamId == null) {
            MessageDialogs.reportError("Team is not selected, please choose team ", this.panel.getTitle());
        } else {
            // Shows the credentials and the selected team with Register and Remove disabled while
            // the request runs.
            this.runOnUiThread(() -> {
                this.panel.keepLoggedInField = FormField.create(this.panel.formContext, "keep", null, "Keep me logged in", false, false);
                this.panel.northForm.setValues(new RegisterCredentialsForm(this));
                this.panel.southForm.setButtons(new FormOperation[]{new FormOperation(this.panel.formContext, "Register", "Register", false), new FormOperation(this.panel.formContext, "Remove", "Remove", false)});
                this.panel.teamField = FormField.create(this.panel.formContext, "Select Team:", "teams", true, "Select a team", false, this.panel.teamField.options, null, false);
                this.panel.southForm.setValues(new RegisterTeamForm(this, teamId));
            });
            boolean agree = true;
            // Only free-provisioning teams ask for confirmation; every other team goes straight to
            // addAccount.
            if (isFreeProvisioning) {
                agree = MessageDialogs.confirm("The selected account is Free Provisioning Program with many limitations, Are you sure you want to add it?", this.panel.getTitle());
            }

            if (agree) {
                this.addAccount(teamId);
            } else {
                // Declining re-enables Login and Register and keeps the team selected, so the user
                // can pick another team or log in again.
                this.runOnUiThread(() -> {
                    this.panel.northForm.setButtons(new FormOperation[]{new FormOperation(this.panel.formContext, "Login", "Login", true)});
                    this.panel.appleIdField = FormField.create(this.panel.formContext, "Apple Id:", "user", true, null, null, null, null, true);
                    this.panel.passwordField = FormField.create(this.panel.formContext, "Password:", "pass", true, null, null, null, null, FieldType.PASSWORD, true);
                    this.panel.northForm.setValues(new RetryLoginForm(this));
                });
                this.runOnUiThread(() -> {
                    this.panel.southForm.setButtons(new FormOperation[]{new FormOperation(this.panel.formContext, "Register", "Register", true), new FormOperation(this.panel.formContext, "Remove", "Remove", false)});
                    this.panel.teamField = FormField.create(this.panel.formContext, "Select Team:", "teams", true, "Select a team", false, this.panel.teamField.options, null, false);
                    this.panel.southForm.setValues(new SelectedTeamForm(this, teamId));
                });
            }
        }

    }

    private void addAccount(String teamId) {
        DevPortalAccount account = null;

        try {
            // The progress dialog is hidden in finally through the event queue, so it closes even
            // when an unchecked exception escapes the add.
            this.panel.progressDialog.setVisible(true);
            account = this.requestAccount(teamId, account);

            SwingUtilities.invokeLater(() -> {
                if (this.panel.okButton != null) {
                    this.panel.okButton.setEnabled(true);
                }

                if (this.panel.cancelButton != null) {
                    this.panel.cancelButton.setEnabled(false);
                }

            });
        } catch (AccountNotAddedException e) {
            RegisterAccountPanel._log.error(e);
            // Falls back to a message naming the team id when the exception carries none.
            this.panel.msg = e.getMessage() != null ? e.getMessage() : "Failed to register iOS developer account for team Id: " + teamId;
            MessageDialogs.reportError(this.panel.msg, this.panel.getTitle());
        } finally {
            this.runOnUiThread(() -> {
                this.panel.progressDialog.setVisible(false);
            });
        }

        // complete is assigned exactly once so the lambda below can capture it. Example: a thrown
        // AccountNotAddedException leaves account null, so complete is false, Remove stays
        // disabled and msg keeps the failure text. Register ends disabled in both cases.
        boolean complete;
        if (account != null) {
            this.panel.msg = "Register iOS developer account for " + account;
            complete = true;
        } else {
            complete = false;
        }

        this.runOnUiThread(() -> {
            this.panel.southForm.setButtons(new FormOperation[]{new FormOperation(this.panel.formContext, "Register", "Register", false), new FormOperation(this.panel.formContext, "Remove", "Remove", complete)});
            this.panel.teamField = FormField.create(this.panel.formContext, "Select Team:", "teams", true, "Select a team", false, this.panel.teamField.options, null, false);
            this.panel.southForm.setValues(new SelectedTeamForm(this, teamId));
        });
    }

    private DevPortalAccount requestAccount(final String teamId, DevPortalAccount account) {
        // AccountCredentials reads the Apple Id, password and keep flag from this handler when the
        // service asks for them, and carries the given team id.
        account = ProfileManager.getInstance().getAccountService().addAccount(new AccountCredentials(this, teamId));
        return account;
    }

    private void loginAction() {
        // The initial form is queued before any service call, so Login is disabled and the current
        // values are shown while the call runs.
        this.showInitialLoginForm();
        // With a saved account, Login signs in with the stored appleId and teamId; otherwise it
        // fetches teams and then refreshes the login form.
        if (this.panel.hasAccount) {
            this.loginAccount();
        } else {
            this.loadTeams();
            // Runs whether or not teams were found. Its queued task lands after any retry form
            // that loadTeams queued, so the SavedCredentialsForm values are the ones left on
            // screen.
            this.showLoginForm();
        }

    }

    private void showLoginForm() {
        this.runOnUiThread(() -> {
            // The keep field is recreated first so that SavedCredentialsForm keys the new object.
            this.panel.keepLoggedInField = FormField.create(this.panel.formContext, "keep", null, "Keep me logged in", false, true);
            this.panel.northForm.setValues(new SavedCredentialsForm(this));
        });
    }

    private void loadTeams() {
        List teams = null;
        String msg = null;

        try {
            this.panel.progressDialog.setVisible(true);
            RegisterAccountPanel._log.debug("Getting listTeams for appleId " + this.appleId);
            // Any Throwable is caught, so the dialog still closes and only the error's message is
            // kept; teams stays null on failure.
            teams = ProfileManager.getInstance().getAccountService().listTeams(this.appleId, this.pwd, false);
            RegisterAccountPanel._log.debug("Got listTeams for appleId " + this.appleId);
        } catch (Throwable t) {
            RegisterAccountPanel._log.error("Failed to get list teams", t);
            msg = t.getMessage();
        } finally {
            this.runOnUiThread(() -> {
                this.panel.progressDialog.setVisible(false);
            });
            RegisterAccountPanel._log.debug("Shout down progress bar ");
        }

        // A failed call and an empty list both lead to the retry form. msg is null when the call
        // returned without error, or when the error had no message.
        if (teams == null || teams.isEmpty()) {
            this.showLoginAfterTeamFailure(msg);
        } else {
            this.showTeams(teams);
        }
    }

    private void showTeams(List<ADPTeam> teamList) {
        ADPTeam team = null;
        Vector teamOptions = new Vector();

        // Example: a team named Dev with id T1 and best membership Agent gets the label "Dev (T1)
        // - Agent". The SelectionItem value is the team object itself, which valueChanged reads
        // back.
        for (ADPTeam teamObj : teamList) {
            teamOptions.add(new SelectionItem(teamObj.teamId, teamObj, teamObj.name + " (" + teamObj.teamId + ") - " + teamObj.bestMembership().name, null));
            // The first team seeds the choice, and each later team replaces it only when
            // pickPreferredTeam returns the later one.
            if (team == null) {
                team = teamObj;
            } else {
                ADPTeam team2 = teamObj;

                ADPTeam compared = pickPreferredTeam(team, team2);

                team = compared;
            }
        }

        // The preferred team becomes the handler's selection, so Register works even if the user
        // never touches the list.
        if (team != null) {
            this.teamId = team.teamId;
            this.freeProvisioning = team.isFreeProvisioningProgram();
        }

        // A new options Vector replaces the old list, and later rebuilds of the team field reuse
        // these options. The field is assigned here, off the event queue, before the queued
        // TeamOnlyForm reads it.
        this.panel.teamField = FormField.create(this.panel.formContext, "Select Team:", "teams", true, "Select a team", false, teamOptions, null, true);
        this.runOnUiThread(() -> {
            this.panel.southForm.setValues(new TeamOnlyForm(this));
            this.panel.southForm.setButtons(new FormOperation[]{new FormOperation(this.panel.formContext, "Register", "Register", true), new FormOperation(this.panel.formContext, "Remove", "Remove", false)});
        });
    }

    // Prefers a paid program over free provisioning, then the agent role, then the admin role
    private ADPTeam pickPreferredTeam(ADPTeam team, ADPTeam team2) {
        // Rules are tried in order on each pair, and ties keep the earlier team. Example: the
        // current team is paid with no agent role and the candidate is free with the agent role.
        // Rule one fails because the current team is not free, so rule two picks the candidate.
        ADPTeam team3;
        if (team.isFreeProvisioningProgram() && !team2.isFreeProvisioningProgram()) {
            team3 = team2;
        } else if (!team.currentTeamMember.roles.contains(ADPTeamRole.TEAM_AGENT) && team2.currentTeamMember.roles.contains(ADPTeamRole.TEAM_AGENT)) {
            team3 = team2;
        } else if (!team.currentTeamMember.roles.contains(ADPTeamRole.TEAM_ADMIN) && team2.currentTeamMember.roles.contains(ADPTeamRole.TEAM_ADMIN)) {
            team3 = team2;
        } else {
            team3 = team;
        }

        return team3;
    }

    private void showLoginAfterTeamFailure(String teamError) {
        // Re-enables Login and restores the typed credentials before the message is shown.
        this.runOnUiThread(() -> {
            this.panel.northForm.setButtons(new FormOperation[]{new FormOperation(this.panel.formContext, "Login", "Login", true)});
            this.panel.appleIdField = FormField.create(this.panel.formContext, "Apple Id:", "user", true, null, null, null, null, true);
            this.panel.passwordField = FormField.create(this.panel.formContext, "Password:", "pass", true, null, null, null, null, FieldType.PASSWORD, true);
            this.panel.northForm.setValues(new RetryLoginForm(this));
        });
        // Example: a null or empty teamError gives the no-teams text, while teamError "timeout"
        // gives "Failed to get list teams: timeout".
        String errMsg = "No Available Teams Found ";
        if (teamError != null && !teamError.isEmpty()) {
            errMsg = "Failed to get list teams: " + teamError;
        }

        MessageDialogs.showMessage(errMsg, this.panel.getTitle());
    }

    private void loginAccount() {
        // The account is built from the stored appleId and teamId; the password goes separately to
        // the login call.
        DevPortalAccount account = new DevPortalAccount(AccountId.of(this.appleId, this.teamId));

        try {
            this.panel.progressDialog.setVisible(true);

            // The inner finally hides the progress dialog whether login returns or throws, and the
            // outer catch then handles portal client errors.
            try {
                ProfileManager.getInstance().getAccountService().login(account, this.pwd, this.keepSignedIn);
            } finally {
                this.runOnUiThread(() -> {
                    this.panel.progressDialog.setVisible(false);
                });
            }

            // Success swaps Login for Logout, enables Remove and the OK button, and disables
            // Cancel and Register.
            this.runOnUiThread(() -> {
                if (this.panel.okButton != null) {
                    this.panel.okButton.setEnabled(true);
                }

                if (this.panel.cancelButton != null) {
                    this.panel.cancelButton.setEnabled(false);
                }

                this.panel.northForm.setButtons(new FormOperation[]{new FormOperation(this.panel.formContext, "Logout", "Logout", true)});
                this.panel.southForm.setButtons(new FormOperation[]{new FormOperation(this.panel.formContext, "Register", "Register", false), new FormOperation(this.panel.formContext, "Remove", "Remove", true)});
            });
            this.panel.msg = "Logged in to iOS developer account for " + account;
        } catch (AppleDeveloperPortalClientException e) {
            RegisterAccountPanel._log.error("Failed to login to account: " + account, e);
            // extraMsg is " : " plus the exception message, or empty when there is no message.
            String extraMsg = e.getMessage() != null ? " : " + e.getMessage() : "";
            this.panel.msg = "Failed to login to iOS developer account for tea Id: " + this.teamId + " " + extraMsg;
            this.runOnUiThread(() -> {
                // Credentials are kept for a retry. Remove stays enabled, and the team field keeps
                // the current teamId through FailedTeamForm.
                this.panel.appleIdField = FormField.create(this.panel.formContext, "Apple Id:", "user", true, null, null, null, null, false);
                this.panel.passwordField = FormField.create(this.panel.formContext, "Password:", "pass", true, null, null, null, null, FieldType.PASSWORD, true);
                this.panel.northForm.setValues(new FailedLoginForm(this));
                this.panel.northForm.setButtons(new FormOperation[]{new FormOperation(this.panel.formContext, "Login", "Login", true)});
                this.panel.southForm.setButtons(new FormOperation[]{new FormOperation(this.panel.formContext, "Register", "Register", false), new FormOperation(this.panel.formContext, "Remove", "Remove", true)});
                this.panel.teamField = FormField.create(this.panel.formContext, "Select Team:", "teams", true, "Select a team", false, this.panel.teamField.options, null, false);
                this.panel.southForm.setValues(new FailedTeamForm(this));
            });
            MessageDialogs.showMessage(this.panel.getMessage(), this.panel.getTitle());
        }

    }

    private void showInitialLoginForm() {
        this.runOnUiThread(() -> {
            // Disables Login and recreates every login field and the team field before building
            // the value maps. This way LoginFormWithKeep and TeamSelectionForm key the new objects
            // while keeping the handler's current values.
            this.panel.northForm.setButtons(new FormOperation[]{new FormOperation(this.panel.formContext, "Login", "Login", false)});
            this.panel.appleIdField = FormField.create(this.panel.formContext, "Apple Id:", "user", true, null, null, null, null, false);
            this.panel.passwordField = FormField.create(this.panel.formContext, "Password:", "pass", true, null, null, null, null, FieldType.PASSWORD, false);
            this.panel.keepLoggedInField = FormField.create(this.panel.formContext, "keep", null, "Keep me logged in", false, false);
            this.panel.northForm.setValues(new LoginFormWithKeep(this));
            this.panel.southForm.setButtons(new FormOperation[]{new FormOperation(this.panel.formContext, "Register", "Register", false), new FormOperation(this.panel.formContext, "Remove", "Remove", false)});
            this.panel.teamField = FormField.create(this.panel.formContext, "Select Team:", "teams", true, "Select a team", false, this.panel.teamField.options, null, false);
            this.panel.southForm.setValues(new TeamSelectionForm(this));
        });
    }

    /**
     * invokeLater returns at once and runs tasks in queue order on the event thread. Queued
     * lambdas read handler fields when they run, not when they are queued.
     */
    private void runOnUiThread(Runnable r) {
        SwingUtilities.invokeLater(r);
    }
}
