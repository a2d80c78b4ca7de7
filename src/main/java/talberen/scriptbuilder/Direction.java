/*
 * Steps ArrowKeyNavigationTable takes while searching for an editable cell.
 */
package talberen.scriptbuilder;

public enum Direction {
	Up, Down, Left, Right
}
