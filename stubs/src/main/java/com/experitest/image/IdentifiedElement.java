// Stand-in for the maker's image engine: an element identified in a dump.
package com.experitest.image;

public class IdentifiedElement {
}
