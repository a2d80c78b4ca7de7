// Stand-in for the maker's image engine: a dump of the elements of a screen.
package com.experitest.image.dump;

public class ElementSource {
}
