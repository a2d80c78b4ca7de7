/*
 * Names each keyle operation with its command-line word; NOT_SUPPORTED has no word and stands for
 * any unknown input.
 */
package talberen.keyle;

/**
 * The operations keyle accepts as its first argument, matched ignoring case.
 */
enum SUPPORTED_COMMANDS {
	VERSION("version"),
	HELP("help"),
	INSTRUMENT("instrument"),
	RESIGN("resign"),
	LIST_PROVISIONS("list-provisions"),
	INFO("info"),
	ENTITLEMENTS("entitlements"),
	NOT_SUPPORTED(null);

	private final String operation;

	SUPPORTED_COMMANDS(String operation) {
		this.operation = operation;
	}

	/**
	 * Checks the constants in declaration order and skips NOT_SUPPORTED's null word. NOT_SUPPORTED
	 * is therefore only the fallback, which also covers a null argument, since
	 * equalsIgnoreCase(null) is false.
	 */
	static SUPPORTED_COMMANDS find(String operation) {
		for (SUPPORTED_COMMANDS command : values()) {
			if (command.operation != null && command.operation.equalsIgnoreCase(operation))
				return command;
		}
		return NOT_SUPPORTED;
	}
}
