// Stand-in for the maker's device library: instruments Android apps.
package com.experitest.device.instrumentation.android;

public class InstrumentationUtils {
}
