package talberen.scriptbuilder.codegen;

/**
 * 
 *         Script generator for Silk4J.
 */

public class Silk4JGenerator extends JUnit4Generator {
	/**
     * returns the name of the script generator 
     */
	
	@Override
	public String name() {
		// Only the displayed name differs; code generation is inherited from JUnit4Generator.
		return "Silk4J";
	}
}
