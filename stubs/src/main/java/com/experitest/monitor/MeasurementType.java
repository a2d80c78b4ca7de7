// Stand-in for the maker's monitoring library: what a monitor sample measures.
package com.experitest.monitor;

public enum MeasurementType {
	CPU, MEMORY
}
