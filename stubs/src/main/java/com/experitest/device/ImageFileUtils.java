// Stand-in for the maker's device library: tells image files by name.
package com.experitest.device;

import java.util.Arrays;

import javax.imageio.ImageIO;

public class ImageFileUtils {
    /** True when the file's extension is one the JDK's image readers know. */
    public static boolean isImageFile(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 && Arrays.asList(ImageIO.getReaderFileSuffixes())
                .contains(fileName.substring(dot + 1).toLowerCase());
    }
}
