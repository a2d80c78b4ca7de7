// Stand-in for the cloud server's API: one reservation of a device by a user.
package com.experitest.cloudserver.api;

import org.joda.time.DateTime;

public class CloudServerReservationInfo {

    private final String deviceId;
    private final CloudServerUserInfo owner;
    private final String ownerProjectName;
    private final String ownerHost;
    private final DateTime ownershipStart;
    private DateTime ownershipEnd;
    private final long tokens;
    /** Whether the device is cleaned after the reservation; a release without cleanup skips it. */
    private boolean cleanup = true;

    public CloudServerReservationInfo(String deviceId, CloudServerUserInfo owner, String ownerProjectName,
            String ownerHost, DateTime ownershipStart, DateTime ownershipEnd, long tokens) {
        this.deviceId = deviceId;
        this.owner = owner;
        this.ownerProjectName = ownerProjectName;
        this.ownerHost = ownerHost;
        this.ownershipStart = ownershipStart;
        this.ownershipEnd = ownershipEnd;
        this.tokens = tokens;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOwnerUsername() {
        return owner.getUserName();
    }

    public String getOwnerFirstName() {
        return owner.getFirstName();
    }

    public String getOwnerLastName() {
        return owner.getLastName();
    }

    public String getOwnerEmail() {
        return owner.getEmail();
    }

    public String getOwnerProjectName() {
        return ownerProjectName;
    }

    public String getOwnerHost() {
        return ownerHost;
    }

    public DateTime getOwnershipStart() {
        return ownershipStart;
    }

    public DateTime getOwnershipEnd() {
        return ownershipEnd;
    }

    /** Ends the reservation earlier, as a release does. */
    public void setOwnershipEnd(DateTime ownershipEnd) {
        this.ownershipEnd = ownershipEnd;
    }

    public boolean hasCleanup() {
        return cleanup;
    }

    public void setCleanup(boolean cleanup) {
        this.cleanup = cleanup;
    }

    /** The tokens the reservation cost. */
    public long getTokens() {
        return tokens;
    }

    public boolean isActive(DateTime at) {
        return !ownershipStart.isAfter(at) && ownershipEnd.isAfter(at);
    }
}
