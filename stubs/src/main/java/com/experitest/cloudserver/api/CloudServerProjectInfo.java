// Stand-in for the cloud server's API: a project a user works in.
package com.experitest.cloudserver.api;

public class CloudServerProjectInfo {

    private final String name;

    public CloudServerProjectInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CloudServerProjectInfo && name.equals(((CloudServerProjectInfo) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
