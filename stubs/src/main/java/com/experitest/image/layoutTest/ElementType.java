// Stand-in for the maker's image engine: the relations of a layout rule.
package com.experitest.image.layoutTest;

public enum ElementType {
}
