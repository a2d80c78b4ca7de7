// Stand-in for the maker's automation agent library: AppOption.
package com.experitest.image.agent.apps;

public enum AppOption {
    ;
}
