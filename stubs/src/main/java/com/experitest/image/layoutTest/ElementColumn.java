// Stand-in for the maker's image engine: the columns of a layout rule.
package com.experitest.image.layoutTest;

public enum ElementColumn {
}
