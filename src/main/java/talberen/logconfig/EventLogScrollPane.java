/*
 * Shows log text in a read-only text area inside a scroll pane, appending each message as styled
 * lines and keeping the total near a configured line limit. Each append builds a batch in a
 * LogDocument and trims the oldest lines if the limit would be exceeded. It then inserts the batch
 * at the end and, when the facade reports auto-scroll, moves the caret to the bottom.
 * ScrollWheelListener replaces the scroll bar's default wheel listeners.
 */
package talberen.logconfig;

import com.experitest.talberen.model.UserPreferences;
import com.experitest.talberen.model.SettingsKey;

import talberen.logfacade.EventLogFacade;
import talberen.lnf.LnfProperties;

import java.awt.Color;
import java.awt.event.MouseWheelListener;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Implement the EventLog section of TalbeRen
 *
 */
public class EventLogScrollPane extends JScrollPane 
{
	/**
	 * Static, so the value read from user preferences by the most recently built pane applies to
	 * every pane.
	 */
	private static int maxLines = 10000;

	private JTextArea textArea = new JTextArea();
	
	public EventLogScrollPane()
	{
		getVerticalScrollBar().setUnitIncrement(16);
		getVerticalScrollBar().setAutoscrolls(true);
		
		maxLines = UserPreferences.getInstance().getInt(SettingsKey.MAX_EVENT_LOG_SIZE);
		for (MouseWheelListener listener : this.getVerticalScrollBar().getMouseWheelListeners()) 
		{
			this.getVerticalScrollBar().removeMouseWheelListener(listener);
		}
		
		getVerticalScrollBar().addMouseWheelListener(new ScrollWheelListener(this));
		
		textArea.setName("logTextArea");
		textArea.setDocument(new LogDocument());
		textArea.setFont(LnfProperties.getInstance().getHeaderFont());
		textArea.setForeground(LnfProperties.getInstance().getForegroundColor());
		
		textArea.setEditable(false);
		textArea.setBorder(BorderFactory.createEmptyBorder(0, 11, 0, 0));
		
		setViewportBorder(null);
		setBorder(null);

		setViewportView(textArea);
	}

	public void append(String str, Color col)
	{
		appendColored(col, str);
	}
	
	public void appendColored(Color col, String msg)
	{
		AttributeSet set = StyleContext.getDefaultStyleContext().addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Foreground, col);
		try 
		{
			// The line count is taken before anything is trimmed or inserted, and it feeds the
			// limit check below.
			int lineCount = textArea.getLineCount();
			LogDocument document = (LogDocument) textArea.getDocument();
			document.reset();
			int i = 0;
			boolean isMaxLinesReached = false;
			String[] lines = msg.split("\n");
			i = lines.length;
			if(i > maxLines)
			{
				isMaxLinesReached = true;
				// Four lines are held back from the message for the warning block written below.
				i = maxLines - 4; 
			}
			
			for (int j = 0; j < i; j++) 
			{
				if(Color.RED.equals(col))
				{
					lines[j] = "ERROR: ---->\t" + lines[j];
				}
				document.insertText(lines[j], set);
				document.appendNewline(set);
			}
			
			if(isMaxLinesReached)
			{
				document.appendNewline(set);
				document.insertText("WARNING ---> Command output is too long, only " + maxLines + " lines can be printed to seeTest console.", set);
				document.appendNewline(set);
				document.appendNewline(set);
				document.insertText("You can configure the amount of lines printed by adding the following:", set);
				document.appendNewline(set);
				document.insertText("max.event.log.size = YOUR_SIZE  to app.properties file or clean the log.", set);
				i += 4;
			}
			// Example: with a limit of 10000, 9990 existing lines and a 20-line message, 20 + 9990
			// exceeds the limit, and trimOldLines(20) removes the first 10 lines.
			if ((i + lineCount) > maxLines) 
			{
				trimOldLines(i);
			}
			// This is read after trimming so the batch is inserted at the current end of the text.
			int insertionPointBeforeAppend = textArea.getDocument().getLength();
			document.appendNewline(set);
			document.insertElements(insertionPointBeforeAppend);
			textArea.setDocument(document);
		}
		catch(BadLocationException e)
		{
			
		}
		
		if (EventLogFacade.INSTANCE.isAutoScroll()){
			textArea.setCaretPosition(textArea.getDocument().getLength());
		}
	}

	protected void trimOldLines(int i) {
		int documentLength = 0;
		int linesToTrim = textArea.getLineCount() - maxLines + i;

		try {
			// This is the offset just past the last line to drop; if it cannot be found, the
			// length stays 0 and nothing is removed.
			documentLength = textArea.getLineEndOffset(linesToTrim - 1);
		} catch (BadLocationException e) {
			// ignore we start with a zero documentLength anyway
		}
		textArea.replaceRange("", 0, documentLength);
	}

	protected void clearText() {
		try {
			setVisible(false);
			textArea.setText("");
			this.repaint();
			setVisible(true);
		} catch (Exception e) {
			// do nothing
		}
	}
	
}
