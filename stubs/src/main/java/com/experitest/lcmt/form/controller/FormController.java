// Stand-in for the maker's forms library: the owner of a form, told of every value change and operation.
package com.experitest.lcmt.form.controller;

import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

public interface FormController {
    OperationResult valueChanged(Operation changeType, FormField field, FieldValue value, Object source);

    void operationPerformed(String operationId, Object source);
}
