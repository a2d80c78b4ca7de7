/*
 * Builds a dialog that lists the elements of the shared ElementsTableModel in a table, with a zone
 * filter combo and five action buttons above it and a search field below it. The parent
 * constructor runs initComponents, configureDialog, layoutComponents and then bindActions.
 * bindActions connects the toolbar, the popup menu and the Delete key to singleton actions and
 * registers the dialog with AppSettings. As a SceneModelListener the dialog clears the search text
 * on model and scene changes, and scrolls the table to the first selected element. The table hands
 * its selection model to the model, so the user's selection reaches ElementsTableModel.
 */
package talberen;

import com.experitest.Headless;
import com.experitest.image.ImageElement;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.StudioModel;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.ElementsTableModel;
import com.experitest.talberen.model.SceneModelListener;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.utils.ProgressMonitor;
import com.experitest.utils.Messages;
import com.experitest.talberen.StartupChecker;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.DeleteElementAction;
import talberen.actions.TalbeRenAction;
import talberen.actions.MoveObjectDownAction;
import talberen.actions.MoveObjectUpAction;
import talberen.actions.MoveZoneAction;
import talberen.actions.ObjectEditAction;
import talberen.actions.SaveZoneAction;
import talberen.app.widget.infra.StyledTable;
import talberen.app.widget.infra.ThemedToolBar;
import talberen.app.widget.infra.ToolButton;
import talberen.lnf.LookAndFeelSetup;
import talberen.panels.SearchTextField;
import talberen.reservation.ItemComboBoxModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

public class ObjectsDialog extends AppDialog implements SceneModelListener{
	
	private static final Logger log = Logger.getLogger(ObjectsDialog.class);
	
	/**
	 * Both icon sets, the plain ones and the _b ones, are loaded again for every dialog instance
	 * while the fields initialise, before the constructor body runs.
	 */
	final ImageIcon iconImage = TalbeRenAction.loadIcon("/talberen/resources/ico_image");
	final ImageIcon iconText = TalbeRenAction.loadIcon("/talberen/resources/ico_Text");
	final ImageIcon iconNativeApp = TalbeRenAction.loadIcon("/talberen/resources/ico_native_app");
	final ImageIcon iconWeb = TalbeRenAction.loadIcon("/talberen/resources/ico_web");	

	final ImageIcon iconImageB = TalbeRenAction.loadIcon("/talberen/resources/ico_image_b");
	final ImageIcon iconTextB = TalbeRenAction.loadIcon("/talberen/resources/ico_Text_b");
	final ImageIcon iconNativeAppB = TalbeRenAction.loadIcon("/talberen/resources/ico_native_b");
	final ImageIcon iconWebB = TalbeRenAction.loadIcon("/talberen/resources/ico_web_b");	
	
	public ThemedToolBar toolBar;
	public StyledTable objectsTable;
	public JScrollPane tableScrollPane;
	public SearchTextField infoField;
	
	private JComboBox filterCombo;
	

	private ToolButton firstButton;
	private ToolButton secondButton;
	private ToolButton thirdButton;
	private ToolButton fourthButton;
	private ToolButton fifthButton;


	private JButton closeButton;
	
	/**
	 * bindActions adds the menu's items; nothing in this class shows the menu.
	 */
	JPopupMenu popupMenu = new JPopupMenu();
	private JMenuItem popupItem1;
	private JMenuItem popupItem2;
	private JMenuItem popupItem3;
	private JMenuItem popupItem4;
	private JMenuItem popupItem5;

	
	/**
	 * The order matters: configureDialog and layoutComponents style and place the components that
	 * initComponents creates, and bindActions then sets the actions and the close operation.
	 */
	public ObjectsDialog(Frame parent, boolean modal) {
		super(parent,modal);
		initComponents();
		configureDialog();
		layoutComponents();
		bindActions();
	}
	
	/**
	 * Has no owner and is not modal; it skips configureDialog and layoutComponents, so no title is
	 * set and nothing is added to the content pane.
	 */
	public ObjectsDialog() {
		super(null,false);
		initComponents();
		bindActions();
	}

	/**
	 * Runs the startup check and the look-and-feel setup before Headless.setup, then queues
	 * ObjectsDialogLauncher on the Swing event thread.
	 */
	public static void main(String[] args) {
		new StartupChecker().check();
		new LookAndFeelSetup();
		Headless.setup(TalbeRenApp.class, new ApplicationCallbacks(), System.currentTimeMillis());
		SwingUtilities.invokeLater(new ObjectsDialogLauncher());
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public void onModelChanged(StudioModel change, ProgressMonitor context) {
		// If the field held text, clearing it also fires the search field's document listener.
		infoField.setText("");		
	}

	@Override
	public void onSceneLoaded(Zone update) {
		
	}

	@Override
	public void onSceneChanged(Zone zone) {
		infoField.setText("");
	}

	@Override
	public void onItemRemoved(Zone zone) {
		
	}

	@Override
	public void onElementsSelected(ImageElement[] elements) {
		// A null or empty selection does nothing; only the first element is brought into view.
		if (elements != null && elements.length > 0) {
			// A negative index means the element is not listed, and it is skipped below.
			int index = ElementsTableModel.getInstance().indexOf(elements[0]);
			if (index >= 0) {
				// The model index is used directly as the table row; includeSpacing true takes in
				// the cell margin, and scrollRectToVisible moves the enclosing scroll pane.
				objectsTable.scrollRectToVisible(objectsTable.getCellRect(index, 0, true));
			}
		}
		
	}

	@Override
	public boolean canPerform(boolean deepClear) {
		// Clears the search before it answers, and allows the operation whatever deepClear is.
		infoField.setText("");
		return true;
	}

	@Override
	public void onTextChanged(String message) {
		
	}
	
	
	

	@SuppressWarnings("unchecked")
	private void initComponents() {

		Border emptyBorder = BorderFactory.createEmptyBorder();

		tableScrollPane = new JScrollPane();
		tableScrollPane.setViewportBorder(emptyBorder);
		tableScrollPane.setBorder(emptyBorder);
		tableScrollPane.setOpaque(false);
		
		filterCombo = new JComboBox();
		// The prototype value sizes the combo's cells, and the matching maximum and preferred
		// sizes pin it at 300x23 so the glue cannot stretch it.
		filterCombo.setPrototypeDisplayValue("default ");
		filterCombo.setMaximumSize(new Dimension(300,23));
		filterCombo.setPreferredSize(new Dimension(300,23));

		// The filter entries come from the ZoneRegistry singleton.
		ItemComboBoxModel model = new ItemComboBoxModel(ZoneRegistry.getInstance());
		filterCombo.setModel(model);

		// The buttons get no action here; bindActions sets one on each, and setAction also
		// supplies the button's icon and text.
		firstButton = new ToolButton();
		secondButton = new ToolButton();
		thirdButton = new ToolButton();
		fourthButton = new ToolButton();
		fifthButton = new ToolButton();		
		
		
		toolBar = new ThemedToolBar();
		toolBar.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
		toolBar.setFloatable(false);
		toolBar.setRollover(true);		
		toolBar.add(filterCombo);
		// The two-space label gives a fixed gap after the combo, and the glue pushes the five
		// buttons to the right end of the toolbar.
		toolBar.add(new JLabel("  "));
		toolBar.add(Box.createHorizontalGlue());
		toolBar.add(firstButton);
		toolBar.add(secondButton);
		toolBar.add(thirdButton);
		toolBar.add(fourthButton);
		toolBar.add(fifthButton);
		
		// Every instance of this dialog shows the same ElementsTableModel singleton.
		objectsTable = new StyledTable(ElementsTableModel.getInstance());
		objectsTable.setName("ObjectsTable");
		// Has to come after the table is created, because configureTable reads the table's column
		// and selection models.
		configureTable();

		tableScrollPane = new JScrollPane(objectsTable);
		tableScrollPane.setPreferredSize(new Dimension(300,89));
		tableScrollPane.setOpaque(false);
		
		infoField = new SearchTextField();
		infoField.setMaximumSize(new Dimension(196, 24));
		infoField.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));

		closeButton = new JButton(Messages.getString("close.Action.text"));
	}
	
	private void configureTable() {

		ElementsTableModel.getInstance().setSelectionModel(
				objectsTable.getSelectionModel());
		objectsTable.getColumnModel().getColumn(0)
				.setPreferredWidth(100);

		// Column 2 draws each element's image through ImageCellRenderer.
		objectsTable.getColumnModel().getColumn(2)
				.setCellRenderer(new ImageCellRenderer());

		TableColumn column2 = objectsTable.getColumnModel()
				.getColumn(1);
		// Column 1 is locked at 72 pixels: it cannot be resized, and its maximum, preferred and
		// current widths are all 72. It draws feature icons through a renderer that is given this
		// dialog.
		column2.setResizable(false);
		column2.setMaxWidth(72);
		column2.setPreferredWidth(72);		
		column2.setWidth(72);
		column2.setCellRenderer(new ElementFeatureIconsRenderer(this));
		
		// Column 0 uses the static highlightRenderer shared from StyledTable; its preferred width
		// of 100 is set above.
		objectsTable.getColumnModel().getColumn(0)
				.setCellRenderer(StyledTable.highlightRenderer);

		// Lets the user select several separate row ranges at once.
		objectsTable
		.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// The model also listens to the selection model it was handed above, so it both holds and
		// follows the table's selection.
		objectsTable.getSelectionModel().addListSelectionListener(ElementsTableModel.getInstance());
		// Mouse events on the table go to ObjectsTableMouseListener, which is given this dialog.
		objectsTable
		.addMouseListener(new ObjectsTableMouseListener(this));
		// getInputMap returns the table's focused map, so Delete without modifiers works only
		// while the table has keyboard focus.
		KeyStroke delete = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0);
        
		// The key "Name" must match the action map entry below. It runs the same
		// DeleteElementAction singleton as the third toolbar button, so they share its enabled
		// state.
		objectsTable.getInputMap().put(delete, "Name");
        objectsTable.getActionMap().put("Name", DeleteElementAction.getInstance());
		
	}
	
	
	
	private void configureDialog() {
		
		// Runs only from the parent constructor and after initComponents, so every component it
		// styles already exists.
		setTitle(Messages.getString("objectsDialog.title"));
		toolBar.setOpaque(false);
		toolBar.setBorderPainted(true);
		// Replaces the 0,8,0,0 toolbar border that initComponents set.
		Border border = BorderFactory.createEmptyBorder(4, 7, 4, 0);
		toolBar.setBorder(border);
		// Filling the viewport height makes the table paint the area below its last row, so the
		// panel background set below shows there.
		objectsTable.setFillsViewportHeight(true);
		objectsTable.getTableHeader().setBackground(panelBackground);
		objectsTable.setBackground(panelBackground);
		// Wraps the field's existing empty border in a one-pixel top line drawn in lineBorder's
		// colour, which separates the search field from the table.
		infoField.setBorder(new CompoundBorder(new MatteBorder(1, 0, 0, 0, lineBorder
				.getLineColor()), infoField.getBorder()));
	}
	
	private void layoutComponents() {
		// The cast relies on the content pane being a JPanel, which the default root pane
		// provides.
		JPanel contentPane = (JPanel)getContentPane();
		contentPane.setBorder(contentBorder);
		contentPane.setLayout(new BorderLayout());
		
		// The toolbar sits at the top and the search field at the bottom; the table in the centre
		// takes the remaining space, all inside one bordered panel.
		JPanel top = new JPanel(new BorderLayout());
	    top.setBorder(lineBorder);
	    top.setBackground(panelBackground);
	    top.add(toolBar,BorderLayout.NORTH);
	    top.add(tableScrollPane,BorderLayout.CENTER);
	    top.add(infoField,BorderLayout.SOUTH);
		
		contentPane.add(top,BorderLayout.CENTER);
		
		// The glue column pushes the close button in column 2 to the right edge.
		FormLayout buttonLayout = new FormLayout("$glue, $button","pref");
	    JPanel buttonBar = new JPanel(buttonLayout);
	    buttonBar.setBorder(buttonPanelBorder);
	    buttonBar.add(closeButton,CC.xy(2,1));

	    contentPane.add(buttonBar,BorderLayout.SOUTH);

		// The dialog is neither packed nor resizable, so raising its minimum to 500x400 is what
		// gives it its size.
		setResizable(false);
		setMinimumSize(new Dimension(500,400));
		// Centres the dialog after its size is set; a null owner centres it on the screen.
		setLocationRelativeTo(getOwner());
		
	}

	private void bindActions() {
		
		// Closing the window disposes the dialog rather than hiding it.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			
		// Registers this dialog with the AppSettings singleton.
		AppSettings.getInstance().register(this);

		// Each edit of the search text reaches a SearchDocumentListener that is given this dialog.
		infoField.getDocument().addDocumentListener(new SearchDocumentListener(this));
		
		// The toolbar buttons and the popup items share singleton actions, so enabling or
		// disabling an action updates every place it appears.
		firstButton.setAction(SaveZoneAction.getInstance());
		secondButton.setAction(ObjectEditAction.getInstance());
		thirdButton.setAction(DeleteElementAction.getInstance());
		fourthButton.setAction(MoveObjectUpAction.getInstance());
		fifthButton.setAction(MoveObjectDownAction.getInstance());
		
		
		// setAction fills in the item's text from the action; the mnemonic set after it overrides
		// any mnemonic the action supplies.
		popupItem1 = new JMenuItem();
		popupItem1.setAction(ObjectEditAction.getInstance());
		popupItem1.setMnemonic('M');
	    popupMenu.add(popupItem1);
	  
		popupItem2 = new JMenuItem();
		popupItem2.setAction(DeleteElementAction.getInstance());
		popupItem2.setMnemonic('D');
	    popupMenu.add(popupItem2);
	       
		popupItem3 = new JMenuItem();
		popupItem3.setAction(MoveObjectUpAction.getInstance());
		popupItem3.setMnemonic('U');
	    popupMenu.add(popupItem3);
	    
		popupItem4 = new JMenuItem();
		popupItem4.setAction(MoveObjectDownAction.getInstance());
		popupItem4.setMnemonic('D');
	    popupMenu.add(popupItem4);
		
		popupItem5 = new JMenuItem();
		popupItem5.setAction(MoveZoneAction.getInstance());
		popupItem5.setMnemonic('M');
	    popupMenu.add(popupItem5);
		
		// Enter pressed anywhere in the dialog clicks the close button, unless the focused
		// component consumes the key.
		getRootPane().setDefaultButton(closeButton);

		// The close button is handled by ObjectsCloseListener, which is given this dialog.
		closeButton.addActionListener(new ObjectsCloseListener(this));

		
	}
	
	@Override
	public void refresh() {
		
	}

	/**
	 * Shows the name of the open test after the dialog's title.
	 */
	public void setTestName(String name) {
		// For example, the name Login gives the title text followed by " - Login"; a null name is
		// appended as "null".
		setTitle(Messages.getString("objectsDialog.title") + " - " + name);
	}

}
