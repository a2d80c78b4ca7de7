// Stand-in for the maker's device library: LanguageFileExtractor.
package com.experitest.device.instrumentation.android;

public class LanguageFileExtractor {
}
