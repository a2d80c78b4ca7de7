// Stand-in for the maker's forms library: a panel that shows a form's fields and operation buttons.
package com.experitest.lcmt.forms.model;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.util.LinkedHashMap;

public interface FormView {
    void setValues(LinkedHashMap<FormField, FieldValue> values);

    void setButtons(FormOperation[] operations);
}
