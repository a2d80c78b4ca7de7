// Stand-in for the maker's mock library: the answers a mocked device authentication (fingerprint, face) can give.
package com.experitest.mock.auth;

public enum MockAuthenticationResponse {
	AUTHENTICATION_SUCCEEDED, AUTHENTICATION_FAILED, USER_CANCEL, USER_FALLBACK, SYSTEM_CANCEL, NOT_ENROLLED, LOCKOUT
}
