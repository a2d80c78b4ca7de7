/*
 * Modal dialog for creating or editing a layout rule made of a name, an ordered list of element
 * ids chosen from the parent's rows, and a set of relation types. Two ElementListModel lists hold
 * the available and chosen rows, and arrow buttons move rows between them or reorder them. Data
 * events from the chosen model resync its order, restore the selection and ask the parent frame to
 * highlight elements, all through invokeLater runnables. OK or a confirmed close builds
 * resultValues from the fields and validates them.
 */
package talberen;

import com.experitest.image.layoutTest.ElementColumn;
import com.experitest.image.layoutTest.ElementType;
import com.experitest.utils.Messages;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;

public class LayoutEditDialog extends AppDialog implements ActionListener,
		ListDataListener, ListSelectionListener {

	/**
	 * Rule columns indexed by ElementColumn ordinal; an empty array is created when the
	 * constructor gets null, and ElementListModel writes into it.
	 */
	String[] ruleValues;
	/**
	 * Stays null until Cancel or a successful save; a save stores a copy of ruleValues with the
	 * edited name, elements and relations.
	 */
	private String[] resultValues;
	String[] columnNames;
	String[][] rows;
	private JPanel mainPanel;
	JTextField nameField;
	private JList<String[]> availableList;
	private ElementListModel availableModel;
	JList<String[]> selectedList;
	ElementListModel selectedModel;
	JList<ElementType> relationList;
	RelationListModel relationModel;
	LayoutDialog parentFrame;
	/**
	 * Set by every action other than OK and Cancel, so that closing asks whether to save.
	 */
	private boolean modified = false;
	EnumSet<ElementType> relations;
	private List<String> errors = new ArrayList<String>();
	/**
	 * Indices that the selection restorer runnables apply; it is set just before they are queued.
	 */
	int[] indices;

	/**
	 * Create the dialog.
	 */
	public LayoutEditDialog(LayoutDialog parent, String[] columnNames,
			String[][] rows, String[] ruleValues) {
		// The parent is taken off always-on-top and this dialog put on it, so the modal dialog
		// stays in front.
		super(parent, true);
		parent.setAlwaysOnTop(false);
		setAlwaysOnTop(true);
		parentFrame = parent;
		this.columnNames = columnNames;
		this.rows = rows;
		if (ruleValues == null) {
			this.ruleValues = new String[ElementColumn.values().length];
		} else {
			this.ruleValues = ruleValues;

		}
		init();
		pack();
	}

	private void init() {
		getContentPane().setLayout(new BorderLayout());

		mainPanel = new JPanel();
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(mainPanel, BorderLayout.CENTER);

		initLayout();
		initComponents();
		buildMainPanel();
		// The verifier is bound last because it reads nameField, which initComponents creates.
		bindVerifier();

		doLayout();
	}

	private void bindVerifier() {
		nameField.setInputVerifier(new NameInputVerifier(this));

	}

	@Override
	public void doLayout() {
		// Forces a 400 by 600 preferred size on every layout pass.
		setPreferredSize(new Dimension(400, 600));
		super.doLayout();
	}

	private void initComponents() {
		// A null NAME means a new rule, which is also the case when the constructor received null
		// values.
		if (ruleValues[ElementColumn.NAME.ordinal()] == null) {
			setTitle("Add new layout rule");
		} else {
			setTitle("Editing layout rule: "
					+ ruleValues[ElementColumn.NAME.ordinal()]);
		}

		nameField = new JTextField(ruleValues[ElementColumn.NAME.ordinal()]);

		availableList = new JList<String[]>();
		availableModel = new ElementListModel(this, false);
		selectedList = new JList<String[]>();
		selectedModel = new ElementListModel(this, true);
		// Only the chosen list's model is observed, so its data changes alone drive syncing,
		// selection restore and highlighting.
		selectedModel.addListDataListener(this);

		availableList.setModel(availableModel);
		availableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Each list gets its own DefaultListSelectionModel, because valueChanged casts to that
		// type and tells the two lists apart by it.
		availableList.setSelectionModel(new DefaultListSelectionModel());
		availableList.setCellRenderer(new ElementCellRenderer(this));
		availableList.getSelectionModel().addListSelectionListener(this);

		selectedList.setModel(selectedModel);
		selectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		selectedList.setSelectionModel(new DefaultListSelectionModel());
		selectedList.setCellRenderer(new ElementCellRenderer(this));
		selectedList.getSelectionModel().addListSelectionListener(this);

		relationList = new JList<ElementType>();
		relationModel = new RelationListModel(this);
		EnumSet<ElementType> selectedRelations = (EnumSet<ElementType>) EnumSet
				.noneOf(ElementType.class);

		// Stored relations are space-separated ElementType names; unknown names are printed and
		// skipped.
		if ((ruleValues[ElementColumn.RELATIONS.ordinal()] == null)
				|| ruleValues[ElementColumn.RELATIONS.ordinal()].isEmpty()) {
		} else {
			for (String relation : ruleValues[ElementColumn.RELATIONS.ordinal()]
					.split(" ")) {
				try {
					selectedRelations.add(ElementType.valueOf(relation));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
		relationList.setModel(relationModel);
		// The parsed set becomes the model's live selection, which clicks on relationList toggle.
		relationModel.setSelectedRelations(selectedRelations);
		relationList
				.setLayoutOrientation(javax.swing.JList.HORIZONTAL_WRAP);
		relationList.setVisibleRowCount(1);
		relationList.setCellRenderer(new LicenseCellRenderer(this));

		relationList.addMouseListener(new RelationMouseListener(this));

	}

	private void buildMainPanel() {
		// Constraints name FormLayout cells defined in initLayout: column, then row, then optional
		// spans and alignment.
		mainPanel.add(new JLabel("Rule:"), "1, 2, left, default");

		mainPanel.add(nameField, "3, 2, fill, default");
		nameField.addActionListener(this);
		nameField.setColumns(10);

		JScrollPane moduleScroll = new JScrollPane();
		// The available list spans columns 1 to 3 and rows 4 to 12.
		mainPanel.add(moduleScroll, "1, 4, 3, 9, fill, fill");
		moduleScroll.setViewportView(availableList);

		JButton selectElements = new BasicArrowButton(BasicArrowButton.EAST);
		selectElements.setActionCommand("select elements");
		selectElements.addActionListener(this);
		mainPanel.add(selectElements, "5, 5");

		JButton unselectElements = new BasicArrowButton(BasicArrowButton.WEST);
		unselectElements.setActionCommand("unselect elements");
		unselectElements.addActionListener(this);
		mainPanel.add(unselectElements, "5, 7");

		JButton upElements = new BasicArrowButton(BasicArrowButton.NORTH);
		upElements.setActionCommand("up elements");
		upElements.addActionListener(this);
		mainPanel.add(upElements, "5, 9");

		JButton downElements = new BasicArrowButton(BasicArrowButton.SOUTH);
		downElements.setActionCommand("down elements");
		downElements.addActionListener(this);
		mainPanel.add(downElements, "5, 11");

		JScrollPane listScroll = new JScrollPane();
		mainPanel.add(listScroll, "7, 4, 1, 9, fill, fill");
		listScroll.setViewportView(selectedList);

		mainPanel.add(new JLabel("Relations:"), "1, 14");
		mainPanel.add(relationList, "3, 14, 5, 1, fill, fill");

		buildButtonPanel();

		// An existing element list without stored relations gets relations computed from its
		// elements.
		if (!selectedModel.elements.isEmpty()
				&& relationModel.selectedRelations.isEmpty()) {
			loadRelations();
		}
	}

	private void buildButtonPanel() {
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		JButton okButton = new JButton("OK");
		okButton.setActionCommand("OK");
		okButton.addActionListener(this);
		buttonPane.add(okButton);
		// OK is made the root pane's default button, so the look-and-feel's default-button key
		// triggers a save.
		getRootPane().setDefaultButton(okButton);

		JButton cancelButton = new JButton("Cancel");
		cancelButton.setActionCommand("Cancel");
		cancelButton.addActionListener(this);
		buttonPane.add(cancelButton);
	}

	private void initLayout() {
		mainPanel.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("left:35dlu"),// 1
				ColumnSpec.decode("fill:3dlu"),// 2
				ColumnSpec.decode("fill:50dlu:grow"),// 3
				ColumnSpec.decode("fill:3dlu"),// 4
				ColumnSpec.decode("default"),// 5
				ColumnSpec.decode("fill:3dlu"),// 6
				ColumnSpec.decode("80dlu:grow"),// 7
				ColumnSpec.decode("fill:3dlu") }, // 8
				new RowSpec[] { RowSpec.decode("fill:4dlu"),// 1
						RowSpec.decode("default"), // 2
						RowSpec.decode("fill:4dlu"), // 3
						RowSpec.decode("30dlu"), // 4
						RowSpec.decode("default"), // 5
						RowSpec.decode("fill:4dlu"), // 6
						RowSpec.decode("default"), // 7
						RowSpec.decode("fill:4dlu"), // 8
						RowSpec.decode("default"), // 9
						RowSpec.decode("fill:4dlu"), // 10
						RowSpec.decode("default"), // 11
						RowSpec.decode("default:grow"), // 12
						RowSpec.decode("fill:4dlu"), // 13
						RowSpec.decode("min(50dlu;min)"), // 14
						RowSpec.decode("fill:4dlu"), // 15
				}));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		logAction(e);
		String command = e.getActionCommand();
		if ("OK".equals(command)) {
			save();
		} else if ("Cancel".equals(command)) {
			// Cancel reports the unchanged input values; dispose may still prompt to save when
			// edits were made.
			resultValues = ruleValues;
			dispose();
		} else if ("select elements".equals(command)) {
			moveToSelected();
			modified = true;
		} else if ("unselect elements".equals(command)) {
			moveToAvailable();
			modified = true;
		} else if ("up elements".equals(command)) {
			moveUp();
			modified = true;
		} else if ("down elements".equals(command)) {
			moveDown();
			modified = true;
		} else {
			// Any other command, such as an action from nameField, only marks the dialog modified.
			modified = true;
		}
	}

	private void logAction(ActionEvent e) {
		String command = e.getActionCommand();
		// Empty commands are logged using the source button's tooltip instead, if the button has
		// one.
		if (command.isEmpty()) {
			Object src = e.getSource();
			if (src instanceof JButton) {
				JButton button = (JButton) src;
				String hint = button.getToolTipText();
				if (!hint.isEmpty()) {
					_log.info("Layout edit dialog Action: clicked button for "
							+ hint);
				}
			}
		} else {
			_log.info("Layout edit dialog Action: " + command);
		}
	}

	@Override
	public void dispose() {
		// With edits pending, Yes saves and closes only if validation passes, No discards and
		// closes, and Cancel or closing the prompt leaves the dialog open.
		if (modified) {
			int answer = confirmClose();
			if (answer == JOptionPane.YES_OPTION) {
				save();
			} else if (answer == JOptionPane.NO_OPTION) {
				// The parent is re-enabled on every path that actually closes the dialog.
				parentFrame.setEnabled(true);
				modified = false;
				super.dispose();
			}
		} else {
			parentFrame.setEnabled(true);
			modified = false;
			super.dispose();
		}
	}

	public int confirmClose() {
		int answer = JOptionPane.showConfirmDialog(this,
				Messages.getString("layout.Edit.Dialog.message"), //$NON-NLS-1$
				Messages.getString("layout.Edit.Dialog.title"), //$NON-NLS-1$
				JOptionPane.YES_NO_CANCEL_OPTION);
		return answer;
	}

	public void save() {
		// Works on a copy, so ruleValues keeps the original values for Cancel.
		resultValues = Arrays.copyOf(ruleValues, ruleValues.length);
		resultValues[ElementColumn.NAME.ordinal()] = nameField.getText();
		resultValues[ElementColumn.ELEMENTS.ordinal()] = selectedModel.joinIds();
		resultValues[ElementColumn.RELATIONS.ordinal()] = relationModel.joinNames();
		// Validation reads resultValues, so the three fields must be filled in first.
		if (validateInput())
		{
			parentFrame.setEnabled(true);
			modified = false;
			super.dispose();
		}
		else
		{
			showValidationErrors();
		}
	}

	private void showValidationErrors() {
		StringBuilder sb=new StringBuilder();
		sb.append("Please fix errors before closing the dialog\n");
		for (String string : errors) {
			sb.append(string).append("\n");
		}
		JOptionPane.showMessageDialog(this, sb.toString(), "Verification error", JOptionPane.WARNING_MESSAGE);
	}

	private boolean validateInput() {
		boolean ok=true;
		// The error list is rebuilt on each validation, so the message shows only current
		// problems.
		errors.clear();
		// \w+ requires one or more letters, digits or underscores; for example "rule_1" passes,
		// while "rule 1" and an empty name fail.
		if(!resultValues[ElementColumn.NAME.ordinal()].matches("\\w+")){
			ok=false;
			errors.add("Name is not valid, It can't be empty, it must contain only caharacters from the following types: a-z,A-Z,_,0-9");
		}
		if(!validateElementCount()){
			ok=false;
			errors.add("There is an error in the Elements definitions");
		}
		if(resultValues[ElementColumn.RELATIONS.ordinal()].isEmpty()){
			ok=false;
			errors.add("No Relations Were Selected.");
		}
		return ok;
	}

	private boolean validateElementCount() {
		// Compares the number of space-separated ids in the joined string with the model's row
		// count.
		int numberOfElements = resultValues[ElementColumn.ELEMENTS.ordinal()].split(" ").length;
		int actualNumberOfElements = selectedModel.getSize();
		if(numberOfElements !=actualNumberOfElements){
			return false;
		}
		return true;
	}

	private void moveToSelected() {
		// Relations are recomputed after the move only if none were chosen before it. The refresh
		// is deferred so that it runs after the move's model events.
		boolean updateNeeded = relationModel.selectedRelations.isEmpty();
		moveItems(availableList, selectedList);
		if (updateNeeded) {
			SwingUtilities.invokeLater(new RelationsRefresher(this));
		}
	}

	private void moveToAvailable() {
		moveItems(selectedList, availableList);
	}

	private void moveDown() {
		// Works from the last selected index backwards. Selected rows already at the bottom are
		// pinned, each lowering limit. For example, with 5 rows and a selection of [3,4] nothing
		// moves, while a selection of [1,2] swaps 2 with 3 and then 1 with 2.
		int[] sel = selectedList.getSelectedIndices();
		int limit = selectedModel.selectedIds.size() - 1;
		boolean selectionChanged = false;
		for (int i = sel.length - 1; i >= 0; i--) {
			if (sel[i] == limit) {
				limit--;
			} else {
				// Only selectedIds is reordered here; syncSelection then rebuilds the sorted set
				// to match it.
				Collections.swap(selectedModel.selectedIds, sel[i], sel[i] + 1);
				selectionChanged = true;
			}
		}
		if (selectionChanged) {
			selectedModel.syncSelection();
			int[] newSelection = new int[sel.length];
			for (int i = 0; i < sel.length; i++) {
				// Indices at or beyond limit keep their place, and the others move down one.
				newSelection[i] = (sel[i] >= limit) ? sel[i] : sel[i] + 1;
			}
			selectedList.setSelectedIndices(newSelection);
		}
	}

	private void moveUp() {
		// Mirror of moveDown working from the top: selected rows already at index 0 and above it
		// stay put, each raising limit, and the others swap with the row above.
		int[] sel = selectedList.getSelectedIndices();
		int limit = 0;
		boolean selectionChanged = false;
		for (int index : sel) {
			if (index == limit) {
				limit++;
			} else {
				Collections.swap(selectedModel.selectedIds, index, index - 1);
				selectionChanged = true;
			}
		}
		if (selectionChanged) {
			selectedModel.syncSelection();
			int[] newSelection = new int[sel.length];
			for (int i = 0; i < sel.length; i++) {
				// Indices at or below limit keep their place, and the others move up one.
				newSelection[i] = (sel[i] <= limit) ? sel[i] : sel[i] - 1;
			}
			selectedList.setSelectedIndices(newSelection);
		}
	}

	final void loadRelations() {
		// Calls run rather than execute, so the computation happens on the calling thread instead
		// of on a worker thread.
		new RelationsWorker(this).run();
	}

	private void moveItems(JList<String[]> fromList, JList<String[]> toList) {
		ElementListModel fromModel = (ElementListModel) fromList.getModel();
		ElementListModel toModel = (ElementListModel) toList.getModel();
		List<String[]> values = fromList.getSelectedValuesList();
		// Both selections are cleared before the models change, so old indices are not applied to
		// the altered lists.
		fromList.setSelectedIndices(new int[0]);
		toList.setSelectedIndices(new int[0]);
		fromModel.removeElements(values);
		// The moved rows are then selected at the positions that addElements reports in the target
		// list.
		int[] added = toModel.addElements(values);
		toList.setSelectedIndices(added);
	}

	public String[] getResult() {
		// Null until the dialog is cancelled or saves successfully.
		return resultValues;
	}

	@Override
	public void contentsChanged(ListDataEvent e) {
		// A reorder or removal in the chosen model resyncs its order. The returned indices are
		// applied later on the event thread, once the current event has finished.
		indices = selectedModel.syncSelection();
		SwingUtilities.invokeLater(new SelectionRestorer(this));

		scheduleUpdate();
	}

	@Override
	public void intervalAdded(ListDataEvent e) {
		// After an add, the new rows are reselected only when syncSelection reports any; otherwise
		// the selection that moveItems set stays.
		int[] added = selectedModel.syncSelection();
		if (added.length > 0) {
			indices = added;
			SwingUtilities.invokeLater(new AddedSelectionRestorer(this));
		}

		scheduleUpdate();
	}

	@Override
	public void intervalRemoved(ListDataEvent e) {
		scheduleUpdate();
	}

	private void scheduleUpdate() {
		// Queues a highlight of all chosen elements in the parent frame.
		SwingUtilities.invokeLater(new RuleUpdater(this));
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events during a drag are ignored, so highlighting runs once per finished
		// selection.
		if (e.getValueIsAdjusting())
			return;
		DefaultListSelectionModel selectionModel = (DefaultListSelectionModel) e
				.getSource();

		List<String[]> selected;
		if (availableList.getSelectionModel().equals(selectionModel)) {
			selected = availableList.getSelectedValuesList();

		} else if (selectedList.getSelectionModel().equals(selectionModel)) {
			selected = selectedList.getSelectedValuesList();
		} else {
			return;
		}

		// An empty selection falls back to highlighting all chosen elements; otherwise only the
		// selected rows of the list that fired are highlighted.
		if (selectionModel.isSelectionEmpty()) {
			scheduleUpdate();
		} else {
			SwingUtilities.invokeLater(new SelectedRuleUpdater(this, selected));

		}
	}

}
