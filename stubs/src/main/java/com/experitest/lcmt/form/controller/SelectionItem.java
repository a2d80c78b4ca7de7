// Stand-in for the maker's forms library: one choice of a list field.
package com.experitest.lcmt.form.controller;

import java.util.Objects;

import javax.swing.Icon;

public class SelectionItem {
    public final Object key;
    private final Object value;
    public String displayName;
    private Icon icon;

    public SelectionItem(Object key, Object value, String displayName, Icon icon) {
        this.key = key;
        this.value = value;
        this.displayName = displayName;
        this.icon = icon;
    }

    public Object getValue() {
        return value;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public Icon getIcon() {
        return icon;
    }

    /** Items are the same choice when their keys are equal. */
    @Override
    public boolean equals(Object o) {
        return o instanceof SelectionItem && Objects.equals(key, ((SelectionItem) o).key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }

    @Override
    public String toString() {
        return displayName;
    }
}
