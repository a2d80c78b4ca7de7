// Stand-in for the maker's utils library: how a model was reset, handed to reset listeners.
package com.experitest.utils;

public enum ResetOption {
}
