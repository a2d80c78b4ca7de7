// Stand-in for the maker's forms library: the value of a field (a text, a tick, or a chosen item).
package com.experitest.lcmt.ui.form;

import com.experitest.lcmt.form.controller.ValueType;

public class FieldValue {
    public final String string;
    public final boolean checked;
    public final Object value;

    private FieldValue(String string, boolean checked, Object value) {
        this.string = string;
        this.checked = checked;
        this.value = value;
    }

    public static FieldValue of(String string) {
        return new FieldValue(string, false, string);
    }

    public static FieldValue of(boolean checked) {
        return new FieldValue(null, checked, checked);
    }

    /** A list value: the chosen item, or the key or name of the item to choose. */
    public static FieldValue of(Object value) {
        return new FieldValue(value == null ? null : String.valueOf(value), false, value);
    }

    public Object get(ValueType type) {
        switch (type) {
            case SELECTED_ITEM:
                return value;
            default:
                throw new IllegalArgumentException(String.valueOf(type));
        }
    }
}
