// Stand-in for the maker's support library: gathers what a bug report sends (machine details and the log files).
package com.experitest.lcmt.support.bug.session;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;

public class BugReportSession {
    private final List<File> attachments = new ArrayList<>();
    private Date started;

    /** Starts a report: notes the time and takes the current log files. */
    public synchronized void start() {
        attachments.clear();
        started = new Date();
        Enumeration<?> appenders = Logger.getRootLogger().getAllAppenders();
        while (appenders.hasMoreElements()) {
            Appender a = (Appender) appenders.nextElement();
            if (a instanceof FileAppender && ((FileAppender) a).getFile() != null) {
                File f = new File(((FileAppender) a).getFile());
                if (f.isFile())
                    attachments.add(f);
            }
        }
    }

    public synchronized List<File> getAttachments() {
        return Collections.unmodifiableList(new ArrayList<>(attachments));
    }

    public synchronized String describe() {
        return "Reported: " + started + "\n"
                + "User: " + System.getProperty("user.name") + "\n"
                + "OS: " + System.getProperty("os.name") + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")\n"
                + "Java: " + System.getProperty("java.version") + " " + System.getProperty("java.vendor") + "\n"
                + "Attachments: " + attachments.size() + "\n";
    }

    /** Ends the report and drops what it gathered. */
    public synchronized void terminate() {
        attachments.clear();
        started = null;
    }
}
