// Stand-in for the maker's device library: InstrumentationUtils.
package com.experitest.device.instrumentation.android;

public class InstrumentationUtils {
}
