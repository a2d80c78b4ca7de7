package talberen.panels.ios.login;

import com.experitest.lcmt.forms.model.FormOperation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The button of a form operation: tells the operation's controller that it was performed.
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
        operation.context.operationPerformed(operation.id, form);
    }
}
