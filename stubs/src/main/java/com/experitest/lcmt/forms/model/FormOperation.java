// Stand-in for the maker's forms library: an operation of a form, shown as a button that reports its id to the controller.
package com.experitest.lcmt.forms.model;

import com.experitest.lcmt.form.controller.FormController;

public class FormOperation {
    public final FormController context;
    public final String id;
    public final String title;
    public final boolean enabled;

    public FormOperation(FormController context, String id, String title, boolean enabled) {
        this.context = context;
        this.id = id;
        this.title = title;
        this.enabled = enabled;
    }

    public FormOperation(FormController context, String id, String title) {
        this(context, id, title, true);
    }
}
