// Stand-in for the maker's forms library: a dialog showing a form's fields, progress and operation buttons.
package com.experitest.lcmt.form.view.swing;

import com.experitest.lcmt.forms.model.FormOperation;
import com.experitest.lcmt.forms.swing.fields.FieldComponentFactory;
import com.experitest.lcmt.forms.swing.util.PanelFactory;
import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.apache.log4j.Logger;

public class FormDialog extends JDialog implements FormView {
    private static final Logger log = Logger.getLogger(FormDialog.class);

    private final JPanel center = new JPanel(new BorderLayout());
    private final JPanel buttons = PanelFactory.createButtonPanel();

    public FormDialog() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    @Override
    public void setFormDescriptor(FormDescriptor descriptor) {
        setTitle(descriptor.getFormTitle());
        setSize(descriptor.getFormSize());
        buttons.removeAll();
        if (descriptor.getHelpLinkText() != null && descriptor.getHelpLinkURL() != null) {
            JButton help = new JButton(descriptor.getHelpLinkText());
            help.addActionListener(e -> openLink(descriptor.getHelpLinkURL()));
            buttons.add(help);
        }
        for (FormOperation op : descriptor.getFormOperations()) {
            JButton b = new JButton(op.title);
            b.setEnabled(op.enabled);
            b.addActionListener(e -> op.context.operationPerformed(op.id, this));
            buttons.add(b);
        }
        buttons.revalidate();
        if (!isVisible()) {
            setLocationRelativeTo(getOwner());
            setVisible(true);
        }
    }

    @Override
    public void showProgress(String message, int percent) {
        JProgressBar bar = new JProgressBar(0, 100);
        bar.setIndeterminate(percent < 0);
        if (percent >= 0)
            bar.setValue(percent);
        JPanel p = new JPanel(new BorderLayout(0, 6));
        p.add(new JLabel(message), BorderLayout.NORTH);
        p.add(bar, BorderLayout.CENTER);
        show(p);
    }

    /** Shows one row per field: its label and its editor. */
    @Override
    public void setValues(LinkedHashMap<FormField, FieldValue> values) {
        JPanel rows = new JPanel(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(4, 4, 4, 4);
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.gridy = 0;
        for (Map.Entry<FormField, FieldValue> e : values.entrySet()) {
            FormField f = e.getKey();
            gc.gridx = 0;
            gc.weightx = 0;
            gc.gridwidth = 1;
            if (f.fieldName != null) {
                rows.add(new JLabel(f.required ? f.fieldName + " *" : f.fieldName), gc);
                gc.gridx = 1;
            } else {
                gc.gridwidth = 2;
            }
            gc.weightx = 1;
            rows.add(FieldComponentFactory.create(f, e.getValue()).component, gc);
            gc.gridy++;
        }
        JPanel top = new JPanel(new BorderLayout());
        top.add(rows, BorderLayout.NORTH);
        show(top);
    }

    @Override
    public void terminate() {
        dispose();
    }

    private void show(JPanel content) {
        center.removeAll();
        center.add(content, BorderLayout.CENTER);
        center.revalidate();
        center.repaint();
    }

    private void openLink(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception ex) {
            log.error("Cannot open " + url, ex);
        }
    }
}
