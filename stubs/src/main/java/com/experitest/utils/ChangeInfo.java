// Stand-in for the maker's utils library: what changed in a recorded scene, handed to scene listeners.
package com.experitest.utils;

public class ChangeInfo {
}
