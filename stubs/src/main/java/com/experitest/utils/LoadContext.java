// Stand-in for the maker's utils library: how a model was loaded, handed to load listeners.
package com.experitest.utils;

public class LoadContext {
}
