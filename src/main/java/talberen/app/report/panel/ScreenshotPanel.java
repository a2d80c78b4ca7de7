/*
 * Builds a tab that shows the registry's report view below a "Report" toggle switch. Each time
 * createContent runs, it installs a new ReportView in the registry controller, built from the
 * studio type cast to Frame, and hides that view's own toolbar. A ResizeListener on the sections
 * panel keeps the report panel sized to the tab, and the toggle's ToggleListener flips whether
 * reporting is enabled on the same controller.
 */
package talberen.app.report.panel;

import com.experitest.image.report.view.ReportView;
import com.experitest.image.report.view.ReportViewRegistry;

import talberen.TalbeRenApp;
import talberen.app.imaging.Theme;
import talberen.app.devicepanel.CollapsiblePanel;
import talberen.app.devicepanel.TabMode;
import talberen.app.devicepanel.ToggleSwitch;
import talberen.app.manualtabs.BaseTabPanel;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ScreenshotPanel extends BaseTabPanel {

    private ToggleSwitch reportButton;

    public ScreenshotPanel(String name, CollapsiblePanel view) {
        super(name, view);
    }

    @Override
    protected JComponent createContent() {

        //Creating new report view
        ReportViewRegistry.getController().setView(new ReportView((Frame) TalbeRenApp.resourceManager.getStudioType()));

        JPanel wrapper = new JPanel(new BorderLayout());

        JPanel reportButtonPanel = new JPanel(new BorderLayout());
        reportButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

        // The view must already be installed by the setView call above, since this reaches it
        // through the registry controller.
        ReportViewRegistry.getController().getView().getPanel().getHeader().getToolBar().setVisible(false);

        reportButton = new ToggleSwitch("Report", new ToggleListener(this), TabMode.NORMAL);

        reportButtonPanel.add(reportButton, BorderLayout.WEST);
        reportButtonPanel.setBackground(Theme.backgroundGray);

        wrapper.add(reportButtonPanel, BorderLayout.NORTH);

        //Adding report view panel
        wrapper.add(ReportViewRegistry.getController().getView().getPanel(), BorderLayout.CENTER);

        addRow(wrapper);
        // A new listener is added on each call, so calling createContent again adds another one.
        sectionsPanel.addComponentListener(new ResizeListener(this));
        return sectionsPanel;
    }

    public ToggleSwitch getReportButton() {
        return reportButton;
    }

}
