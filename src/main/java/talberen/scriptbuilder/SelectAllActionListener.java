/*
 * Selects all text in the text component that opened the popup menu, after logging the action; an
 * invoker that is not a JTextComponent gets only the log entry.
 */
package talberen.scriptbuilder;

import talberen.actions.TalbeRenAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

class SelectAllActionListener implements ActionListener {
	final CodePanel owner;
	final JPopupMenu  popupMenu;
	
 	SelectAllActionListener(CodePanel owner, JPopupMenu pm)	{
 		this.owner = owner;
 		this.popupMenu = pm;
 	} 
		
	@Override
	public void actionPerformed(ActionEvent aEvent)   
	{  
		TalbeRenAction.logAction("selectAll.Action", this);
		
		Component component = popupMenu.getInvoker();  
		if(component instanceof JTextComponent) 
		{  
			((JTextComponent)component).selectAll(); 
		} 
	}  
 
 
}
