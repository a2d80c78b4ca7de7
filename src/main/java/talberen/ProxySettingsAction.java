/*
 * A singleton action that opens the modal proxy settings dialog, centered on the main frame. After
 * the dialog closes, it records whether the settings changed. A restart notice is shown on a
 * change unless a caller has turned it off with setNotifyRestart(false); that setting lasts one
 * run only.
 */
package talberen;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

public class ProxySettingsAction extends TalbeRenAction
{
	private boolean changed = false;
	/**
	 * Turned off by setNotifyRestart for a single run; performAction sets it back to true at its
	 * end.
	 */
	private boolean notifyRestart = true;
	
	public static ProxySettingsAction getInstance()
    {
        return instance;
    }

    private ProxySettingsAction(String s, String s1)
    {
        // s becomes the name and s1 the short description; a fixed string is passed as the second
        // super argument.
        super(s, "Proxy configuraiton");
        putValue("ShortDescription", s1);
    }

    public void performAction(ActionEvent actionevent)
    {
        ProxySettingsDialog dialog = new ProxySettingsDialog();
        dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
        dialog.setVisible(true);
        // changed is only updated when the dialog has not expired; otherwise the previous value
        // stays and the cancelled edits are put back.
        if(!dialog.isExpired()) {
        	changed = dialog.getSettings().hasChanges();
        	if(changed && notifyRestart)
        		MessageDialogs.showInfoMessage("Restart is required to apply the changes.", "Restart is required");
        }
        else
        	dialog.getSettings().discardChanges();
        notifyRestart = true;
    }
    
    public boolean isChanged() {
    	return changed;
    }
    
    public void setNotifyRestart(boolean val) {
    	notifyRestart = val;
    }


    /**
     * The name and the short description are the same text.
     */
    private static ProxySettingsAction instance = new ProxySettingsAction("Proxy Settings...", "Proxy Settings...");
}
