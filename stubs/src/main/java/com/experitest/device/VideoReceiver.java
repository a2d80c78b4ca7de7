// Stand-in for the maker's device library: receives the video stream of a device's screen. The
// stand-in host's devices stream no video (their screens are images), so a receiver never runs.
package com.experitest.device;

public class VideoReceiver {
    private volatile boolean receiving;

    /** Whether no video is being received. */
    public boolean isStopped() {
        return !receiving;
    }
}
