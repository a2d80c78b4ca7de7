// Stand-in for the maker's forms library: a window showing a form described by a descriptor.
package com.experitest.lcmt.form.view.swing;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

public interface FormView {
    void setFormDescriptor(FormDescriptor descriptor);

    /** Shows a progress message; a negative percent shows an indeterminate bar. */
    void showProgress(String message, int percent);

    void setValues(LinkedHashMap<FormField, FieldValue> values);

    void terminate();
}
