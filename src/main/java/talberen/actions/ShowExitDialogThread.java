/*
 * Thread subclass that ExitAction hands to invokeLater, so run shows the action's exitDialog on
 * the event thread, reading the field at that moment.
 */
package talberen.actions;

class ShowExitDialogThread extends Thread {

	final ExitAction exitAction;
	
    ShowExitDialogThread(ExitAction exitAction, String name) {
    	super(name);
    	this.exitAction = exitAction;
    }

    @Override
    public void run() {
        
    	exitAction.exitDialog.setVisible(true);                	
    }

}
