// Stand-in for the maker's device library: ProfileManager.
package com.experitest.device.ios.profile;

public class ProfileManager {
}
