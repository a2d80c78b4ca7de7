/*
 * Text field whose document filters input to integers, with isValid reporting whether the current
 * text parses as an int.
 */
package talberen.scriptbuilder;

import com.google.common.primitives.Ints;

import javax.swing.JTextField;
import javax.swing.text.Document;

@SuppressWarnings("serial")
class IntegerTextField extends JTextField {

	public IntegerTextField() {
	}

	@Override
	protected Document createDefaultModel() {
		return new IntegerDocument(this);
	}

	@Override
	public boolean isValid() {
		try {
			if (getText() == null) {
				return false;
			}
			// Empty text, a lone "-" or an out-of-range number all make tryParse return null, so
			// the field reports itself invalid.
			Integer val = Ints.tryParse(getText());
			if (val == null) {
				return false;
			}
			return true;
		} catch (NullPointerException npe) {
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
}
