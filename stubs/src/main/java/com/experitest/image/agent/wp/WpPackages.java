// Stand-in for the maker's Windows Phone agent: which files are Windows Phone app packages.
package com.experitest.image.agent.wp;

public class WpPackages {

    /** Takes a lower-case file name. */
    public static boolean isPackageFile(String name) {
        return name.endsWith(".xap") || name.endsWith(".appx") || name.endsWith(".appxbundle");
    }
}
