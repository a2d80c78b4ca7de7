package talberen.filter;

import talberen.AppDialog;

import java.awt.Frame;

/**
 * A dialog type of its own that only passes its arguments through to AppDialog.
 */
final class FilterDialog extends AppDialog
{
    FilterDialog(Frame frame, boolean embedded)
    {
        super(frame, embedded);
    }
}
