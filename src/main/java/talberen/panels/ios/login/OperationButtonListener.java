package talberen.panels.ios.login;

import com.experitest.lcmt.forms.model.FormOperation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The button of a form operation: tells the operation's controller that it was performed, on a
 * thread of its own, since the controller waits on the Apple portal and changes the screen through
 * invokeLater.
 */
class OperationButtonListener implements ActionListener {
    final Object form;
    final FormOperation operation;

    OperationButtonListener(Object form, FormOperation operation) {
        this.form = form;
        this.operation = operation;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each click starts a new thread. Two quick clicks run the operation twice, on two
        // threads, each named with the operation id.
        new Thread(() -> operation.context.operationPerformed(operation.id, form), "Form operation " + operation.id).start();
    }
}
