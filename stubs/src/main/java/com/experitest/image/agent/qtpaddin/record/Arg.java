// Stand-in for the maker's UFT add-in: one argument of a recorded step.
package com.experitest.image.agent.qtpaddin.record;

public class Arg {

    private final String type;
    private final String value;

    private Arg(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public static Arg ofBoolean(boolean value) {
        return new Arg("Boolean", String.valueOf(value));
    }

    @Override
    public String toString() {
        return type + ":" + value;
    }
}
