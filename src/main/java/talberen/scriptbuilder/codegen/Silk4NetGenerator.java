package talberen.scriptbuilder.codegen;

/**
 * 
 *          Script generator for Silk4Net.
 */

public class Silk4NetGenerator extends SilkNetBase {

	/**
     * returns the name of the script generator 
     */
	
	@Override
	public String name() {
		// Only the displayed name differs; code generation is inherited from SilkNetBase.
		return "Silk4Net";
	}
}
