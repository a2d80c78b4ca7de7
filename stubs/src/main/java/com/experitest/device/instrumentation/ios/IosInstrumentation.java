// Stand-in for the maker's device library: IosInstrumentation.
package com.experitest.device.instrumentation.ios;

public class IosInstrumentation {
}
