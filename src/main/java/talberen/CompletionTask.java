/*
 * Runs showCompletion later on the event thread; scheduleCompletion queues it.
 */
package talberen;

class CompletionTask implements Runnable {
    final CompletionTextArea editor;
 
    CompletionTask(CompletionTextArea e) {
        editor = e;
    }
 
    public void run() {
        editor.showCompletion();
    }
}
