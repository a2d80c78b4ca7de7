/*
 * Runs the export off the event thread: it takes the controller's log text, writes it to the
 * chosen path and reveals the file. Any exception goes to DeviceActions.showLogError, and done()
 * does nothing.
 */
package talberen.filter;

import talberen.panels.DeviceActions;

import javax.swing.SwingWorker;

class ExportWorker extends SwingWorker<Void, Void>
{
    final String path;
    final ExportListener listener;

    ExportWorker(ExportListener listener,String path)
    {
        this.listener = listener;
        this.path = path;
    }

    public Void doInBackground()
    {
        try {
            String asString = listener.panel.controller.getAsString();
            DeviceActions.writeTextFile(path,asString);
            DeviceActions.revealInFileManager(path);
        } catch(Exception e) {
            DeviceActions.showLogError(e);
        }

        return null;
    }

    public void done()
    {
    }
}
