// Stand-in for the maker's forms library: one field of a form (label, key, kind, choices), reporting edits to its controller.
package com.experitest.lcmt.ui.form;

import com.experitest.lcmt.form.controller.FormController;
import com.experitest.lcmt.forms.model.FieldType;

import java.util.Vector;

public class FormField {
    public final FormController context;
    public final String fieldName;
    public final Object key;
    public final FieldType type;
    public final boolean required;
    public final String hint;
    /** Whether a text can be typed; null keeps the editor's own default. */
    public final Boolean editable;
    public final Vector<?> options;
    /** Shown when the form gives no value for the field. */
    public final Object defaultValue;
    public final boolean enabled;
    /** The text of a check box. */
    public final String text;

    private FormField(FormController context, String fieldName, Object key, FieldType type, boolean required, String hint,
                      Boolean editable, Vector<?> options, Object defaultValue, boolean enabled, String text) {
        this.context = context;
        this.fieldName = fieldName;
        this.key = key;
        this.type = type;
        this.required = required;
        this.hint = hint;
        this.editable = editable;
        this.options = options;
        this.defaultValue = defaultValue;
        this.enabled = enabled;
        this.text = text;
    }

    /** A text field, or a list field when options are given. */
    public static FormField create(FormController context, String fieldName, Object key, boolean required, String hint,
                                   Boolean editable, Vector<?> options, Object defaultValue, boolean enabled) {
        return new FormField(context, fieldName, key, options == null ? FieldType.TEXT : FieldType.CHOICE, required, hint,
                editable, options, defaultValue, enabled, null);
    }

    public static FormField create(FormController context, String fieldName, Object key, boolean required, String hint,
                                   Boolean editable, Vector<?> options, Object defaultValue, FieldType type, boolean enabled) {
        return new FormField(context, fieldName, key, type, required, hint, editable, options, defaultValue, enabled, null);
    }

    /** A check box showing text, ticked by default when checked is set. */
    public static FormField create(FormController context, Object key, String fieldName, String text, boolean checked,
                                   boolean enabled) {
        return new FormField(context, fieldName, key, FieldType.CHECKBOX, false, null, null, null, checked, enabled, text);
    }

    public static FormField separator() {
        return new FormField(null, null, null, FieldType.SEPARATOR, false, null, null, null, null, false, null);
    }
}
