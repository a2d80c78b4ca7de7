/*
 * The two supported commands; their names serve as JCommander command names and as the command=
 * value in URIs.
 */
package talberen;

public enum CommandType {
	RESERVE, RELEASE
}
