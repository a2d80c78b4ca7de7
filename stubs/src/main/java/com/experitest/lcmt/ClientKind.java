// Stand-in for the maker's support library: the kinds of support-server client.
package com.experitest.lcmt;

public enum ClientKind {
    DEFAULT
}
