/*
 * Validates a command-line parameter value. The whole value must match \w+, so null, empty or any
 * value with other characters raises a ParameterException naming the parameter.
 */
package talberen;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;

import java.util.regex.Pattern;

class LettersDigitsValidator implements IParameterValidator {

	private final static Pattern wordPattern = Pattern.compile("\\w+");

	public void validate(String name, String value) {
		if (value == null || !wordPattern.matcher(value).matches()) {
			throw new ParameterException("Parameter " + name + " should contain only letters and digits (found " + value + ")");
		}

	}

}
