// Stand-in for the maker's device library: imports the studio's secondary bundled apps at first start.
package com.experitest.device;

public class SecondaryAppImporter {
}
