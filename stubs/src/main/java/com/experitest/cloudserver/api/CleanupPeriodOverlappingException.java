// Stand-in for the cloud server's API: a reservation falls into the cleanup period after another reservation.
package com.experitest.cloudserver.api;

import org.joda.time.DateTime;

public class CleanupPeriodOverlappingException extends ReservationTimeOverlappingException {

    private final int maxCleanupMinutes;

    public CleanupPeriodOverlappingException(String message, DateTime myStart, DateTime myEnd,
            String overlapUsername, DateTime overlapStart, DateTime overlapEnd, int maxCleanupMinutes) {
        super(message, myStart, myEnd, overlapUsername, overlapStart, overlapEnd);
        this.maxCleanupMinutes = maxCleanupMinutes;
    }

    public int getMaxDeviceCleanupTimeInMinutes() {
        return maxCleanupMinutes;
    }
}
