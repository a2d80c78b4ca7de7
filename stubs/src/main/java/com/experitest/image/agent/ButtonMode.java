// Stand-in for the maker's automation agent library: which of its two actions a two-way device button sends next.
package com.experitest.image.agent;

public enum ButtonMode {
    FIRST,
    SECOND
}
