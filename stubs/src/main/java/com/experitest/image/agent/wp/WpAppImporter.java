// Stand-in for the maker's automation agent library: WpAppImporter.
package com.experitest.image.agent.wp;

public class WpAppImporter {
}
