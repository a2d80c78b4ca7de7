/*
 * Disposes the dialog when its action fires; createDialog wires it to the Close button, which then
 * reaches WindowCloseListener.
 */
package talberen.filter;

import talberen.AppDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeListener implements ActionListener
{
    final AppDialog dialog;

    DisposeListener(AppDialog dialog)
    {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        dialog.dispose();
    }
}
