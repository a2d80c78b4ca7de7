// Stand-in for the maker's automation engine: marks the studio as the user interface of the in-process controller.
package com.experitest.image.agent;

public class StudioControllerUI {
}
