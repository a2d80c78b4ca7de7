// Stand-in for the maker's image engine: the key of an identified element.
package com.experitest.image.layoutTest;

public class ElementKey {
}
