/*
 * Shows a modal table of images to add as elements, where the user can edit names and pick a
 * target zone. The constructor gives each image an entry and generates a default name when an
 * image has none. It then flags names that already exist in the current zone and marks any name
 * shared by two entries as a duplicate, deselecting them. The table model, the listeners and the
 * renderer all work on the shared elements list, and results are returned only while changed is
 * set.
 */
package talberen;

import com.experitest.image.ImageElement;
import com.experitest.image.ItemSource;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.utils.Messages;

import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.StyledTable;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class ExtractMultipleElementsDialog extends AppDialog {

	/**
	 * The entries are kept in image order, and both the table model and generateUniqueName read
	 * this same list.
	 */
	ArrayList<ImageEntry> elements = new ArrayList();
	private JButton cancelButton;
	JTable table;
	private JLabel zoneLabel;
	private JScrollPane jScrollPane1;
	JComboBox zoneCombo;
	
	public ExtractMultipleElementsDialog(ArrayList<ImageElement> images) {
		super(ApplicationController.getInstance().getFrame(), true);

		// Names are checked against the zone that is current when the dialog opens, even though
		// the combo lets the user pick another zone later.
		ItemSource isel = ZoneRegistry.getInstance().getCurrentZone();

		for(ImageElement image : images) {

			String name = image.getName();
			boolean invalidName = false;

			// A missing name gets a generated one that avoids both the zone and earlier entries,
			// while a given name is only tested against the zone here.
			if(name == null || name.isEmpty()){
				name = generateUniqueName(isel);
			} else {
				invalidName = nameExists(name,isel);
			}

			ImageEntry e = new ImageEntry(
					image, name, !invalidName, invalidName);
			elements.add(e);
		}

		// finally validate all names
		HashMap<String,ImageEntry> m = new HashMap<String, ImageEntry>();
		// In this pass the first entry with a name stays in the map, and every later match
		// deselects and flags both itself and that first entry. With three entries named A, all
		// three end up flagged.
		for(ImageEntry e : elements) {
			String name = e.name;
			if(!m.containsKey(name))
				m.put(name, e);
			else {
				// found non unique name!
				m.get(name).duplicate = true;
				m.get(name).selected = false;
				e.duplicate = true;
				e.selected = false;
			}
		}

        setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		setTitle(Messages.getString("extractMultipleElementsDialog.title"));
		
		initComponents();		
		
		addListeners();
	}
	
	// First default name that is neither used in the zone nor by another entry
	public String generateUniqueName(ItemSource isel) {
		int i = 0;
		while(true) {
			// Tries prefix0, then prefix1 and so on. If prefix0 is in the zone and prefix1 already
			// belongs to an entry, it returns prefix2. The loop ends because the zone and the
			// entries hold finitely many names.
			String un = Messages.getString("defaultElement.ObjectName") + (i++);
			if(nameExists(un, isel))
				continue;

			boolean taken = false;
			for(ImageEntry e : this.elements) {
				// Entries without a name are skipped. Only entries added before this call are
				// checked, so a later image's own name can still match; the duplicate pass catches
				// that case.
				if(e.name!= null && e.name.equals(un))
					taken = true;
			}
			if(!taken)
				return un;
		}
	}
	
	public boolean nameExists(String name, ItemSource isel) {

		// This local list shadows the field of the same name and holds the zone's elements, not
		// the dialog's entries.
		ArrayList<ImageElement> elements = isel.getElements();
		boolean found = false;
		
		for (ImageElement elm : elements) {
			if (elm.getName().equals(name)) {
				found = true;
				break;
			}
		}
		return found;
	}
	
	
	private void addListeners() {
		zoneCombo.addActionListener(new ZonesComboListener(this));
		table.getModel().addTableModelListener(new NameEditListener(this));
	}
	
	 public ItemSource getSelectedZone() {
		// changed is inherited; while it is false the caller gets null instead of the combo's
		// zone.
		return changed?(ItemSource)zoneCombo.getSelectedItem():null;
	 }

	 public ArrayList<ImageElement> getSelectedElements() {
		// When changed is false a fresh empty list is returned and nothing is renamed.
		if(!changed)
			return new ArrayList();

		ArrayList<ImageElement> selectedElements = new ArrayList<>();
		for(ImageEntry ie : elements) {
			if(ie.selected) {
				// Each selected image is renamed to its entry's name, which may have been edited,
				// before it is returned. So this call changes the images, and every call renames
				// them again.
				ie.image.rename(ie.name, true, true);
				selectedElements.add(ie.image);
			}
		}
		return selectedElements;
	 }
   

    private void initComponents() {
        zoneLabel = new JLabel();
        zoneCombo = new JComboBox();
        jScrollPane1 = new JScrollPane();
        table = new StyledTable();
        okButton.setText(Messages.getString("extractMultipleElementsDialog.addElements"));
        okButton.addActionListener(new ExtractElementsOkListener(this));
        cancelButton = new JButton();
        cancelButton.setText(Messages.getString("extractMultipleElementsDialog.cancel"));
        cancelButton.addActionListener(new ExtractElementsCancelListener(this));

        //======== this ========
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(false);

        //---- zoneLabel ----
        zoneLabel.setText(Messages.getString("extractMultipleElementsDialog.selectZone"));

        //---- zoneCombo ----
        zoneCombo.setModel(new DefaultComboBoxModel(ZoneRegistry.getInstance().getZones().toArray()));
        // The combo starts on the current zone, which is the same zone the names were checked
        // against.
        zoneCombo.getModel().setSelectedItem(ZoneRegistry.getInstance().getCurrentZone());


        //======== jScrollPane1 ========
        {
            
            //---- table ----
            table.setModel(new ExtractedElementsTableModel(elements));
            // Column 0 is capped at 35 pixels wide, and the same renderer class serves columns 0
            // to 2.
            table.getColumnModel().getColumn(0).setMaxWidth(35);
            table.getColumnModel().getColumn(0).setCellRenderer(new ObjectTableCellRenderer());
            table.getColumnModel().getColumn(1).setCellRenderer(new ObjectTableCellRenderer());
            table.getColumnModel().getColumn(2).setCellRenderer(new ObjectTableCellRenderer());
            
            jScrollPane1.setViewportView(table);
        }

        GroupLayout groupLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(groupLayout);
        // The scroll pane starts 535 wide and may grow, with the zone row and the right-aligned
        // button pair placed below it.
        groupLayout.setHorizontalGroup(
            groupLayout.createParallelGroup()
                .addGroup(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(groupLayout.createParallelGroup()
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 535, Short.MAX_VALUE)
                        .addGroup(groupLayout.createSequentialGroup()
                            .addComponent(zoneLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(zoneCombo, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(GroupLayout.Alignment.TRAILING, groupLayout.createSequentialGroup()
                            .addGap(0, 0, Short.MAX_VALUE)
                            .addComponent(cancelButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(okButton)))
                    .addContainerGap())
        );
        // Cancel and OK are forced to the same width.
        groupLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});
        groupLayout.setVerticalGroup(
            groupLayout.createParallelGroup()
                .addGroup(groupLayout.createSequentialGroup()
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap()
                    .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(zoneLabel)
                        .addComponent(zoneCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(okButton)
                        .addComponent(cancelButton))
                    .addContainerGap())
        );
        pack();
    }
}
