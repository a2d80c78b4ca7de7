// Stand-in for the maker's support library: one bug report, filed through the client when it is made.
package com.experitest.lcmt.report;

import com.experitest.lcmt.support.bug.session.BugReportSession;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class BugReport {
    private static final Logger log = Logger.getLogger(BugReport.class);

    public BugReport(ReportClient client, BugReportSession session) throws IOException {
        session.start();
        File where = client.submit(session.describe(), session.getAttachments());
        session.terminate();
        log.info("Bug report filed in " + where);
    }
}
