package talberen.filter;

import talberen.BaseDialog;

import java.awt.Frame;

/**
 * A dialog type of its own that only passes its arguments through to BaseDialog.
 */
final class FilterDialog extends BaseDialog
{
    FilterDialog(Frame frame, boolean embedded)
    {
        super(frame, embedded);
    }
}
