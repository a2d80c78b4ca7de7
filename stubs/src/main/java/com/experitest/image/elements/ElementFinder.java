// Stand-in for the maker's image engine: finds elements in an element dump.
package com.experitest.image.elements;

public class ElementFinder {
}
