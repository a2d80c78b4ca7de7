/*
 * Asks where an image taken from the scene should go, then closes; the caller reads the choice
 * through the three getters once the dialog is gone. The radio buttons decide which control is
 * live: updateControls enables the zone combo for a new element and the element list for an
 * existing one. The combo lists every registered zone name, and the list holds only the current
 * zone's elements. OK and cancel both dispose the dialog and differ only in the cancelled and
 * confirmed flags they leave behind.
 */
package talberen;

import com.experitest.image.ImageElement;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Where an image taken from the scene goes: into a new element of a chosen zone, or added to an
 * element of the current zone.
 */
public class ImportElementDialog extends AppDialog {

    /**
     * Chosen at start when addToExisting is false; shares a ButtonGroup with addToExistingRadio,
     * so exactly one of the two stays selected.
     */
    private final JRadioButton createNewRadio;
    private final JRadioButton addToExistingRadio;
    /**
     * Holds zone names from the registry rather than Zone objects, which is why
     * getSelectedZoneName returns a string.
     */
    private final JComboBox<Object> zoneCombo;
    /**
     * Filled once, in the constructor, from the current zone; it is never refreshed while the
     * dialog is open.
     */
    private final DefaultListModel<ImageElement> elementModel = new DefaultListModel<ImageElement>();
    private final JList<ImageElement> elementList = new JList<ImageElement>(elementModel);

    /**
     * @param addToExisting whether adding to an element is chosen at first
     * @param element the element selected at first, or null
     */
    public ImportElementDialog(Frame parent, boolean modal, boolean addToExisting, ImageElement element) {
        super(parent, modal);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Closing the window counts as a cancel; only OK clears it.
        cancelled = true;

        // The second constructor argument of JRadioButton is the initial selected state, so
        // addToExisting picks which radio starts on.
        createNewRadio = new JRadioButton(Messages.getString("importElement.CreateNewRadio.text"), !addToExisting);
        addToExistingRadio = new JRadioButton(Messages.getString("importElement.AddToExistingRadio.text"), addToExisting);
        createNewRadio.setOpaque(false);
        addToExistingRadio.setOpaque(false);
        ButtonGroup group = new ButtonGroup();
        group.add(createNewRadio);
        group.add(addToExistingRadio);

        // When there is no current zone, the combo keeps its default first item and the element
        // list stays empty.
        zoneCombo = new JComboBox<Object>(ZoneRegistry.getInstance().getZoneNames());
        Zone current = ZoneRegistry.getInstance().getCurrentZone();
        if (current != null) {
            zoneCombo.setSelectedItem(current.getName());
            for (ImageElement e : current.getElements())
                elementModel.addElement(e);
        }
        elementList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // JList.setSelectedValue leaves nothing selected when element is null or not in the
        // current zone's list.
        elementList.setSelectedValue(element, true);

        // One listener serves both radios, so switching either way re-runs updateControls.
        ActionListener choiceListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateControls();
            }
        };
        createNewRadio.addActionListener(choiceListener);
        addToExistingRadio.addActionListener(choiceListener);

        okButton.setText(Messages.getString("ok.Action.text"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clearing cancelled matters because the constructor set it to true for the
                // close-box case.
                cancelled = false;
                confirmed = true;
                dispose();
            }
        });
        JButton cancelButton = new JButton(Messages.getString("cancel.Action.text"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelled = true;
                dispose();
            }
        });

        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());
        // Two columns (label, grow) and a final row that grows from a 100dlu minimum, so only the
        // element list stretches when the dialog is resized.
        JPanel body = new JPanel(new FormLayout("pref, 3dlu, pref:grow", "p, 3dlu, p, 9dlu, p, 3dlu, fill:100dlu:grow"));
        body.setBorder(compoundBorder);
        body.setBackground(panelBackground);
        body.add(createNewRadio, CC.xyw(1, 1, 3));
        body.add(new JLabel(Messages.getString("importElement.ZoneLabel.text")), CC.xy(1, 3));
        body.add(zoneCombo, CC.xy(3, 3));
        body.add(addToExistingRadio, CC.xyw(1, 5, 3));
        JScrollPane scrollPane = new JScrollPane(elementList);
        scrollPane.setBorder(lineBorder);
        body.add(scrollPane, CC.xyw(1, 7, 3));
        contentPane.add(body, BorderLayout.CENTER);
        FormLayout layout = new FormLayout("$glue, $button, $rgap, $button", "pref");
        // Grouping columns 2 and 4 gives the OK and cancel buttons the same width.
        layout.setColumnGroups(new int[][] { { 2, 4 } });
        JPanel buttonPane = new JPanel(layout);
        buttonPane.setBorder(buttonPanelBorder);
        buttonPane.add(okButton, CC.xy(2, 1));
        buttonPane.add(cancelButton, CC.xy(4, 1));
        contentPane.add(buttonPane, BorderLayout.SOUTH);
        // Run before pack so the enabled state matches the initially chosen radio before the
        // dialog is first shown.
        updateControls();
        pack();
    }

    /**
     * Enabling follows the radios directly: with "create new" selected, the combo is enabled and
     * the list is disabled; with "add to existing" selected, the reverse holds.
     */
    final void updateControls() {
        zoneCombo.setEnabled(createNewRadio.isSelected());
        elementList.setEnabled(addToExistingRadio.isSelected());
    }

    public boolean isCreateNewSelected() {
        return createNewRadio.isSelected();
    }

    /**
     * Returns null when the combo has no selected item, for example when the registry gave no zone
     * names.
     */
    public String getSelectedZoneName() {
        Object zone = zoneCombo.getSelectedItem();
        return zone == null ? null : zone.toString();
    }

    /**
     * Single selection mode gives at most one element; the list is empty when nothing is selected.
     * The result is returned whichever radio is chosen, so callers should check
     * isCreateNewSelected first.
     */
    public List<ImageElement> getSelectedElements() {
        return elementList.getSelectedValuesList();
    }
}
