// Stand-in for the cloud server's API: the user's tokens do not cover the reservation.
package com.experitest.cloudserver.api;

public class NotEnoughTokensException extends CloudServerRuntimeException {

    public NotEnoughTokensException(String message) {
        super(message);
    }
}
