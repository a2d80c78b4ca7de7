// Stand-in for the cloud server's API: a reservation is longer than the project allows.
package com.experitest.cloudserver.api;

import org.joda.time.DateTime;

public class MaxReservationTimeExceededException extends CloudServerRuntimeException {

    private final DateTime start;
    private final DateTime end;
    private final int maxHours;

    public MaxReservationTimeExceededException(String message, DateTime start, DateTime end, int maxHours) {
        super(message);
        this.start = start;
        this.end = end;
        this.maxHours = maxHours;
    }

    public DateTime getReservationStartDateTime() {
        return start;
    }

    public DateTime getReservationEndDateTime() {
        return end;
    }

    public int getMaxReservationTimeInHours() {
        return maxHours;
    }
}
