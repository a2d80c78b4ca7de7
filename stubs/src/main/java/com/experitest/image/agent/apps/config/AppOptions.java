// Stand-in for the maker's automation agent library: AppOptions.
package com.experitest.image.agent.apps.config;

public class AppOptions {
}
