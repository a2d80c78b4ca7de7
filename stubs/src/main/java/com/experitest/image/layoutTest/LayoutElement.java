// Stand-in for the maker's image engine: an element of a layout rule.
package com.experitest.image.layoutTest;

public class LayoutElement {
}
