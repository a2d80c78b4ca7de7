// Stand-in for the maker's utils library: where a model change came from, handed to model listeners.
package com.experitest.utils;

public class ChangeContext {
}
