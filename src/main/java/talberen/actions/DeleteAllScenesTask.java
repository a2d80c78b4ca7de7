/*
 * Event-thread task, queued by DeleteAllScenesAction.showDeleteProgress, that makes the action's
 * progress dialog visible.
 */
package talberen.actions;

class DeleteAllScenesTask implements Runnable {
    final DeleteAllScenesAction owner;

    DeleteAllScenesTask(DeleteAllScenesAction deleteAllScenesAction) {
        this.owner = deleteAllScenesAction;
    }

    @Override
    public void run() {
        owner.progressDialog.setVisible(true);
    }
}
