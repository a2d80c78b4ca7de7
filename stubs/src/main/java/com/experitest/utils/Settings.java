// Stand-in for the maker's utils library: the settings a project starts with, handed to start listeners.
package com.experitest.utils;

public class Settings {
}
