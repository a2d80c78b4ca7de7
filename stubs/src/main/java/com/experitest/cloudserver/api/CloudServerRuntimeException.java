// Stand-in for the cloud server's API: the error a server call fails with.
package com.experitest.cloudserver.api;

public class CloudServerRuntimeException extends RuntimeException {

    public CloudServerRuntimeException(String message) {
        super(message);
    }
}
