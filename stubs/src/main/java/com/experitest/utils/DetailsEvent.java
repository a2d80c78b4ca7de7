// Stand-in for the maker's utils library: the details of a selection change, handed to element actions.
package com.experitest.utils;

public class DetailsEvent {
}
