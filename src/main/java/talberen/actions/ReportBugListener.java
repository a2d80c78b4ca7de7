/*
 * Action listener that starts a ReportBugWorker on each event. The logger and the single
 * bug-report session are static and shared by every listener and worker.
 */
package talberen.actions;

import com.experitest.lcmt.support.bug.session.BugReportSession;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.log4j.Logger;

public class ReportBugListener implements ActionListener {

    static final Logger log = Logger.getLogger(ReportBugListener.class);

    static final BugReportSession reporter = new BugReportSession();

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        new ReportBugWorker(this).execute();
    }

}
