// Stand-in for the maker's forms library: the Swing editor built for one field.
package com.experitest.lcmt.forms.model;

import javax.swing.JComponent;

public class FieldEditor {
    public final JComponent component;

    public FieldEditor(JComponent component) {
        this.component = component;
    }
}
