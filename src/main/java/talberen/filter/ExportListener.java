package talberen.filter;

import talberen.panels.DeviceActions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Listener for the Export button.
class ExportListener implements ActionListener
{
    final FilterPanel panel;

    ExportListener(FilterPanel panel)
    {
        this.panel = panel;
    }

    /**
     * Runs on the event dispatch thread; the file is written in a background worker so the
     * interface does not block.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Ask file name where we should save the report.
        String path = DeviceActions.chooseLogSavePath(panel.device);

        // No path was chosen.
        if (path == null) return;

        new ExportWorker(this,path).execute();
    }
}
