// Stand-in for the maker's device library: ElementNameResolver.
package com.experitest.device;

public class ElementNameResolver {
}
