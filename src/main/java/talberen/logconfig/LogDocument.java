/*
 * Collects a batch of element specifications for styled text and newlines, then inserts the whole
 * batch into the document in one operation at a given offset. Callers must call reset before
 * building a new batch, because the list keeps every spec added since the last reset and would
 * insert it again.
 */
package talberen.logconfig;

import java.util.ArrayList;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

public class LogDocument extends DefaultStyledDocument {

	private static final char[] NEWLINE = {'\n'};
	
	private ArrayList elements = null;
	
	public LogDocument() {
		super();
		elements = new ArrayList();
	}

	public void reset() {
		elements = new ArrayList();
	}
	
	public void insertText(String text, AttributeSet attributes){
		AttributeSet newAttrs = attributes.copyAttributes();
		char[] chars = text.toCharArray();
		elements.add(new ElementSpec(newAttrs, ElementSpec.ContentType, chars, 0, text.length()));
	}
	
	public void appendNewline(AttributeSet attrs) {
		elements.add(new ElementSpec(attrs, ElementSpec.ContentType, NEWLINE, 0, 1));
		
		// Each new paragraph takes the attributes of the document's first paragraph.
		AttributeSet newAttrs = getParagraphElement(0).getAttributes();
		
		elements.add(new ElementSpec(null, ElementSpec.EndTagType));
		elements.add(new ElementSpec(newAttrs, ElementSpec.StartTagType));
	}
	
	public void insertElements(int insertionPointBeforeAppend) throws BadLocationException {
		ElementSpec[] els = new ElementSpec[elements.size()];
		elements.toArray(els);
		insert(insertionPointBeforeAppend, els);
	}
}
