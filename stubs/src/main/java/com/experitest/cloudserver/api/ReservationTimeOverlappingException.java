// Stand-in for the cloud server's API: a reservation overlaps another user's reservation of the device.
package com.experitest.cloudserver.api;

import org.joda.time.DateTime;

public class ReservationTimeOverlappingException extends CloudServerRuntimeException {

    private final DateTime myStart;
    private final DateTime myEnd;
    private final String overlapUsername;
    private final DateTime overlapStart;
    private final DateTime overlapEnd;

    public ReservationTimeOverlappingException(String message, DateTime myStart, DateTime myEnd,
            String overlapUsername, DateTime overlapStart, DateTime overlapEnd) {
        super(message);
        this.myStart = myStart;
        this.myEnd = myEnd;
        this.overlapUsername = overlapUsername;
        this.overlapStart = overlapStart;
        this.overlapEnd = overlapEnd;
    }

    public DateTime getMyStartDateTime() {
        return myStart;
    }

    public DateTime getMyEndDateTime() {
        return myEnd;
    }

    public String getOverlapUsername() {
        return overlapUsername;
    }

    public DateTime getOverlapStartDateTime() {
        return overlapStart;
    }

    public DateTime getOverlapEndDateTime() {
        return overlapEnd;
    }
}
