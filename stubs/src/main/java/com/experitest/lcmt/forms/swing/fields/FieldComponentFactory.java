// Stand-in for the maker's forms library: builds the Swing editor of a field and reports what the user enters to the field's controller.
package com.experitest.lcmt.forms.swing.fields;

import com.experitest.lcmt.form.controller.Operation;
import com.experitest.lcmt.form.controller.SelectionItem;
import com.experitest.lcmt.forms.model.FieldEditor;
import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class FieldComponentFactory {

    public static FieldEditor create(FormField field, FieldValue value) {
        if (value == null && field.defaultValue != null)
            value = field.defaultValue instanceof Boolean ? FieldValue.of((boolean) (Boolean) field.defaultValue)
                    : FieldValue.of(field.defaultValue);
        JComponent c;
        switch (field.type) {
            case SEPARATOR:
                return new FieldEditor(new JSeparator());
            case CHECKBOX:
                c = checkBox(field, value);
                break;
            case CHOICE:
                c = comboBox(field, value);
                break;
            case PASSWORD:
                c = textField(field, value, new JPasswordField());
                break;
            default:
                c = textField(field, value, new JTextField());
        }
        c.setEnabled(field.enabled);
        c.setToolTipText(field.hint);
        return new FieldEditor(c);
    }

    private static JComponent textField(FormField field, FieldValue value, JTextField tf) {
        tf.setText(value == null ? "" : value.string);
        if (field.editable != null)
            tf.setEditable(field.editable);
        tf.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { report(Operation.UPDATED, field, tf); }
            public void removeUpdate(DocumentEvent e) { report(Operation.UPDATED, field, tf); }
            public void changedUpdate(DocumentEvent e) { report(Operation.UPDATED, field, tf); }
        });
        tf.addActionListener(e -> report(Operation.COMMITTED, field, tf));
        tf.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                report(Operation.COMMITTED, field, tf);
            }
        });
        return tf;
    }

    private static void report(Operation op, FormField field, JTextField tf) {
        String text = tf instanceof JPasswordField ? new String(((JPasswordField) tf).getPassword()) : tf.getText();
        if (field.context != null)
            field.context.valueChanged(op, field, FieldValue.of(text), tf);
    }

    private static JComponent checkBox(FormField field, FieldValue value) {
        JCheckBox box = new JCheckBox(field.text, value != null && value.checked);
        box.addItemListener(e -> {
            if (field.context != null)
                field.context.valueChanged(Operation.UPDATED, field, FieldValue.of(box.isSelected()), box);
        });
        return box;
    }

    /** Shows the options; the value picks the item with that key or name, or stands alone as a note when none has it. */
    private static JComponent comboBox(FormField field, FieldValue value) {
        JComboBox<Object> combo = new JComboBox<>();
        Object selected = null;
        for (Object o : field.options) {
            combo.addItem(o);
            if (value != null && value.value != null && matches(o, value.value))
                selected = o;
        }
        if (selected == null && value != null && value.value != null) {
            selected = value.value;
            combo.insertItemAt(selected, 0);
        }
        combo.setSelectedItem(selected);
        if (field.editable != null)
            combo.setEditable(field.editable);
        combo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object v, int index, boolean isSelected, boolean focus) {
                super.getListCellRendererComponent(list, v, index, isSelected, focus);
                if (v instanceof SelectionItem) {
                    setText(((SelectionItem) v).displayName);
                    setIcon(((SelectionItem) v).getIcon());
                }
                return this;
            }
        });
        combo.addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED && field.context != null && field.options.contains(e.getItem()))
                field.context.valueChanged(Operation.VALUE_SELECTED, field, FieldValue.of(e.getItem()), combo);
        });
        return combo;
    }

    private static boolean matches(Object option, Object wanted) {
        if (option.equals(wanted))
            return true;
        if (option instanceof SelectionItem) {
            SelectionItem item = (SelectionItem) option;
            return wanted.equals(item.key) || wanted.equals(item.displayName);
        }
        return false;
    }
}
