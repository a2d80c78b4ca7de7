// Stand-in for the maker's device library: the key of a developer-portal account (Apple ID and team).
package com.experitest.device.ios.profile.devportal.accounts;

import java.util.Objects;

public final class AccountId {
    private final String appleId;
    private final String teamId;

    private AccountId(String appleId, String teamId) {
        this.appleId = appleId;
        this.teamId = teamId;
    }

    public static AccountId of(String appleId, String teamId) {
        return new AccountId(appleId, teamId);
    }

    public String getAppleId() {
        return appleId;
    }

    public String getTeamId() {
        return teamId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AccountId && Objects.equals(appleId, ((AccountId) o).appleId)
                && Objects.equals(teamId, ((AccountId) o).teamId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appleId, teamId);
    }

    @Override
    public String toString() {
        return appleId + " (" + teamId + ")";
    }
}
