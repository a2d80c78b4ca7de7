// Stand-in for the maker's forms library: where a form panel goes and which operations it offers.
package com.experitest.lcmt.forms.view.section;

import com.experitest.lcmt.forms.model.FormOperation;

import javax.swing.JComponent;

public abstract class FormSection {

    public abstract JComponent getContainer();

    public abstract Object getConstraints();

    public abstract FormOperation[] getFormOperations();
}
