/*
 * Checks a command-line parameter as an integer of zero or more. Zero passes, a negative value
 * raises ParameterException naming the parameter, and non-numeric text makes parseInt throw
 * NumberFormatException.
 */
package talberen;

import com.beust.jcommander.IParameterValidator;
import com.beust.jcommander.ParameterException;

class PositiveIntegerValidator implements IParameterValidator {

    public void validate(String name, String value) {
        int n = Integer.parseInt(value);
        if (n < 0) {
            throw new ParameterException("Parameter " + name
                    + " should be a positive integer (found " + value + ")");
        }
    }
}
