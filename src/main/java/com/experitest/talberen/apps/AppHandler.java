package com.experitest.talberen.apps;

/**
 * Operations on the applications of a device; the device actions implement it.
 */
public interface AppHandler {
}
