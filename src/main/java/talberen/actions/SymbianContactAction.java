/*
 * Menu action that shows the message given at construction in an information dialog titled by the
 * Symbian contact string, with no other effect.
 */
package talberen.actions;

import com.experitest.utils.Messages;

import talberen.MessageDialogs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class SymbianContactAction extends AbstractAction {
	
	final String message;
	
	SymbianContactAction(String name, Icon icon, String message) {
        super(name, icon);
        this.message = message;
    }
	
	@Override
	public void actionPerformed(ActionEvent event) {
    	String title = Messages.getString("symbian.Contact.Dialog.title");
    	MessageDialogs.showInfoMessage(message, title);
    }
}
