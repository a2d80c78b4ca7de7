// Stand-in for the maker's Windows Phone agent: the agent, whose logger other classes share.
package com.experitest.image.agent.wp;

public class WpAgent {
}
