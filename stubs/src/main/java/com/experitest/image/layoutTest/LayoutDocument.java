// Stand-in for the maker's image engine: a layout test document.
package com.experitest.image.layoutTest;

public class LayoutDocument {
}
