/*
 * Shows the panel's monitors dialog. A visible dialog is brought to the front; otherwise any
 * earlier, hidden dialog is disposed and replaced by a new one for the panel's device, which is
 * made visible on a later event-queue turn.
 */
package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class OpenDialogListener implements ActionListener
{
    final ScreenFramePanel panel;

    OpenDialogListener(ScreenFramePanel screenFramePanel)
    {
        panel = screenFramePanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Bring an open dialog to the front, otherwise create a new one.
        synchronized (this)
        {
            if ((panel.monitorsDialog != null) && (panel.monitorsDialog.isVisible()))
                panel.monitorsDialog.toFront();
            else
            {
                if (panel.monitorsDialog != null)
                    panel.monitorsDialog.dispose();
                panel.monitorsDialog = new MonitorsDialog(panel, false, panel.device);
                SwingUtilities.invokeLater(() -> panel.monitorsDialog.setVisible(true));
            }
        }
    }
}
