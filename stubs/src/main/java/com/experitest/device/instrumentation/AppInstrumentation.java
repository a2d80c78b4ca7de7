// Stand-in for the maker's device library: AppInstrumentation.
package com.experitest.device.instrumentation;

public class AppInstrumentation {
}
