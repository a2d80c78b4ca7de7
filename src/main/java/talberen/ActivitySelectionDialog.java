/*
 * Modal dialog that lets the user pick one ComponentName from a list the caller passes in. The
 * list is stored in items before initComponents runs, and initComponents hands this dialog to the
 * list model. The selection, cancel and add listeners also each receive the dialog itself. The
 * outcome is exposed through the inherited cancelled flag and getSelectedItem.
 */
package talberen;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import com.experitest.utils.Messages;

public class ActivitySelectionDialog extends AppDialog
{
	/**
	 * The activities given to the constructor, held as the same list reference rather than a copy.
	 */
	List<ComponentName> items = null;

	public ActivitySelectionDialog(java.awt.Frame parent, List<ComponentName> activities)
	{
		super(parent, true);
		this.setLocationRelativeTo(parent);
		items = activities;
		// Starts cancelled, so closing the window counts as a cancel; only Add to Script clears it.
		cancelled = true;
		initComponents();
	}

	private void initComponents()
	{

		titleLabel = new JLabel();
		jScrollPane1 = new JScrollPane();
		activityList = new JList<Object>();
		cancelButton = new JButton();
		addButton = new JButton();

		// Closing from the window frame only disposes the dialog, so cancelled keeps its starting
		// value of true.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		titleLabel.setText(Messages.getString("activitySelection.Dialog.title"));

		activityList.setModel(new ZoneListModel(this)); 
		// Single selection, so getSelectedItem can return at most one entry.
		activityList.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		activityList.getSelectionModel().addListSelectionListener(new ActivitySelectionChangeListener(this));
		jScrollPane1.setViewportView(activityList);

		cancelButton.setText(Messages.getString("cancel.Action.text"));
		cancelButton.addActionListener(new ActivitySelectionCancelListener(this));

		addButton.setText(Messages.getString("activitySelection.AddToScriptButton.text"));
		// Starts disabled, and nothing in this class enables it; addButton is package-private, so
		// other classes in talberen can reach it.
		addButton.setEnabled(false);
		addButton.addActionListener(new AddToScriptOkListener(this));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The list fills the width: it starts at its default size, prefers 256 pixels and can grow
		// without limit. Add and then Cancel sit right-aligned beneath it, separated by an
		// unrelated-components gap.
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
						layout.createSequentialGroup().addContainerGap().addGroup(
								layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
										.addComponent(titleLabel).addGroup(
												javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(addButton)
														.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(cancelButton)))
								.addContainerGap()));
		// Top to bottom: the title, then the list held at its preferred height, then a stretchable
		// gap that takes any extra height, then both buttons on a shared baseline.
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
						layout.createSequentialGroup().addContainerGap().addComponent(titleLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(addButton))
								.addContainerGap()));

		pack();
	}

	/**
	 * Returns null when nothing is selected; the cast assumes the list model only yields
	 * ComponentName values.
	 */
	public ComponentName getSelectedItem()
	{
		return (ComponentName) activityList.getSelectedValue();
	}

	JButton addButton;
	private JButton cancelButton;
	private JLabel titleLabel;
	JList<Object> activityList;
	private JScrollPane jScrollPane1;
}
