// Stand-in for the maker's device library: IosAppLocator.
package com.experitest.device;

public class IosAppLocator {
}
