// Stand-in for the maker's device library: a developer-portal account the user registered (an
// Apple ID with one of its teams).
package com.experitest.device.ios.profile.devportal.accounts;

import xign.client.entity.team.ADPTeam;

public class DevPortalAccount {
    private final AccountId id;
    private ADPTeam team;

    public DevPortalAccount(AccountId id) {
        this.id = id;
    }

    public AccountId getId() {
        return id;
    }

    public String getAppleId() {
        return id.getAppleId();
    }

    public String getTeamId() {
        return id.getTeamId();
    }

    /** The team of the account, or null when it is not known. */
    public ADPTeam getTeam() {
        return team;
    }

    public void setTeam(ADPTeam team) {
        this.team = team;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
