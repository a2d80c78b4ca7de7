// Stand-in for the maker's device library: PrimaryAppImporter.
package com.experitest.device;

public class PrimaryAppImporter {
}
