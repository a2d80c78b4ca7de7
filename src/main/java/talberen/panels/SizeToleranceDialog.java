/*
 * A dialog that edits three integers, a maximum, a minimum and a jump count, each in an
 * integer-formatted field seeded from the constructor. Callers read the values through getMax,
 * getMin and getJumps, and any value that cannot be read as an int comes back as 0. Construction
 * builds the components, lays them out and packs, then marks the dialog cancelled and wires the
 * two buttons.
 */
package talberen.panels;

import com.experitest.utils.Messages;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.AppDialog;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class SizeToleranceDialog extends AppDialog
{
    private JLabel maxLabel;
    private JLabel minLabel;
    private JLabel jumpsLabel;
    private JFormattedTextField maxField;
    private JFormattedTextField minField;
    private JFormattedTextField jumpsField;
    private JButton cancelButton;

    public SizeToleranceDialog(Frame owner, int max, int min, int jumps)
    {
        super(owner, true);
        // The order matters: layoutComponents places the fields that initComponents creates, and
        // pack sizes the dialog from them.
        initComponents(max, min, jumps);
        layoutComponents();
        attachListeners();
    }

    public int getMax()
    {
        try
        {
            // The committed value is converted through its string form, so both an Integer seed
            // and a parsed number work. A null value or one outside the int range, such as
            // 3000000000, ends up as 0.
            return Integer.valueOf(maxField.getValue().toString());
        }
        catch (Throwable t)
        {
            return 0;
        }
    }

    public int getMin()
    {
        try
        {
            // Same conversion and fallback to 0 as getMax, applied to the minimum field.
            return Integer.valueOf(minField.getValue().toString());
        }
        catch (Throwable t)
        {
            return 0;
        }
    }

    public int getJumps()
    {
        try
        {
            // Same conversion and fallback to 0 as getMax, applied to the jumps field.
            return Integer.valueOf(jumpsField.getValue().toString());
        }
        catch (Throwable t)
        {
            return 0;
        }
    }

    private void initComponents(int max, int min, int jumps)
    {
        setTitle(Messages.getString("sizeTolerance.Dialog.title"));

        // One integer format is shared by all three fields, so they parse and display numbers the
        // same way for the current locale.
        NumberFormat format = NumberFormat.getIntegerInstance();

        maxLabel = new JLabel(Messages.getString("sizeTolerance.MaximumLabel.text"));
        maxField = new JFormattedTextField(format);
        maxField.setValue(max);
        minLabel = new JLabel(Messages.getString("sizeTolerance.MinimumLabel.text"));
        minField = new JFormattedTextField(format);
        minField.setValue(min);
        jumpsLabel = new JLabel(Messages.getString("sizeTolerance.JumpsLabel.text"));
        jumpsField = new JFormattedTextField(format);
        jumpsField.setValue(jumps);
        cancelButton = new JButton(Messages.getString("cancel.Action.text"));
    }

    private void layoutComponents()
    {
        // Set up the content pane.
        JPanel content = (JPanel) getContentPane();
        content.setBorder(contentBorder);
        content.setLayout(new BorderLayout());

        // Create the fields panel.
        FormLayout layout;
        // Three columns (label, gap, 100-pixel field) and five rows (three content rows separated
        // by two gaps), so the fields sit in column 3 of rows 1, 3 and 5.
        layout = new FormLayout(
                // columns
                "default, $lcgap, 100px",
                // rows
                "2*(default, $rgap), default");
        JPanel panel = new JPanel(layout);
        panel.setBorder(compoundBorder);
        panel.setBackground(panelBackground);
        panel.add(maxLabel, CC.xy(1, 1));
        panel.add(maxField, CC.xy(3, 1));
        panel.add(minLabel, CC.xy(1, 3));
        panel.add(minField, CC.xy(3, 3));
        panel.add(jumpsLabel, CC.xy(1, 5));
        panel.add(jumpsField, CC.xy(3, 5));
        content.add(panel, BorderLayout.CENTER);

        // Create button panel.
        layout = new FormLayout(
                // columns
                "$glue, $button, $rgap, $button",
                // rows
                "pref");
        // Grouping columns 2 and 4 gives both buttons the same width, while the leading glue
        // column pushes them to the right edge.
        layout.setColumnGroups(new int[][] {{2, 4}});
        panel = new JPanel(layout);
        panel.setBorder(buttonPanelBorder);
        // okButton, like the border and background fields used above, is not declared in this
        // class and comes from the AppDialog superclass.
        panel.add(okButton, CC.xy(2, 1));
        panel.add(cancelButton, CC.xy(4, 1));
        content.add(panel, BorderLayout.SOUTH);

        // Pack the dialog.
        pack();
        setResizable(false);
        // Centering on the owner uses the packed size, so it has to come after pack.
        setLocationRelativeTo(getOwner());
    }

    private void attachListeners()
    {
        // Dispose the dialog when it is closed.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Starts cancelled, so closing the window counts as a cancel; only OK clears it.
        cancelled = true;

        // Listen to button events.
        cancelButton.addActionListener(new SizeToleranceCancelListener(this));
        okButton.addActionListener(new OkButtonListener(this));
    }

    /**
     * Standalone entry point that queues SizeToleranceDemo on the event dispatch thread.
     */
    public static void main(String args[])
    {
        EventQueue.invokeLater(new SizeToleranceDemo());
    }
}
