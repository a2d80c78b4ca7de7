// Stand-in for the maker's forms library: what happened to a field value.
package com.experitest.lcmt.form.controller;

public enum Operation {
    /** Text typed or a box ticked. */
    UPDATED,
    /** Text confirmed with Enter or by leaving the field. */
    COMMITTED,
    /** An item chosen in a list. */
    VALUE_SELECTED
}
