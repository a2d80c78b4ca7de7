/*
 * A Swing panel that shows a form section's fields as label-and-control rows and its operations as
 * a bar of buttons. render places the panel into the section's container, and adds the button bar
 * at the bottom only when the section has operations. setValues rebuilds the rows from an ordered
 * field map such as AppleCredentialsMap. setButtons rebuilds the buttons, each wired to an
 * OperationButtonListener.
 */
package talberen.panels.ios.login;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.lang3.ArrayUtils;

import com.experitest.lcmt.forms.model.FieldType;
import com.experitest.lcmt.ui.form.FieldValue;
import com.experitest.lcmt.ui.form.FormField;
import com.experitest.lcmt.forms.model.FormOperation;
import com.experitest.lcmt.forms.swing.fields.FieldComponentFactory;
import com.experitest.lcmt.forms.view.section.FormSection;
import com.experitest.lcmt.forms.swing.panels.AbstractFormPanel;
import com.experitest.lcmt.forms.swing.util.PanelFactory;

import talberen.app.imaging.Theme;

class FormOperationsPanel extends AbstractFormPanel {

    /**
     * It is not added in the constructor; render adds it at the south only when there are
     * operations.
     */
    private JPanel operationsPanel = PanelFactory.createButtonPanel();

    private JPanel fieldsPanel = new JPanel();

    final RegisterAccountPanel owner;

    public FormOperationsPanel(final RegisterAccountPanel owner) {
        this.owner = owner;

        setLayout(new BorderLayout());
        fieldsPanel.setLayout(new BoxLayout(fieldsPanel, BoxLayout.Y_AXIS));
        add(fieldsPanel, "Center");

        operationsPanel.setOpaque(false);
    }

    @Override
    public void render(final Object object) {

        // The argument must be a FormSection; any other type throws ClassCastException.
        final FormSection ep = (FormSection) object;

        if (ArrayUtils.isNotEmpty(ep.getFormOperations())) {
            setButtons(ep.getFormOperations());
            add(operationsPanel, BorderLayout.SOUTH);
        }

        ep.getContainer().add(this, ep.getConstraints());
        ep.getContainer().revalidate();
    }

    /**
     * Clears the rows first, so each call replaces the previous set. Rows follow the map's
     * iteration order, and checkbox fields get an empty label. A null map leaves the panel empty
     * and disabled.
     */
    public void setValues(final LinkedHashMap<FormField, FieldValue> map) {

        fieldsPanel.removeAll();

        if (map != null) {
            for (final Map.Entry<FormField, FieldValue> en : map.entrySet()) {
                final String name = en.getKey().type == FieldType.CHECKBOX ? "" : en.getKey().fieldName;
                // Rows stack top to bottom in the order they are added, under the BoxLayout set in
                // the constructor.
                fieldsPanel.add(createRow(name, FieldComponentFactory.create(en.getKey(), en.getValue()).component), BorderLayout.WEST);
            }
        }
        fieldsPanel.setEnabled(map != null);
        fieldsPanel.revalidate();
    }

    /**
     * Replaces any earlier buttons. Each button's enabled state is copied from its operation at
     * the moment of this call.
     */
    public void setButtons(final FormOperation[] operations) {

        operationsPanel.removeAll();

        for (final FormOperation o : operations) {
            final JButton button = new JButton(o.title);
            button.setEnabled(o.enabled);
            button.addActionListener(new OperationButtonListener(this, o));
            operationsPanel.add(button);
        }

        operationsPanel.revalidate();
    }

    /**
     * The fixed 100x20 label size lines up the controls across rows. The 42-pixel maximum height
     * stops BoxLayout from stretching rows vertically while still letting them take the full
     * width.
     */
    private JComponent createRow(String labelText, final JComponent comp) {
        final JLabel label = new JLabel(labelText);
        final JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel.setBackground(Theme.backgroundGray);
        label.setPreferredSize(new Dimension(100, 20));
        panel.add(label, BorderLayout.WEST);
        comp.setOpaque(true);
        panel.add(comp, BorderLayout.CENTER);
        panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 42));
        panel.setOpaque(false);
        return panel;
    }
}
