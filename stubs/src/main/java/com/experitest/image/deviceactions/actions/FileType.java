// Stand-in for the maker's device actions: the kinds of file a device action takes.
package com.experitest.image.deviceactions.actions;

public enum FileType {
	APPLICATION, IMAGE, AUDIO
}
