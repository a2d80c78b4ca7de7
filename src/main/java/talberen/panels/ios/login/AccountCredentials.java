/*
 * Supplies login details to the account service's add call. The Apple Id, password and
 * keep-logged-in flag are read from the handler each time a getter runs, while the team id is
 * fixed when the object is built.
 */
package talberen.panels.ios.login;

import com.experitest.device.ios.profile.devportal.auth.CredentialsProvider;

class AccountCredentials implements CredentialsProvider {
    final String teamId;
    final AppleAccountPanelHandler handler;

    AccountCredentials(AppleAccountPanelHandler handler, final String teamId) {
        this.handler = handler;
        this.teamId = teamId;
    }

    public String getAppleId() {
        return this.handler.appleId;
    }

    public String getPassword() {
        return this.handler.pwd;
    }

    public String getTeamId() {
        return this.teamId;
    }

    public boolean isKeepLoggedIn() {
        return this.handler.keepSignedIn;
    }
}
