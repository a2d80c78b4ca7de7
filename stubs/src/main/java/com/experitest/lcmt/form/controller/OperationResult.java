// Stand-in for the maker's forms library: a controller's answer to a value change (controllers return none).
package com.experitest.lcmt.form.controller;

public final class OperationResult {
}
