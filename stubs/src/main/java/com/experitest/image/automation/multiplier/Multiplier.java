// Stand-in for the maker's image engine: the multiplier that repeats one device's actions on others; callers only lock on its class while reading a device's role.
package com.experitest.image.automation.multiplier;

public class Multiplier {
}
