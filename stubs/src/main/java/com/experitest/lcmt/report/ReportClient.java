// Stand-in for the maker's support library: a client that takes bug reports.
package com.experitest.lcmt.report;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface ReportClient {
    /** Files the report with its attachments and returns where it was filed. */
    File submit(String report, List<File> attachments) throws IOException;
}
