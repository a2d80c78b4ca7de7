// Stand-in for the maker's device library: takes the language files out of an Android app.
package com.experitest.device.instrumentation.android;

public class LanguageFileExtractor {
}
