/*
 * Swing panel that shows one form section as a vertical column of labelled fields with an optional
 * row of buttons beneath. render attaches the panel to the section's container. setValues rebuilds
 * the field rows from an ordered field-to-value map, and setButtons rebuilds the buttons, each
 * wired to an OperationButtonListener for its operation. Both rebuild methods clear their panel
 * first, so they can be called repeatedly to swap content.
 */
package talberen.panels.ios.login;

import com.experitest.lcmt.form.controller.FormController;
import com.experitest.lcmt.forms.model.FieldEditor;
import com.experitest.lcmt.forms.model.FieldType;
import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;
import com.experitest.lcmt.forms.model.FormOperation;
import com.experitest.lcmt.forms.model.FormView;
import com.experitest.lcmt.forms.swing.fields.FieldComponentFactory;
import com.experitest.lcmt.forms.swing.panels.AbstractFormPanel;
import com.experitest.lcmt.forms.swing.util.PanelFactory;
import com.experitest.lcmt.forms.view.section.FormSection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import talberen.app.imaging.Theme;

import org.apache.commons.lang3.ArrayUtils;

class FormPanel extends AbstractFormPanel implements FormView {

    final RegisterAccountPanel owner;
    private JPanel buttonPanel = PanelFactory.createButtonPanel();
    private JPanel fieldsPanel = new JPanel();

    public FormPanel(RegisterAccountPanel owner) {
        super();
        this.owner = owner;
        setLayout(new BorderLayout());
        // Rows stack top to bottom, and the maximum height set in createLabeledRow keeps BoxLayout
        // from stretching them to fill the space.
        fieldsPanel.setLayout(new BoxLayout(fieldsPanel, BoxLayout.Y_AXIS));
        add(fieldsPanel, BorderLayout.CENTER);
        buttonPanel.setOpaque(false);
    }

    public void render(Object formSchema) {
        FormSection getForm = (FormSection) formSchema;
        FormOperation[] ops = getForm.getFormOperations();
        // The button panel is added to the layout only here, and only when the section has
        // operations; setButtons alone refills it but does not add it.
        if (ArrayUtils.isNotEmpty(ops)) {
            setButtons(ops);
            add(buttonPanel, BorderLayout.SOUTH);
        }

        getForm.getContainer().add(this, getForm.getConstraints());
        getForm.getContainer().revalidate();
    }

    public void setValues(LinkedHashMap<FormField, FieldValue> fieldsValues) {
        // A null map leaves the panel empty and disabled, while an empty map leaves it empty but
        // enabled.
        fieldsPanel.removeAll();
        if (fieldsValues != null) {
            for (Map.Entry<FormField, FieldValue> entry : fieldsValues.entrySet()) {
                JComponent fieldComponent = FieldComponentFactory.create(entry.getKey(), entry.getValue()).component;
                fieldComponent.setPreferredSize(new Dimension(300, 20));
                JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                panel.setOpaque(false);
                fieldComponent.setOpaque(true);
                panel.add(fieldComponent);

                // Checkbox rows get an empty label column, and every other row is labelled with
                // its field name.
                String labelStr = entry.getKey().type == FieldType.CHECKBOX ? "" : entry.getKey().fieldName;
                JComponent formRow = createLabeledRow(labelStr, panel);
                // BoxLayout ignores the WEST constraint, so rows are simply appended in map order.
                fieldsPanel.add(formRow, BorderLayout.WEST);
            }
        }
        fieldsPanel.setEnabled(fieldsValues != null);
        fieldsPanel.revalidate();
    }

    public void setButtons(FormOperation[] operations) {
        buttonPanel.removeAll();
        for (FormOperation operation : operations) {
            JButton button = new JButton(operation.title);
            button.setEnabled(operation.enabled);
            // Each button holds its own listener bound to this panel and its operation, and its
            // enabled state comes from the operation.
            button.addActionListener(new OperationButtonListener(this, operation));
            buttonPanel.add(button);
        }
        buttonPanel.revalidate();
    }

    public FieldEditor createEditor(FormController actionListener, FieldValue property, Object component) {
        return null;
    }

    private JComponent createLabeledRow(String label, JComponent component) {
        JLabel jLabel = new JLabel(label);
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel.setBackground(Theme.backgroundGray);

        jLabel.setPreferredSize(new Dimension(100, 20));
        panel.add(jLabel, BorderLayout.WEST);
        panel.add(component, BorderLayout.CENTER);
        // Width may grow with the panel, but height is capped at 42 pixels so rows stay compact.
        panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 42));
        panel.setOpaque(false);
        return panel;
    }
}
