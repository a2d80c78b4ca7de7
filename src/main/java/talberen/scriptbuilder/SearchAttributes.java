/*
 * Fixed name lists, kept as public static arrays: locator strategies and element attributes.
 */
package talberen.scriptbuilder;

public class SearchAttributes {
	public static String[] LOCATOR_STRATEGIES = { "name", "id", "xpath",
			"class", "css", "link", "link_part" };

	public static String[] ELEMENT_ATTRIBUTES = { "text", "name", "id", "css",
			"xpath", "alt", "placeholder", "type" };
}
