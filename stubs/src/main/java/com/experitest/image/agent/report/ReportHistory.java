// Stand-in for the maker's automation agent library: the run reports found in the reports folder.
package com.experitest.image.agent.report;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ReportHistory {

    /**
     * Every report folder holding an index.html or index.pdf, oldest first; the summary report
     * is not among them.
     */
    public static List<ReportEntry> getReports() {
        File[] dirs = ReportLocations.getReportsDirectory().listFiles(File::isDirectory);
        List<ReportEntry> reports = new ArrayList<>();
        if (dirs == null) {
            return reports;
        }
        Arrays.sort(dirs, Comparator.comparingLong(File::lastModified));
        for (File dir : dirs) {
            if (dir.getName().equals(ReportLocations.getSummaryReportDirectory().getName())) {
                continue;
            }
            for (String index : new String[] {"index.html", "index.pdf"}) {
                File f = new File(dir, index);
                if (f.isFile()) {
                    reports.add(new ReportEntry(f.getAbsolutePath(), dir.getName()));
                    break;
                }
            }
        }
        return reports;
    }
}
