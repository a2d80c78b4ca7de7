// Stand-in for the maker's utils library: the kind of a project change, handed to project listeners.
package com.experitest.utils;

public enum ProjectChangeType {
}
