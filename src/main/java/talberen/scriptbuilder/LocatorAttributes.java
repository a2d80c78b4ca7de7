/*
 * Holds fixed lists of attribute names that can identify an element, one array per locator kind: a
 * full set, an iOS set, a text-only set and a name-based set.
 */
package talberen.scriptbuilder;

public class LocatorAttributes {
public static String[] fullLocatorAttributes = {"class", "id", "text", "partial_text", "xpath", "hint",  "contentDescription"};
public static String[] iosLocatorAttributes = {"class", "accessibilityLabel", "accessibilityIdentifier", "text", "partial_text", "placeholder", "xpath"};
public static String[] textLocatorAttributes = {"class", "text", "partial_text"};
public static String[] nameLocatorAttributes = {"class", "text", "partial_text","name","content","xpath"};
}
