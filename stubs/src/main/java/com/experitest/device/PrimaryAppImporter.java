// Stand-in for the maker's device library: imports the studio's primary bundled apps at first start.
package com.experitest.device;

public class PrimaryAppImporter {
}
