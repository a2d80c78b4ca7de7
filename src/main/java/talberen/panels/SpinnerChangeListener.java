/*
 * Copies the tolerance spinner value onto the element and schedules a refresh.
 */
package talberen.panels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SpinnerChangeListener implements ChangeListener
{
    final ElementDialog dialog;

    SpinnerChangeListener(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(ChangeEvent event)
    {
        try
        {
            // The value must be an Integer. Any throwable is printed and swallowed, and the
            // refresh is skipped.
            dialog.getElement().setTolerance(((Integer)dialog.toleranceSpinner.getValue()).intValue());
            dialog.refreshLater();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
}
