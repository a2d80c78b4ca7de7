// Stand-in for the maker's automation agent library: Controller.
package com.experitest.image.agent;

public class Controller {
}
