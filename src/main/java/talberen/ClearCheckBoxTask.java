package talberen;

/**
 * Clears a feature's checkbox, to indicate that this feature cannot be chosen.
 */
class ClearCheckBoxTask implements Runnable {

    /**
     * Reads the checkbox through the worker that created this task.
     */
    final FeatureCheckWorker worker;

    ClearCheckBoxTask(FeatureCheckWorker worker) {
        this.worker = worker;
    }

    public void run() {
        worker.checkBox.setSelected(false);
    }

}
