/*
 * Extends Icons with a private constructor that gives each instance a fresh String-to-ImageIcon
 * cache, a static instance slot and an empty main.
 */
package talberen.lnf;

import java.util.HashMap;

import javax.swing.ImageIcon;

public class IconsFactory extends Icons {
	private IconsFactory()
	{
		iconCache = new HashMap();
	}
	private HashMap<String, ImageIcon> iconCache = new HashMap<String, ImageIcon>();
    private static IconsFactory instance = null;
    

	public static void main(String[] args) {
	}

}
