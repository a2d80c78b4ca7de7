// Stand-in for the maker's forms library: the kind of editor a field gets.
package com.experitest.lcmt.forms.model;

public enum FieldType {
    TEXT, PASSWORD, CHOICE, CHECKBOX, SEPARATOR
}
