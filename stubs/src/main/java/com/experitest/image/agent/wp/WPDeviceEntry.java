// Stand-in for the maker's automation agent library: WPDeviceEntry.
package com.experitest.image.agent.wp;

public class WPDeviceEntry {
}
