/*
 * Shows a non-modal Swing dialog for editing layout tests: a combo picks a stored layout, and two
 * tables show its elements and its rules. The dialog can add, delete and edit rows, create, save
 * or delete whole layouts, run the test, or add a layout step to the scenario. rebuild creates the
 * controls, lays them out with SpringLayout, wires listeners and starts a background load of the
 * selected layout. Action commands from the buttons, menu items, combo and name field all reach
 * actionPerformed, which first cancels cell edits and may ask to save unsaved work. The methods
 * share currentLayout, isNewLayout (the name field replaces the combo), hasChanges (mirrored by
 * the save button) and the errors list.
 */
package talberen;

import com.experitest.device.Device;
import com.experitest.device.ElementNameResolver;
import com.experitest.dom.model.DeviceElement;
import com.experitest.dom.model.ElementMarking;
import com.experitest.image.IdentifiedElement;
import com.experitest.image.agent.android.adb.screen.ui.PropertiesDialog;
import com.experitest.image.agent.android.adb.screen.ui.ScreenPanel;
import com.experitest.image.elements.ElementFinder;
import com.experitest.image.dump.ElementSource;
import com.experitest.image.elements.XPathBuilder;
import com.experitest.image.layoutTest.ElementColumn;
import com.experitest.image.layoutTest.ElementKey;
import com.experitest.image.layoutTest.ElementType;
import com.experitest.image.layoutTest.LayoutDocument;
import com.experitest.image.layoutTest.LayoutElement;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.steps.StepFactory;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.TalbeRenAction;
import talberen.app.widget.infra.StyledTable;
import talberen.reservation.LayoutElementTableModel;
import talberen.reservation.LayoutTableModel;
import talberen.scriptbuilder.ScenarioTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Listens to its own controls and to the element table's selection, and is registered as the
 * screen panel's layout listener while it is open.
 */
public class LayoutDialog extends AppDialog implements ActionListener, ListSelectionListener {
  /**
   * These command strings are matched by the switch in actionPerformed and are also set on the
   * toolbar buttons and popup items, so both sides must use the same value.
   */
  private static final String newElementAction = "new element action";
  private static final String deleteElementAction = "delete element action";
  private static final String newRuleAction = "new rule action";
  private static final String deleteRuleAction = "delete rule action";
  private JPanel topPanel;
  JTable elementTable;
  private JPanel elementPanel;
  JTable ruleTable;
  private JPanel rulePanel;
  private JPanel bottomPanel;
  private JLabel layoutLabel;
  JComboBox<String> layoutCombo;
  JTextField nameField;
  private JButton newLayoutButton;
  private JButton deleteLayoutButton;
  private JButton saveLayoutButton;
  /**
   * elementModel holds the layout's element rows and ruleModel its rules; bindLayout points both
   * at currentLayout whenever the document is replaced.
   */
  LayoutTableModel elementModel;
  LayoutElementTableModel ruleModel;
  JButton runTestButton;
  JButton addToScriptButton;
  /**
   * Null until a layout is selected, created or added to; confirm and needsConfirm treat null as
   * nothing to save.
   */
  LayoutDocument currentLayout;
  private PropertiesDialog propertiesDialog;
  private ElementSource elementSource;
  private Device deviceHandle;
  /**
   * True from newLayout until createFile or deleteLayout; while true, nameField sits in column 4
   * of topPanel instead of the combo, and the layout name is read from the field.
   */
  boolean isNewLayout = false;

  private static final ImageIcon captureIcon = TalbeRenAction.loadIcon("/talberen/resources/CaptureAction.24");
  private static final ImageIcon saveLayoutIcon = TalbeRenAction.loadIcon("/talberen/resources/SaveZoneAction.24");
  private static final ImageIcon deleteLayoutIcon = TalbeRenAction.loadIcon("/talberen/resources/DeleteSceneAction.24");

  private static final ImageIcon newElementIcon = TalbeRenAction.loadIcon("/talberen/resources/NewScriptAction");
  private static final ImageIcon deleteElementIcon = TalbeRenAction.loadIcon("/talberen/resources/DeleteElementAction");
  private static final ImageIcon editRuleIcon = TalbeRenAction.loadIcon("/talberen/resources/ObjEditAction");

  private static final ImageIcon runTestIcon = TalbeRenAction.loadIcon("/talberen/resources/PlayAction.24");
  private static final ImageIcon addToScriptIcon = TalbeRenAction.loadIcon("/talberen/resources/NewScriptAction.24");
  /**
   * Changed through setChanged and clearChanged so the save button's enabled state follows it;
   * saveFile also resets it directly before creating a file.
   */
  private boolean hasChanges;
  private InputVerifier nameVerifier;
  /**
   * Callers clear this before validation or file creation and read it afterwards; createFile and
   * saveAndClose append human-readable messages to it.
   */
  List<String> errors = new ArrayList<>();

  /**
   * Commands that can discard unsaved edits, so confirmAction asks first; "comboBoxChanged" is the
   * command JComboBox fires when its selection changes.
   */
  private static final List<String> confirmableActions =
      Arrays.asList("new layout action", "add to script action", "comboBoxChanged");
  /**
   * These commands get the yes/no question (type 4) rather than yes/no/cancel (type 1).
   */
  private static final List<String> comboChangeActions =
      Arrays.asList("comboBoxChanged");

  /**
   * True while dispose is running; a nested dispose call in that window makes the dialog visible
   * again before it continues.
   */
  private boolean disposing = false;

  /**
   * Builds a non-modal child of propertiesDialog; es and d may be null, and the code checks
   * deviceHandle before it touches the screen panel.
   */
  public LayoutDialog(PropertiesDialog propertiesDialog, ElementSource es, Device d) {
    super(propertiesDialog, false);
    elementSource = es;
    deviceHandle = d;
    this.propertiesDialog = propertiesDialog;

    setTitle("Layout Dialog");

    rebuild();

    // The minimum adds the four sections' widths as well as their heights, plus 60 pixels of
    // vertical allowance.
    setMinimumSize(
        new Dimension(topPanel.getMinimumSize().width + elementTable.getMinimumSize().width +
            ruleTable.getMinimumSize().width + bottomPanel.getMinimumSize().width,
            topPanel.getMinimumSize().height + elementTable.getMinimumSize().height +
                ruleTable.getMinimumSize().height + bottomPanel.getMinimumSize().height + 60));

    // Gives the top and bottom bars a 30-pixel height across the width minus 4; doLayout later
    // resets them to 40.
    topPanel.setPreferredSize(new Dimension(getWidth() - 4, 30));
    bottomPanel.setPreferredSize(new Dimension(getWidth() - 4, 30));
  }

  /** Recreates the entire layout */
  public void rebuild() {
    // Clearing the content pane first means a repeated rebuild replaces the panels instead of
    // stacking a second set.
    getContentPane().removeAll();

    // The screen panel reports layout events to this dialog; dispose and saveAndClose detach it
    // again with null.
    if (deviceHandle != null) {
      ((ScreenPanel) deviceHandle.getScreen()).setLayoutListener(this);
    }
    // The components must exist before buildLayout places them, and before the listeners and name
    // verifier attach to them.
    initComponents();

    buildLayout();

    addListeners();
    installNameVerifier();
    // Keeps the properties dialog from staying above this one; dispose restores it to
    // always-on-top on its no-changes path.
    propertiesDialog.setAlwaysOnTop(false);

    invalidateAll();
    // Runs last, so nothing fired during construction leaves the dialog marked as changed.
    clearChanged();
  }

  private void installNameVerifier() {
    nameVerifier = new LayoutNameVerifier(this);
    nameField.setInputVerifier(nameVerifier);
  }

  /**
   * With an open layout and unsaved changes, asks a yes/no question: Yes goes to saveAndClose,
   * which closes only if validation and saving succeed; No discards and closes. Otherwise closes
   * directly. Every closing path clears the flag, notifies propertiesDialog, detaches the screen
   * listener and calls super.dispose.
   */
  @Override
  public void dispose() {
    if (disposing) {
      setVisible(true);
    }

    disposing = true;
    ScreenPanel screenPanel = null;
    if (deviceHandle != null) {
      screenPanel = (ScreenPanel) deviceHandle.getScreen();
    }

    if (currentLayout != null && hasChanges) {
      // confirm repeats a yes/no question until it is answered, so option here is OK_OPTION (the
      // same value, 0, as YES_OPTION) or NO_OPTION.
      int option = confirm(4);

      if (option == JOptionPane.OK_OPTION) {
        saveAndClose();
      } else if (option == JOptionPane.NO_OPTION) {
        clearChanged();
        propertiesDialog.onLayoutDialogClosed();
        if (screenPanel != null) {
          screenPanel.setLayoutListener((ActionListener) null);
        }
        super.dispose();
      }
    } else {
      setAlwaysOnTop (false);
      clearChanged();
      propertiesDialog.onLayoutDialogClosed();
      propertiesDialog.setAlwaysOnTop (true);
      if (screenPanel != null) {
        screenPanel.setLayoutListener((ActionListener) null);
      }
      super.dispose();
    }

    disposing = false;
  }

  /**
   * Maps type to message and title keys: 1 asks whether to save with Yes/No/Cancel, 2 asks about
   * deleting the layout, 3 about deleting elements, and 4 asks whether to save with Yes/No only.
   * The dialog is disabled while the option pane shows. Without an open layout, returns NO_OPTION
   * and shows nothing.
   */
  private int confirm(int type) {
    if (currentLayout == null) {
      _log.info("Layout dialog is not openning a confirm dialog (" + type + ")");
      return JOptionPane.NO_OPTION;
    }

    _log.info("Layout dialog is openning a confirm dialog (" + type + ")");
    setEnabled(false);
    String message_key = null;
    String name = null;
    String title = null;
    int options = JOptionPane.YES_NO_OPTION;

    switch (type) {
      case 1:
        message_key = "layout.Edit.Dialog.message";
        title = "layout.Edit.Dialog.title";
        options = JOptionPane.YES_NO_CANCEL_OPTION;
        // For a new layout the field holds the name the user is typing, which may differ from the
        // name given to the document in newLayout.
        name = isNewLayout ? nameField.getText() : currentLayout.getName();
        break;
      case 2:
        message_key = "layout.Delete.Dialog.message";
        title = "layout.Delete.Dialog.title";
        options = JOptionPane.YES_NO_OPTION;
        name = isNewLayout ? nameField.getText() : currentLayout.getName();
        break;
      case 3:
        message_key = "layout.Delete.Element.message";
        title = "layout.Delete.Element.title";
        options = JOptionPane.YES_NO_OPTION;
        break;
        case 4:
          message_key = "layout.Edit.Dialog.message";
          title = "layout.Edit.Dialog.title";
          options = JOptionPane.YES_NO_OPTION;
          name = isNewLayout ? nameField.getText() : currentLayout.getName();
          break;
      default:
    }

    int result;

    // Only type 3 leaves name null; the other types use the ".named" message key with the layout
    // name as its argument.
    if (name == null) {
      result =
          JOptionPane.showConfirmDialog(this, Messages.getString(message_key),
              Messages.getString(title), options);
    } else {
      result =
          JOptionPane.showConfirmDialog(this, Messages.getString(message_key + ".named",
              name), Messages.getString(title, name), options);
    }

    // a yes/no question must be answered; ask again when the dialog was closed
    if (options == JOptionPane.YES_NO_OPTION &&
        !(result == JOptionPane.OK_OPTION || result == JOptionPane.NO_OPTION)) {
      result = confirm(type);
    }

    setEnabled(true);
    return result;
  }

  /**
   * A new layout is saved under the field text plus ".xml", an existing one under the combo's
   * selected item. On success it closes the same way dispose does when changes are discarded. If
   * validation fails or save throws, it lists the collected errors under a fixed heading and
   * leaves the dialog open.
   */
  private void saveAndClose() {
    errors.clear();
    if (isLayoutValid()) {
      try {
        if (isNewLayout) {
          currentLayout.save(nameField.getText() + ".xml");
        } else {
          currentLayout.save(layoutCombo.getSelectedItem().toString());
        }
        setAlwaysOnTop (false);
        clearChanged();
        propertiesDialog.onLayoutDialogClosed();

        if (deviceHandle != null) {
          ((ScreenPanel) deviceHandle.getScreen()).setLayoutListener((ActionListener) null);
        }
        super.dispose();
        return;
      } catch (Exception e) {
        errors.add("Can't save layout, internal error: " + e.getMessage());
      }
    }
    StringBuilder buf = new StringBuilder("Please fix errors before closing the dialog");

    for (String error : errors) {
      buf.append("\n").append(error);
    }

    JOptionPane.showMessageDialog(this, buf.toString(), "Verification error",
        JOptionPane.WARNING_MESSAGE);
  }

  /**
   * The result is the AND of all checks; at present that is only the name verifier's verdict on
   * nameField.
   */
  private boolean isLayoutValid() {
    boolean isValid = true;
    isValid &= nameVerifier.verify(nameField);

    return isValid;
  }

  /**
   * Called once per rebuild on freshly created components. The dialog itself handles action
   * events, and a single TableCellEditorListener is shared by both tables' property changes.
   */
  private void addListeners() {
    layoutCombo.addActionListener(this);
    nameField.addActionListener(this);
    nameField.addFocusListener(new LayoutNameFocusListener(this));
    newLayoutButton.addActionListener(this);
    deleteLayoutButton.addActionListener(this);
    saveLayoutButton.addActionListener(this);
    runTestButton.addActionListener(this);
    addToScriptButton.addActionListener(this);

    ruleModel.addTableModelListener(new LayoutTableListener(this));
    TableCellEditorListener editListener = new TableCellEditorListener(this);

    elementTable.addPropertyChangeListener(editListener);
    ruleTable.addPropertyChangeListener(editListener);
  }

  /**
   * Attaches a TableRowEnableListener, bound to this dialog and the given component, to the
   * element model's events.
   */
  private void listenElements(Component component) {
    elementModel.addTableModelListener(new TableRowEnableListener(this, component));
  }

  /**
   * Same as listenElements, but uses the B listener on the rule model's events.
   */
  private void listenRules(Component component) {
    ruleModel.addTableModelListener(new TableRowEnableListenerB(this, component));
  }

  /**
   * Stacks the sections top, elements, rules, bottom, each one's north edge 5 pixels below the
   * previous section's south edge. It then starts the asynchronous load of the combo's selection,
   * packs and shows the dialog. The BorderLayout position strings passed to add are not
   * SpringLayout constraints, so SpringLayout does not use them.
   */
  private void buildLayout() {

    SpringLayout layout = new SpringLayout();
    getContentPane().setLayout(layout);

    layoutTop(layout);
    layoutSection("Elements", elementPanel, layout, topPanel);
    layoutSection("Rules", rulePanel, layout, elementPanel);
    layoutBottom(layout);

    loadFile();

    pack();
    setVisible(true);
  }

  private void layoutBottom(SpringLayout layout) {
    getContentPane().add(bottomPanel, BorderLayout.SOUTH);

    // Centred horizontally with a 5-pixel offset, 5 pixels above the pane's bottom edge and 5
    // pixels below the rules panel.
    layout.putConstraint(SpringLayout.HORIZONTAL_CENTER, bottomPanel, 5,
        SpringLayout.HORIZONTAL_CENTER, getContentPane());

    layout.putConstraint(SpringLayout.SOUTH, bottomPanel, -5, SpringLayout.SOUTH,
        getContentPane());

    layout.putConstraint(SpringLayout.NORTH, bottomPanel, 5, SpringLayout.SOUTH, rulePanel);

    // Column 1 is a 2dlu gap, columns 2 and 4 hold the two 25dlu buttons, and column 6 grows to
    // take the remaining width.
    bottomPanel.setLayout(new FormLayout(
        "2dlu,25dlu,5dlu,25dlu,5dlu,30dlu:grow", "25dlu"));

    bottomPanel.add(runTestButton, CC.xy(2, 1));
    bottomPanel.add(addToScriptButton, CC.xy(4, 1));
  }

  /**
   * Gives the section a titled border, pins it 10 pixels inside both side edges so its width
   * follows the pane, and places it 5 pixels below top.
   */
  private void layoutSection(String control, JPanel container, SpringLayout layout,
      JComponent top) {
    getContentPane().add(container, BorderLayout.NORTH);

    container.setBorder(new TitledBorder(control));

    // Put right
    layout.putConstraint(SpringLayout.EAST, container, -10, SpringLayout.EAST,
        getContentPane());
    // Put left
    layout.putConstraint(SpringLayout.WEST, container, 10, SpringLayout.WEST,
        getContentPane());

    layout.putConstraint(SpringLayout.NORTH, container, 5, SpringLayout.SOUTH, top);
  }

  private void layoutTop(SpringLayout layout) {

    getContentPane().add(topPanel, BorderLayout.NORTH);

    layout.putConstraint(SpringLayout.HORIZONTAL_CENTER, topPanel, 5,
        SpringLayout.HORIZONTAL_CENTER, getContentPane());

    // Label at column 2, growing combo or name field at column 4, then the New, Delete and Save
    // buttons at columns 6, 8 and 10; odd columns are gaps. newLayout, createFile and deleteLayout
    // swap the combo and nameField in cell (4,1).
    topPanel.setLayout(new FormLayout(
        "2dlu,left:50,5dlu,30dlu:grow,5dlu,25dlu,2dlu,30dlu,2dlu,25dlu,10dlu",
        "25dlu"));

    topPanel.add(layoutLabel, CC.xy(2, 1));
    topPanel.add(layoutCombo, CC.xy(4, 1));
    topPanel.add(newLayoutButton, CC.xy(6, 1));
    topPanel.add(deleteLayoutButton, CC.xy(8, 1));
    topPanel.add(saveLayoutButton, CC.xy(10, 1));
  }

  /**
   * Every Swing validation goes through invalidateAll, which calls super.validate at its end, so
   * validating also cancels any active cell edit.
   */
  @Override
  public void validate() {
    invalidateAll();
  }

  /**
   * Open editors are cancelled before the structure events, so pending edits are dropped rather
   * than written to the models; the structure events make both tables rebuild their columns from
   * the models.
   */
  final void invalidateAll() {
    topPanel.invalidate();

    if (elementTable.getCellEditor() != null) {
      elementTable.getCellEditor().cancelCellEditing();
    }

    if (ruleTable.getCellEditor() != null) {
      ruleTable.getCellEditor().cancelCellEditing();
    }
    elementModel.fireTableStructureChanged();
    elementTable.invalidate();
    elementPanel.invalidate();
    elementTable.setRowSelectionAllowed(true);

    ruleModel.fireTableStructureChanged();
    ruleTable.invalidate();
    rulePanel.invalidate();
    bottomPanel.invalidate();

    super.validate();
  }

  /**
   * A fixed 450-pixel width and a height of 80 plus 18 rows; for example, a 16-pixel row height
   * gives 80 + 288 = 368.
   */
  @Override
  public Dimension getMinimumSize() {
    return new Dimension(450, 80 + 18 * elementTable.getRowHeight());
  }

  /**
   * For example, 3 elements, 2 rules and 16-pixel rows give 80 + (6 + 3 + 2) * 16 = 256 pixels.
   */
  @Override
  public Dimension getMaximumSize() {
    return new Dimension(getWidth(), 80 + (6 + elementModel.getRowCount() + ruleModel
        .getRowCount()) * elementTable.getRowHeight());
  }

  /**
   * Order matters: elementModel must exist before createTable compares against it to choose
   * multi-row selection. elementTable and ruleTable must be assigned before buildPopupMenu and
   * createTablePanel compare against them. currentLayout may already be set on a rebuild.
   */
  private void initComponents() {

    createControls();

    elementModel = new LayoutTableModel(currentLayout);
    elementTable = createTable(elementModel);
    elementTable.getSelectionModel().addListSelectionListener(this);
    buildPopupMenu(elementTable);
    elementPanel = createTablePanel(elementTable);

    ruleModel = new LayoutElementTableModel(currentLayout);
    ruleTable = createTable(ruleModel);
    buildPopupMenu(ruleTable);
    rulePanel = createTablePanel(ruleTable);

    createBottomBar();
  }

  /**
   * Builds a toolbar with New and Delete buttons whose commands depend on which table is passed
   * in; the rule table also gets an Edit button. The toolbar goes above the scrolled table.
   */
  private JPanel createTablePanel(JTable table) {

    JScrollPane scroll = new JScrollPane(table);
    JToolBar bar = new JToolBar(SwingConstants.HORIZONTAL);
    bar.setFloatable(false);
    bar.setRollover(true);

    JButton button = new JButton(newElementIcon);
    button.setActionCommand(table.equals(elementTable) ? newElementAction : newRuleAction);

    button.addActionListener(this);
    bar.add(button);

    button = new JButton(deleteElementIcon);
    button.setActionCommand(table.equals(elementTable) ? deleteElementAction
        : deleteRuleAction);

    // The delete button listens to the element model for both tables.
    listenElements(button);

    button.addActionListener(this);
    bar.add(button);

    if (table.equals(ruleTable)) {
      // create edit button
      button = new JButton(editRuleIcon);
      listenElements(button);
      button.setActionCommand("edit rule action");
      button.addActionListener(this);
      bar.add(button);

      // Components 0, 1 and 2 are the New, Delete and Edit buttons in the order they were added,
      // so the rule toolbar's New button listens to elements and its Delete and Edit buttons to
      // both models.
      listenElements((Component) bar.getComponent(0));
      listenRules((Component) bar.getComponent(1));
      listenRules((Component) bar.getComponent(2));
    }

    JPanel p = new JPanel(new BorderLayout());

    p.add(bar, BorderLayout.NORTH);
    p.add(scroll, BorderLayout.CENTER);
    return p;
  }

  /**
   * Only creates the panel and its two buttons; layoutBottom places them.
   */
  private void createBottomBar() {
    bottomPanel = new JPanel();

    runTestButton = createButton(runTestIcon, "test", "run test action");
    addToScriptButton = createButton(addToScriptIcon, "Add to Script", "add to script action");

  }

  /**
   * The local name shadows the field, which the caller assigns. Renderers and editors are chosen
   * by column class: String as labels, String[] as a NATIVE/WEB choice, Collection highlighted
   * when it matches "xpath=" followed by text, and LayoutElement and ElementType through
   * TagCellRenderer.
   */
  private JTable createTable(AbstractTableModel model) {
    JTable elementTable = new StyledTable();
    elementTable.getTableHeader().setBackground(panelBackground);
    elementTable.setBackground(panelBackground);
    elementTable.setModel(model);
    // Only the element table allows multi-row selection, which "Create Rule" and multi-row delete
    // rely on.
    elementTable.setSelectionMode(model.equals(elementModel) ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
        : ListSelectionModel.SINGLE_SELECTION);
    elementTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
    elementTable.setFillsViewportHeight(true);
    elementTable.setDefaultRenderer(String.class, StyledTable.labelRenderer);
    elementTable.setDefaultRenderer(String[].class, new ZoneCellRenderer());
    elementTable.setDefaultEditor(String[].class, new ZoneChoiceCellEditor(false,
        "NATIVE", "WEB"));
    elementTable.setDefaultRenderer(Collection.class, new RegexColorCellRenderer(
        "^xpath=.+"));
    elementTable.setDefaultEditor(Collection.class, new ZoneCellEditor());
    elementTable.setDefaultRenderer(LayoutElement.class, new TagCellRenderer(this));
    elementTable.setDefaultRenderer(ElementType.class, new TagCellRenderer(this));

    elementTable.addMouseListener(new RowSelectionMouseHandler(this, elementTable));

    return elementTable;
  }

  /**
   * The element menu's New item listens to nothing, while Delete and Create Rule listen to the
   * element model. In the rule menu, New listens to elements, and Delete and Edit listen to both
   * models.
   */
  private void buildPopupMenu(JTable table) {

    JPopupMenu menu = new JPopupMenu();

    if (table.equals(elementTable)) {
      addMenuItem(menu, "New", newElementAction);
      addMenuItem(menu, "Delete", deleteElementAction, true, false);
      addMenuItem(menu, "Create Rule", "create rule element action", true, false);
    } else if (table.equals(ruleTable)) {
      addMenuItem(menu, "New", newRuleAction, true, false);
      addMenuItem(menu, "Delete", deleteRuleAction, true, true);
      addMenuItem(menu, "Edit ...", "edit rule action", true, true);
    }

    table.setComponentPopupMenu(menu);
  }

  /**
   * The two flags choose which model's events the item listens to; the action itself always goes
   * to actionPerformed.
   */
  private void addMenuItem(JPopupMenu menu, String title, String action, boolean areElements,
      boolean areRules) {
    JMenuItem item;
    item = new JMenuItem(title);

    if (areElements) {
      listenElements(item);
    }

    if (areRules) {
      listenRules(item);
    }
    item.setActionCommand(action);
    item.addActionListener(this);
    menu.add(item);
  }

  private void addMenuItem(JPopupMenu menu, String title, String action) {
    addMenuItem(menu, title, action, false, false);
  }

  /**
   * Opens a modal LayoutEditDialog with the column names, the layout's element rows and the row's
   * current values; setVisible blocks until it closes. The result is written back and true
   * returned unless it equals the original array. Callers treat false as cancelled.
   */
  private boolean editRule(int row) {
    // edit selected row
    boolean isChanged = false;
    String[] selected = ruleModel.getRow(row);
    setEnabled(false);

    final LayoutEditDialog d =
        new LayoutEditDialog(this, LayoutDocument.getColumnNames(), currentLayout.getElementRows(),
            selected);
    d.setLocationRelativeTo(this);
    d.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    d.setModal(true);
    d.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

    d.setVisible(true);

    String[] edited = d.getResult();
    if (!selected.equals(edited)) {
      ruleModel.setRow(row, edited);
      isChanged = true;
    }

    return isChanged;
  }

  /**
   * The combo is filled from LayoutDocument.getNames() and starts on its first entry; nameField
   * stays hidden until newLayout. Save starts disabled and is enabled by setChanged.
   */
  private void createControls() {

    topPanel = new JPanel();
    layoutLabel = new JLabel("Layout");
    layoutCombo = new JComboBox<>(LayoutDocument.getNames());
    nameField = new JTextField();
    nameField.setVisible(false);
    isNewLayout = false;

    newLayoutButton = createButton(captureIcon, "New", "new layout action");
    deleteLayoutButton = createButton(deleteLayoutIcon, "Delete", "delete layout action");
    deleteLayoutButton.setEnabled (layoutCombo.getItemCount () >= 0);

    saveLayoutButton = createButton(saveLayoutIcon, "Save", "save layout action");
    saveLayoutButton.setEnabled(false);
  }

  private JButton createButton(ImageIcon appendelementsicon, String tooltip,
      String command) {
    JButton button = new JButton(appendelementsicon);
    button.setToolTipText(tooltip);
    button.setActionCommand(command);
    return button;
  }

  /**
   * After the normal layout, fixes both bars at the width minus 4 by 40 pixels. Each table panel
   * prefers 8 rows when it has fewer than 5 rows, and otherwise its row count plus 3, bounded
   * between 8 and 15 row heights. For example, 7 rows at 16 pixels gives (3 + 7) * 16 = 160.
   */
  @Override
  public void doLayout() {
    super.doLayout();

    Dimension d = new Dimension(getWidth() - 4, 40);

    topPanel.setPreferredSize(d);
    topPanel.setMinimumSize(d);
    topPanel.setMaximumSize(d);

    if (5 > elementModel.getRowCount()) {
      elementPanel.setPreferredSize(new Dimension(getWidth() - 40, 8 * elementTable
          .getRowHeight()));
    } else {
      elementPanel.setPreferredSize(new Dimension(getWidth() - 40, (3 + elementModel
          .getRowCount()) * elementTable.getRowHeight()));
    }

    elementPanel.setMinimumSize(new Dimension(getWidth() - 40, 8 * elementTable
        .getRowHeight()));
    elementPanel.setMaximumSize(new Dimension(getWidth() - 40, 15 * elementTable
        .getRowHeight()));

    if (5 > ruleModel.getRowCount()) {
      rulePanel.setPreferredSize(new Dimension(getWidth() - 40, 8 * ruleTable
          .getRowHeight()));
    } else {
      rulePanel.setPreferredSize(new Dimension(getWidth() - 40, (3 + ruleModel
          .getRowCount()) * ruleTable.getRowHeight()));
    }

    rulePanel.setMinimumSize(new Dimension(getWidth() - 40, 8 * ruleTable
        .getRowHeight()));
    rulePanel.setMaximumSize(new Dimension(getWidth() - 40, 15 * ruleTable
        .getRowHeight()));

    bottomPanel.setPreferredSize(d);
    bottomPanel.setMinimumSize(d);
    bottomPanel.setMaximumSize(d);

    setMaximumSize(getMaximumSize());
  }

  /**
   * Runs before every action. If the command is in confirmableActions and there are unsaved
   * changes, asks to save first; Yes creates a new layout's file or saves an existing one
   * asynchronously. Returns true on Cancel or when the question is closed, and the caller then
   * drops the action. No goes on without saving.
   */
  private boolean confirmAction(ActionEvent e) {
    logAction(e);
    if (needsConfirm(e)) {
      int option;
      // A combo change asks the yes/no question (type 4); the other confirmable commands ask
      // yes/no/cancel (type 1).
      if (comboChangeActions.contains(e.getActionCommand())) {
        option = confirm(4);
      } else {
        option = confirm(1);
      }
      if (option == JOptionPane.OK_OPTION) {
        // A new layout has no file yet, so Yes creates it directly; an existing layout is handed
        // to SaveLayoutWorker under its current name.
        if (isNewLayout) {
          createFile();
        } else {
          saveLayoutAsync(currentLayout.getName());
        }
      } else if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (elementTable.getCellEditor() != null) {
      elementTable.getCellEditor().cancelCellEditing();
    }

    if (ruleTable.getCellEditor() != null) {
      ruleTable.getCellEditor().cancelCellEditing();
    }
    // A true result means the user cancelled or closed the save question, so the action is
    // dropped.
    if (confirmAction (e)) {
      return;
    }

    Object source = e.getSource();
    String action = e.getActionCommand();

    // A JTextField with no action command set uses its text as the command, so Enter in the name
    // field is mapped to a fixed command here.
    if (nameField.equals (source)) {
      action = "file_name_txt";
    }

    switch (action) {
      case newElementAction:
        elementModel.addRow();
        setChanged();
        break;
      case newRuleAction:
        // Appends a blank rule and opens the editor on it; if the edit is cancelled, the blank row
        // is removed again.
        ruleModel.addRow();
        int row = ruleModel.getRowCount() - 1;
        if (!editRule(row))
        // cancelled
        {
          ruleModel.deleteRow(row);
        } else {
          setChanged();
        }
        break;
      case deleteElementAction:
        deleteElements();
        break;
      // Creates a rule from the selected elements: their column-0 ids are joined with spaces into
      // the command name and the params are cleared. For example, rows "a" and "b" give "a b". The
      // dialog is marked changed even when the edit is cancelled.
      case "create rule element action":
        ruleModel.addRow();
        row = ruleModel.getRowCount() - 1;
        String[] data = ruleModel.getRow(row);

        if (elementTable.getSelectedRowCount() > 0) {
          StringBuilder buf = new StringBuilder();
          for (int selRow : elementTable.getSelectedRows()) {
            if (buf.length() > 0) {
              buf.append(" ");
            }
            buf.append(elementModel.getValueAt(selRow, 0));
          }

          data[ElementColumn.COL_COMMAND_NAME.ordinal()] = buf.toString();
          data[ElementColumn.COL_COMMAND_PARAMS.ordinal()] = new String();
        }
        ruleModel.setRow(row, data);
        if (!editRule(row))
        // cancelled
        {
          ruleModel.deleteRow(row);
        }
        setChanged();
        break;
      case "Add to layout":
        // Takes the element currently selected in the element source.
        addSelectedElement();
        setChanged();
        break;
      case deleteRuleAction:
        ruleModel.deleteRow(ruleTable.getSelectedRow());
        setChanged();
        break;
      case "edit rule action":
        if (editRule(ruleTable.getSelectedRow())) {
          setChanged();
        }
        break;
      case "new layout action":
        newLayout();
        deleteLayoutButton.setEnabled (true);
        setChanged();
        break;
      case "delete layout action":
        deleteLayout();
        deleteLayoutButton.setEnabled (layoutCombo.getItemCount () >= 0);
        break;
      case "save layout action":
        saveFile();
        break;
      case "run test action":
        runTest();
        break;
      case "add to script action":
        addToScript();
        break;
      // On the first selection it creates a document and binds it to both models, then renames it
      // to the chosen item and loads it asynchronously.
      case "comboBoxChanged":
        if (layoutCombo.getSelectedItem() != null) {
          if (currentLayout == null) {
            currentLayout = new LayoutDocument();
            bindLayout();
          }
          currentLayout.setName(layoutCombo.getSelectedItem().toString());
          loadFile();
        }
        deleteLayoutButton.setEnabled (layoutCombo.getItemCount () >= 0);

        break;
      case "file_name_txt":
        // Enter in the name field creates the file, and the changed flag is cleared only when
        // createFile added no error.
        errors.clear();
        createFile();
        deleteLayoutButton.setEnabled(true);
        if (errors.isEmpty()) {
          clearChanged();
        }
        break;
      default:
        _log.warn("Layout dialog ignored Action: " + e.getSource().toString());
        break;
    }
  }

  /**
   * Asks only when a layout is open, it has unsaved changes, and the command could discard them.
   */
  private boolean needsConfirm(ActionEvent e) {
    if (currentLayout != null && hasChanges && confirmableActions.contains(e.getActionCommand())) {
      return true;
    }
    return false;
  }

  /**
   * Asks the type 3 question only when the selected rows map to element ids; any answer other than
   * Yes aborts. Afterwards the rule table's structure is refreshed.
   */
  private void deleteElements() {
    if (!elementModel.getIdsForRows(elementTable.getSelectedRows()).isEmpty()) {
      if (confirm (3) != JOptionPane.OK_OPTION) {
        return;
      }
    }
    
    if (elementTable.getSelectedRowCount() > 1) {
      elementModel.deleteRows(elementTable.getSelectedRows());
    } else {
      elementModel.deleteRow(elementTable.getSelectedRow());
    }

    ruleModel.fireTableStructureChanged ();
    setChanged();
  }

  /**
   * An empty command is logged by its source instead: a button's tooltip, a combo change, or a
   * name field change.
   */
  private void logAction (ActionEvent e) {
    String action = e.getActionCommand ();

    if (action.isEmpty ()) {
      Object source = e.getSource ();
      if (source instanceof JButton) {
        JButton button = (JButton) source;
        if (!button.getToolTipText ().isEmpty ()) {
          _log.info ("Layout dialog Action: clicked button for " + button
              .getToolTipText ());
        }
      } else if (layoutCombo.equals (source)) {
        _log.info ("Layout dialog Action: file combo selection changed");
      } else if (nameField.equals (source)) {
        _log.info ("Layout dialog Action: file name changed");
      }
    }
    else {
      _log.info ("Layout dialog Action: " + action);
    }
  }

  /**
   * A new layout is validated first and named from the field, with ".xml" added if missing
   * ("login" becomes "login.xml"). An existing layout uses the combo's item. The step is added to
   * the shared scenario model.
   */
  private void addToScript() {
    final String layoutName;

    if (isNewLayout) {
      errors.clear();
      if (!isLayoutValid()) {
        showError ("Layout validation failed",
            new ExecutionException (errors.get(0), null));
        return;
      }

      String name = nameField.getText();
      layoutName = name.endsWith(".xml") ? name : name + ".xml";
    } else {
      layoutName = layoutCombo.getSelectedItem().toString();
    }

    ScenarioStep s = StepFactory.getInstance().createLayoutStep(layoutName);
    ScenarioTableModel.getInstance().addStep(s);
    ScenarioTableModel.getInstance().appendStepIfLastNamed();
  }

  /**
   * Does nothing without an element source or a selected element. Builds "xpath", the separator
   * and the element's XPath. The name comes from the resolver, then the "id" property, and finally
   * the "class" property.
   */
  private void addSelectedElement() {
    if (elementSource != null) {
      DeviceElement el = elementSource.getSelectedElement();
      if (el == null) {
        return;
      }
      String xpath =
          "xpath" +
              PropertiesDialog.PROPERTY_SEPARATOR +
              XPathBuilder.getInstance().buildXPath(
                  el, false, true);
      String name = ElementNameResolver.getInstance().resolveName(el);

      if (name == null || name.isEmpty ()) {
        name = el.getPropertyValue ("id");
      }

      if (name != null && !name.isEmpty ()) {
        addNewElement (name, xpath, el.isWebElement());
      } else {
        addNewElement (el.getPropertyValue ("class"), xpath, el.isWebElement());
      }
    }
  }

  /**
   * A new layout takes its name from the field; otherwise a generated name is used. For example,
   * "login" and "login.xml" pass the check while "my-layout" fails, which records the error and
   * returns before anything is written.
   */
  private void createFile() {

    String name;
    if (isNewLayout) {
      name = nameField.getText();
    } else {
      name = LayoutDocument.generateName();
    }

    if (!nameField.getText().matches("\\w+(.xml)?")) {
      showError("Layout name validation failed",
          new ExecutionException("The Layout name can contain only letters digits and '_'",
          null));
      errors.add("The Layout name can contain only letters digits and '_'");
      return;
    }
    
    if (!name.endsWith(".xml")) {
      name = name + ".xml";
    }

    // The finally block runs even when create throws, so the UI is always switched back to the
    // combo.
    try {
      currentLayout.setName(name);
      currentLayout.setFileName(name);
      currentLayout.create(name);
    } finally {

      if (nameField.isVisible()) {
        nameField.setEditable(false);
        nameField.setVisible(false);
        nameField.setEnabled(false);
        topPanel.remove(nameField);

        layoutCombo.addItem(name);
        topPanel.add(layoutCombo, CC.xy(4, 1));
        isNewLayout = false;
        layoutCombo.setEnabled(true);
        layoutCombo.setVisible(true);
        layoutCombo.setEditable(true);
        // Selecting the new name fires comboBoxChanged through this dialog's listener, which
        // reloads the layout under that name.
        layoutCombo.setSelectedItem(name);
        elementModel.fireTableDataChanged();
        ruleModel.fireTableDataChanged();
        invalidateAll();
      }
    }
  }

  /**
   * Starts an unsaved document under a generated name and swaps the combo for the editable name
   * field; no file exists until createFile runs.
   */
  private void newLayout() {
    currentLayout = new LayoutDocument();

    topPanel.remove(layoutCombo);
    layoutCombo.setEnabled(false);
    layoutCombo.setVisible(false);
    layoutCombo.setEditable(false);
    nameField.setText(LayoutDocument.generateName());
    topPanel.add(nameField, CC.xy(4, 1));

    isNewLayout = true;

    nameField.setToolTipText("Enter name for new Layout test");
    nameField.setEditable(true);
    nameField.setEnabled(true);
    nameField.setVisible(true);
    currentLayout.setName(nameField.getText());
    bindLayout();

    topPanel.validate();
  }

  /**
   * Must follow every replacement of currentLayout, or the tables keep showing the old document.
   */
  final void bindLayout() {
    elementModel.setLayout(currentLayout);
    ruleModel.setLayout(currentLayout);
  }

  private void saveLayoutAsync(String layoutName) {
    SaveLayoutWorker worker = new SaveLayoutWorker(this, layoutName);
    worker.execute();
  }

  /**
   * hasChanges is reset before createFile so the combo event it fires does not trigger
   * needsConfirm. If creation or validation fails, the dialog is marked changed again. Otherwise
   * it saves under the combo's selection, which createFile has just set to the new name.
   */
  private void saveFile() {
    errors.clear();

    if (isNewLayout) {
      hasChanges = false;
      createFile();
      if (!errors.isEmpty()) {
        setChanged();
      }
    } 
    
    if (errors.isEmpty()) {
      if (!isLayoutValid()) {  
        StringBuilder buf = new StringBuilder("The Layout is not valid");
        for (String error : errors) {
          buf.append("\n").append(error);
        }
        
        showError("Layout validation failed", new ExecutionException (
            buf.toString (), null));
        setChanged();
        return;
      } else {
        saveLayoutAsync(layoutCombo.getSelectedItem().toString());
      }
      
    }
  }

  /**
   * After a Yes answer, an unsaved new layout only swaps the combo back. Reselecting the current
   * index fires an action event, so the combo's layout is reloaded. An existing layout is deleted
   * by DeleteLayoutWorker.
   */
  private void deleteLayout() {
    if (confirm(2) == JOptionPane.OK_OPTION) {
      if (nameField.isVisible()) {
        nameField.setEditable(false);
        nameField.setVisible(false);
        nameField.setEnabled(false);
        topPanel.remove(nameField);

        topPanel.add(layoutCombo, CC.xy(4, 1));
        layoutCombo.setEnabled(true);
        layoutCombo.setVisible(true);
        layoutCombo.setEditable(true);
        clearChanged();
        isNewLayout = false;
        layoutCombo.setSelectedIndex(layoutCombo.getSelectedIndex());
        elementModel.fireTableDataChanged();
        ruleModel.fireTableDataChanged();
        invalidateAll();
      } else {
        clearChanged();
        new DeleteLayoutWorker(this).execute();
      }
    }
  }

  private void loadFile() {
    if (layoutCombo.getSelectedItem() == null) {
      return;
    }

    new LoadLayoutWorker(this).execute();
  }

  /**
   * For each row, reads the id from the "element" column and the index from the "index" column,
   * using 0 when it is not an integer ("2" gives 2, "" gives 0). It looks each one up in the
   * current element tree; any failed lookup returns an empty set for the whole input. Found
   * elements are wrapped as temp0, temp1 and so on for ElementType.fromElements.
   */
  public EnumSet<ElementType> parseElements(String[][] data) {
    String[] columns = LayoutDocument.getColumnNames();
    LayoutElement[] rows = new LayoutElement[data.length];

    for (int i = 0; i < data.length; i++) {
      String[] tokens = data[i];

      String id = tokens[Arrays.asList(columns).indexOf("element")];
      String index_str = tokens[Arrays.asList(columns).indexOf("index")];

      int index = 0;
      try {
        index = Integer.parseInt(index_str);
      } catch (NumberFormatException e) {
        index = 0;
      }

      try {
        IdentifiedElement element =
            ElementFinder.getInstance().findIdentifiedElement(index, null, false,
                null, id, elementSource.getRootElement());
        LayoutElement temp = new LayoutElement(String.valueOf("temp" + i));
        temp.setElement(element);
        rows[i] = temp;
      } catch (Exception ex) {
        return EnumSet.noneOf(ElementType.class);
      }
    }

    return ElementType.fromElements(rows);
  }

  private void runTest() {
    new RunLayoutTestWorker(this).execute();
  }

  /**
   * Re-resolves every key of every type table against the current root element and overwrites its
   * value in place; a failed lookup stores null.
   */
  public void initLayoutTestElements(LayoutDocument doc) {
    DeviceElement root_el = elementSource.getRootElement();
    Map<String, Map<ElementKey, IdentifiedElement>> tables = doc.getElementTables();

    for (String type : tables.keySet()) {
      Map<ElementKey, IdentifiedElement> model = tables.get(type);

      for (ElementKey k : model.keySet()) {
        String s = k.id;
        int index = k.index;
        {
          IdentifiedElement e;
          try {
            e =
                ElementFinder.getInstance().findIdentifiedElement(index, null, false, null, s,
                    root_el);
          } catch (Exception ex) {
            e = null;
          }
          model.put(k, e);
        }
      }
    }
  }

  /**
   * The exception's message becomes the dialog text and the message parameter becomes its title.
   */
  final void showError (String message, ExecutionException e) {
    JOptionPane.showMessageDialog (getContentPane (), e.getMessage (), message,
        JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Starts a new layout when none is open, then adds the element to the document and appends a row
   * for the key it returns.
   */
  public void addNewElement(String id, String xpath, boolean isWebElement) {
    if (currentLayout == null) {
      newLayout();
    }
    final String key = currentLayout.addElement (id, xpath, isWebElement);
    elementModel.addNew (key);
  }

  public void refreshElements() {
    elementModel.fireTableDataChanged();
  }

  /**
   * eid and index are column positions in each row. With no rows, the whole tree is unmarked.
   * Otherwise the whole tree is marked, and then each row's match is unmarked. A single match is
   * used whatever the index; with several, the row's index picks one, so "1" picks the second of
   * three.
   */
  public void highlightElements (String[][] values, int eid, int index) {
    if (deviceHandle == null) {
      return;
    }
    DeviceElement rootEl = elementSource.getRootElement();
    if (values.length == 0) {
      ElementMarking.markTree (rootEl, false);
      ((ScreenPanel) deviceHandle.getScreen()).repaint();
      return;
    }
    ElementMarking.markTree (rootEl, true);

    for (String[] elem : values) {
      String elementId = elem[eid];
      DeviceElement[] elementList = null;
      DeviceElement selectedElement = null;
      elementList =
          ElementFinder.getInstance().findElements(elementId,
              elementSource.getRootElement(), true, true);
      if (elementList == null || elementList.length == 0) {
        continue;
      }
      if (elementList.length == 1) {
        selectedElement = elementList[0];
      } else {
        selectedElement = elementList[Integer.parseInt(elem[index])];
      }

      if (selectedElement != null) {
        selectedElement.setMarked (false);
      }
    }
    ((ScreenPanel) deviceHandle.getScreen()).repaint();
  }

  /**
   * Element-table selections are turned into highlights; every selection event also marks the
   * dialog as changed.
   */
  @Override
  public void valueChanged(ListSelectionEvent e) {
    if (e.getSource().equals(elementTable.getSelectionModel())) {
      int[] selectedRows = elementTable.getSelectedRows();
      String[][] data = new String[selectedRows.length][];
      for (int i = 0; i < selectedRows.length; i++) {
        data[i] = elementModel.getRow(selectedRows[i]);
      }
      String[] columns = LayoutDocument.getColumnNames();
      int indexColumn = Arrays.asList(columns).indexOf("index");
      int eid = Arrays.asList(columns).indexOf("element");
      highlightElements(data, eid, indexColumn);
    }

    setChanged();
  }

  /**
   * The save button is enabled only while unsaved changes are recorded.
   */
  final void setChanged() {
    hasChanges = true;
    saveLayoutButton.setEnabled(hasChanges);
  }

  final void clearChanged() {
    hasChanges = false;
    saveLayoutButton.setEnabled(hasChanges);
  }
}
