// Stand-in for the maker's utils library: the command set a scenario is opened with.
package com.experitest.utils;

public class CommandModel {
}
