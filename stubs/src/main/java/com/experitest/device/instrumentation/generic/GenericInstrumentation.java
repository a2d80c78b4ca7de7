// Stand-in for the maker's device library: GenericInstrumentation.
package com.experitest.device.instrumentation.generic;

public class GenericInstrumentation {
}
