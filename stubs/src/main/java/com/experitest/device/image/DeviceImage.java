// Stand-in for the maker's device library: DeviceImage, a screen image taken from a device.
package com.experitest.device.image;

import java.awt.image.BufferedImage;
import java.io.File;

public class DeviceImage {

    private final BufferedImage image;
    private final long time;
    private final File file;
    private final String deviceName;

    public DeviceImage(BufferedImage image, long time, File file, String deviceName) {
        this.image = image;
        this.time = time;
        this.file = file;
        this.deviceName = deviceName;
    }

    public BufferedImage getImage() {
        return image;
    }

    @Override
    public String toString() {
        return deviceName + (file == null ? "" : " " + file.getName()) + (time < 0 ? "" : " @" + time);
    }
}
