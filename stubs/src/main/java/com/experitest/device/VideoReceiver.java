// Stand-in for the maker's device library: VideoReceiver.
package com.experitest.device;

public class VideoReceiver {
}
