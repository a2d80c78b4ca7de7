// Stand-in for the maker's forms library: the title, size, operations and help link of a form dialog.
package com.experitest.lcmt.form.view.swing;

import com.experitest.lcmt.forms.model.FormOperation;

import java.awt.Dimension;

public interface FormDescriptor {
    String getFormTitle();

    Dimension getFormSize();

    FormOperation[] getFormOperations();

    String getHelpLinkText();

    String getHelpLinkURL();
}
