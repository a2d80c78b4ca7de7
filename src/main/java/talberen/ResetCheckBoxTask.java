/*
 * Run on the event thread; sets the worker's checkbox to the opposite of its recorded selection.
 */
package talberen;

class ResetCheckBoxTask implements Runnable {
    final LicenseCheckWorker worker;

    ResetCheckBoxTask(LicenseCheckWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.checkBox.setSelected(!worker.selected);
    }
}
