/*
 * Copies the selection of the text component that opened the popup menu, after logging the action;
 * when the menu was invoked from anything that is not a JTextComponent, only the log entry
 * happens.
 */
package talberen.scriptbuilder;

import talberen.actions.TalbeRenAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

class CopyActionListener implements ActionListener {
	final CodePanel owner;
	final JPopupMenu popupMenu;
	
 	CopyActionListener(CodePanel owner, JPopupMenu pm)	{
 		this.owner = owner;
 		this.popupMenu = pm;
 	} 
		
	@Override
	public void actionPerformed(ActionEvent aEvent)   
	{  
		TalbeRenAction.logAction("copy.Action", this);
		
		Component component = popupMenu.getInvoker();  
		if(component instanceof JTextComponent) 
		{  
			((JTextComponent)component).copy(); 
		} 
	}  
 
}
