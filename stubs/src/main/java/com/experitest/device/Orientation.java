// Stand-in for the maker's device library: the orientation of a device's screen.
package com.experitest.device;

public enum Orientation {
    PORTRAIT("Portrait"), LANDSCAPE("Landscape"), REVERSE_LANDSCAPE("ReverseLandscape"), AUTO_ROTATE("AutoRotate");

    private final String name;

    Orientation(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
