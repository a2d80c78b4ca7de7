// Refusing licence stand-in (the maker's licence client library): the features a licence can grant; none is ever granted.
package com.experitest.licenseutil;

public enum LicenseFeature {
    ANDROID, IOS, BLACKBERRY, WINDOWS_PHONE, DESIGN, EXECUTION, ASIAN_OCR, NON_ENGLISH_OCR,
    ECLIPSE_ADDON, VS_ADDON, UTF_ADDON, CSHARP_EXPORT, JAVA_EXPORT
}
