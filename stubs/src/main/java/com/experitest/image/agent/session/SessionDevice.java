// Stand-in for the maker's automation agent library: SessionDevice.
package com.experitest.image.agent.session;

public interface SessionDevice {
}
