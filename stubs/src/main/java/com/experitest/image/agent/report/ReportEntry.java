// Stand-in for the maker's automation agent library: one run report, by the location of its index file.
package com.experitest.image.agent.report;

public class ReportEntry {

    public final String location;
    public final String name;

    public ReportEntry(String location, String name) {
        this.location = location;
        this.name = name;
    }
}
