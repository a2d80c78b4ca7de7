// Stand-in for the maker's device library: the orientations a script can set.
package com.experitest.device;

public class ScreenOrientation {
    public static String[] getValues() {
        Orientation[] all = Orientation.values();
        String[] names = new String[all.length];
        for (int i = 0; i < all.length; i++) {
            names[i] = all[i].getName();
        }
        return names;
    }
}
