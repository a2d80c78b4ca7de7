// Stand-in for the maker's automation agent library: where run reports are written, under the user's home
// (${user.home}/talberen-reports, or the folder named by the system property "talberen.reports").
package com.experitest.image.agent.report;

import java.io.File;

public class ReportLocations {

    public static File getReportsDirectory() {
        File dir = new File(System.getProperty("talberen.reports", System.getProperty("user.home") + File.separator + "talberen-reports"));
        dir.mkdirs();
        return dir;
    }

    /** The folder of the summary report over all runs. */
    public static File getSummaryReportDirectory() {
        File dir = new File(getReportsDirectory(), "summary");
        dir.mkdirs();
        return dir;
    }
}
