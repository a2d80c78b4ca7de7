// Stand-in for the maker's device library: DeveloperProfileLogic.
package com.experitest.device.instrumentation.ios;

public class DeveloperProfileLogic {
}
