/*
 * Used in manual mode: run shows the action's exitDialog on the event thread when invokeLater
 * calls it.
 */
package talberen.actions;

class ShowExitProgressThread extends Thread {

	final ExitAction exitAction;
	
    ShowExitProgressThread(ExitAction exitAction, String name) {
    	super(name);
    	this.exitAction = exitAction;
    }

    @Override
    public void run() {
    	exitAction.exitDialog.setVisible(true);
    }

}
