// Stand-in for the maker's forms library: the parts of a field value that can be read.
package com.experitest.lcmt.form.controller;

public enum ValueType {
    SELECTED_ITEM
}
