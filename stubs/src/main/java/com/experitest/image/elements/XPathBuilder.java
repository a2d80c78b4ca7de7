// Stand-in for the maker's image engine: builds XPath expressions for dumped elements.
package com.experitest.image.elements;

public class XPathBuilder {
}
