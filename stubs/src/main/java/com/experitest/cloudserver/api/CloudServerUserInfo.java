// Stand-in for the cloud server's API: a user of the cloud server and the role it holds.
package com.experitest.cloudserver.api;

import org.joda.time.DateTime;

public class CloudServerUserInfo {

    private final String userName;
    private final String role;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final DateTime passwordExpires;

    public CloudServerUserInfo(String userName, String role, String firstName, String lastName, String email,
            DateTime passwordExpires) {
        this.userName = userName;
        this.role = role;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.passwordExpires = passwordExpires;
    }

    public String getUserName() {
        return userName;
    }

    public String getRole() {
        return role;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public DateTime getPasswordExpires() {
        return passwordExpires;
    }

    /** True when the password expires within the coming week. */
    public boolean isPasswordAboutToExpire() {
        return passwordExpires != null && passwordExpires.isBefore(new DateTime().plusDays(7));
    }
}
