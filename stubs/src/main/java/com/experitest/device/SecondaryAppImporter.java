// Stand-in for the maker's device library: SecondaryAppImporter.
package com.experitest.device;

public class SecondaryAppImporter {
}
