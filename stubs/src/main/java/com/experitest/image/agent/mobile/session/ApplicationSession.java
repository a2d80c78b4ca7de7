// Stand-in for the maker's automation agent library: ApplicationSession.
package com.experitest.image.agent.mobile.session;

public class ApplicationSession {
}
