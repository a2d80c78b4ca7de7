// Stand-in for the maker's device library: ForegroundListener.
package com.experitest.device.state;

public interface ForegroundListener {
}
