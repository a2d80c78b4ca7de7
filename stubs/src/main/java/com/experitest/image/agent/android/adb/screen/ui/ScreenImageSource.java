// Stand-in for the maker's Android screen UI: something that captures a device's screen image.
package com.experitest.image.agent.android.adb.screen.ui;

import java.awt.image.BufferedImage;

public interface ScreenImageSource {

    BufferedImage captureImage();
}
