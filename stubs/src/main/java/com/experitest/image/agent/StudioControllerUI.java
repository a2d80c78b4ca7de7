// Stand-in for the maker's automation agent library: StudioControllerUI.
package com.experitest.image.agent;

public class StudioControllerUI {
}
