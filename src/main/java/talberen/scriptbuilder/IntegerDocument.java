/*
 * Document for IntegerTextField that rejects inserted text unless it is a lone minus sign or
 * parses as an int.
 */
package talberen.scriptbuilder;

import com.google.common.primitives.Ints;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

@SuppressWarnings("serial")
class IntegerDocument extends PlainDocument {
	final IntegerTextField textField;

	IntegerDocument(IntegerTextField integerTextField2) {
		textField = integerTextField2;
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null) {
			return;
		}
		// A lone "-" has to be let through so a negative number can be typed, since
		// Ints.tryParse("-") returns null.
		if ("-".equals(str)) {
			super.insertString(offs, str, a);
			return;
		}
		// tryParse returns null for non-numbers and for overflow, so "a" and "2147483648" are
		// refused while "42" is inserted.
		Integer result = Ints.tryParse(str);
		if (result != null && (getText(0, getLength()) != null || Ints.tryParse(getText(0, getLength())) != null)) {
			super.insertString(offs, str, a);
		}
	}
}
