/*
 * Immutable holder for how a dialog is shown: message type, icon, option buttons and initial
 * value. The icon-only constructor uses `PLAIN_MESSAGE` with no options and no initial value. The
 * options array is stored and returned as the same reference, without copying, so changes to it by
 * the caller are visible through `getOptions`.
 */
package talberen;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Parameters of a dialog to show.
 */
class DialogParams {

    private int messageType;
    private Icon icon;
    private Object[] options;
    private Object initialValue;

    public DialogParams(int messageType, Icon icon, Object[] options,
            Object initialValue) {
        super();
        this.messageType = messageType;
        this.icon = icon;
        this.options = options;
        this.initialValue = initialValue;
    }

    public DialogParams(Icon icon) {
        this(JOptionPane.PLAIN_MESSAGE, icon, null, null);
    }

    /**
     * @return the messageType
     */
    public int getMessageType() {
        return messageType;
    }

    /**
     * @return the icon
     */
    public Icon getIcon() {
        return icon;
    }

    /**
     * @return the options
     */
    public Object[] getOptions() {
        return options;
    }

    /**
     * @return the initialValue
     */
    public Object getInitialValue() {
        return initialValue;
    }
}
