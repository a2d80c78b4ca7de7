// Stand-in for the maker's device library: SigningCertificate.
package com.experitest.device.instrumentation.ios;

public class SigningCertificate {
}
