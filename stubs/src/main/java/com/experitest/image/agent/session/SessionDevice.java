// Stand-in for the maker's automation agent library: a device opened for a session, which stays open until the session closes it.
package com.experitest.image.agent.session;

public interface SessionDevice {

    /** True once the session has closed the device. */
    boolean isClose();
}
