/*
 * Builds and drives the script editing panel: a toolbar of script actions, a table of scenario
 * steps, a parameter table for the selected step, an auto-completing command combo, a log pane and
 * a read-only documentation pane. A single lazily created instance registers step actions, table
 * models and itself with the application controller, and itself and a result collector with the
 * script runner, so selection, load and run events arrive through the listener callbacks.
 * Selecting a step copies its name into the combo and rewrites the documentation pane. Runs toggle
 * the report button and the parameter table's focusability, and each execution result is written
 * to the event log. The panel adds no children to itself here; container code places the parts it
 * needs through the getters.
 */
package talberen.scriptbuilder;

import com.experitest.config.ExperitestFlags;
import com.experitest.image.ImageElement;
import com.experitest.talberen.logging.LogSeverity;
import com.experitest.talberen.model.AppSettings;
import com.experitest.product.ProductInfo;
import com.experitest.talberen.model.SceneManager;
import com.experitest.talberen.model.SceneModelListener;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.AppController;
import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.StepParameter;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.utils.LoadContext;
import com.experitest.utils.Messages;

import talberen.TalbeRenApp;
import talberen.actions.TalbeRenAction;
import talberen.app.widget.infra.StyledTable;
import talberen.app.widget.infra.ThemedToolBar;
import talberen.app.widget.infra.ToolButton;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;
import talberen.history.RecentItemsButton;
import talberen.lnf.LnfProperties;
import talberen.logfacade.EventLogFacade;
import talberen.FileChooserUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class ScriptBuilder2 extends JPanel implements ScenarioListener, ActionHandler,
	SceneModelListener {
	/**
	 * Raised by onSelectionChanged around its programmatic combo update and lowered in a finally
	 * block, so it is back to false once that method returns, even if the update throws.
	 */
	boolean selectionUpdating = false;
	public static ImageIcon icon = null;

	/**
	 * Sole instance, created on the first getInstance call.
	 */
	private static ScriptBuilder2 instance;

	/**
	 * Reset to true on every model load.
	 */
	boolean firstLoad = true;

	boolean running = false;
	/**
	 * One shared empty border reused for the toolbar, the step table scroll pane and the log
	 * widgets.
	 */
	private final Border emptyBorder = BorderFactory.createEmptyBorder();

	/**
	 * Its enabled state follows the step selection through updateEnabledState: it is on only when
	 * a row is selected and that step has a method.
	 */
	final TalbeRenAction aboutAction =
			new HelpAction(this,
					Messages.getString("scriptBuilder2.CommandInfo.Action.text",
							new Object[0]), "AboutAction");

	private JMenuItem addAfterMenuItem;

	private JMenuItem addBeforeMenuItem;

	/**
	 * Editable command chooser; its editor is cast to JTextField in initComponents, and
	 * auto-completion filters its items from the command-name list.
	 */
	JComboBox<String> commandCombo;

	StyledTable commandParamTable;

	private JScrollPane commandTableScroll;

	StyledTable commandsTable;

	JCheckBox selectAllCheckBox;

	private JMenuItem deleteMenuItem;

	private JMenuItem runStepsMenuItem;
	private JMenuItem moveUpMenuItem;

	private JMenuItem moveDownMenuItem;

	private JMenuItem cutMenuItem;

	private JMenuItem copyMenuItem;

	private JMenuItem pasteMenuItem;

	private JTextPane docPane;

	private JScrollPane docScroll;

	private JPanel jPanel2;

	private JScrollPane logScroll;

	private JTabbedPane logTabs;

	private JTextPane logTextArea;

	private ToolButton newButton;

	/**
	 * Open-script button; disabled when the license is read-only.
	 */
	RecentItemsButton<File> objectTestButton;

	private ToolButton toolbarButton;

	private ToolButton playButton;

	private ToolButton runStepsButton;

	private JPopupMenu popupMenu;

	/**
	 * Recent-reports button; disabled for the length of each run by prepareRun and re-enabled by
	 * onRunFinished.
	 */
	RecentItemsButton<ScriptFile> reportButton;
	private ToolButton stopButton;

	private JToolBar toolBar;

	public ToolButton firstToolbarButton;

	private ToolButton undoButton;

	private ToolButton redoButton;


	/**
	 * Appends the step table, the command combo and the parameter table to the caller's vector, in
	 * that order.
	 */
	public void addComponentsTo(Vector<Component> components) {
		components.add(commandsTable);
		components.add(commandCombo);
		components.add(commandParamTable);
	}

	/**
	 * Lazily builds the instance on the first call; the private constructor does all listener
	 * registration and widget setup, so later calls return the same wired panel.
	 */
	public static ScriptBuilder2 getInstance() {
		if (instance == null) {
			instance = new ScriptBuilder2();
		}
		return instance;
	}

	/**
	 * Order matters: the models, step actions and this panel are registered with the controller
	 * before the widgets exist, which is why updateDocumentation checks for a null doc pane and
	 * onSelectionChanged checks the combo before disabling it. Runner listeners are added only
	 * after initComponents, because prepareRun and onRunFinished touch reportButton and
	 * commandParamTable.
	 */
	private ScriptBuilder2() {
		AppController.getInstance().addListener(ParametersTableModel.getInstance());
		AppController.getInstance().addListener(ScenarioTableModel.getInstance());
		AppController.getInstance().addListener(AddStepAfterAction.getInstance());
		AppController.getInstance().addListener(AddStepBeforeAction.getInstance());
		AppController.getInstance().addListener(DeleteStepAction.getInstance());
		AppController.getInstance().addListener(MoveStepUpAction.getInstance());
		AppController.getInstance().addListener(RunStepAction.getInstance());
		AppController.getInstance().addListener(MoveStepDownAction.getInstance());
		AppController.getInstance().addListener(ExtractClickObjectAction.getInstance());
		AppController.getInstance().addListener(ChangeToTextAction.getInstance());
		AppController.getInstance().addListener(HighlightElementAction.getInstance());
		AppController.getInstance().addListener(ChangeToClickCoordinateAction.getInstance());
		AppController.getInstance().addListener(SaveAsScriptAction.getInstance());
		AppController.getInstance().addListener(NewScriptAction.getInstance());
		AppController.getInstance().addListener(SaveScriptAction.getInstance());
		AppController.getInstance().addListener(ShowCodeAction.getInstance());
		AppController.getInstance().addListener(InputValidator.getInstance());
		AppController.getInstance().addListener(this);
		// Chooses between two icon resources according to a global flag.
		icon =
			ExperitestFlags.silk ? TalbeRenAction.loadIcon("/talberen/resources/SilkMobile16")
					: TalbeRenAction.loadIcon("/talberen/resources/experitest Product icon_2_16");
		initComponents();

		ScriptRunner.getInstance().addListener(this);
		ScriptRunner.getInstance().addListener(FailedResultCollector.getInstance());
	}

	/**
	 * Applies one enabled flag to every step of the current scenario, marks the scenario changed,
	 * redraws the whole table and passes -1 to the controller's selectStep. An empty scenario is
	 * still marked changed.
	 */
	final void setCommandsEnabled(boolean enabled) {
		List<ScenarioStep> scenarioSteps =
				ScenarioTableModel.getInstance().getScenario().getCommands();
		for (ScenarioStep scenarioStep : scenarioSteps) {
			scenarioStep.setEnabled(enabled);
		}
		ScenarioTableModel.getInstance().getScenario().setChanged(true);

		ScenarioTableModel.getInstance().fireTableDataChanged();
		AppController.getInstance().selectStep(-1);
	}

	/**
	 * Creates every widget, binds keys, wires actions and listeners, and lays out the toolbar and
	 * the parameter panel; the log and doc panes are configured here but handed out through the
	 * getters.
	 */
	private void initComponents() {
		popupMenu = new JPopupMenu();
		addBeforeMenuItem = new JMenuItem();
		addAfterMenuItem = new JMenuItem();
		deleteMenuItem = new JMenuItem();
		runStepsMenuItem = new JMenuItem();
		moveUpMenuItem = new JMenuItem();
		moveDownMenuItem = new JMenuItem();
		cutMenuItem = new JMenuItem();
		copyMenuItem = new JMenuItem();
		pasteMenuItem = new JMenuItem();
		toolBar = new ThemedToolBar();
		newButton = new ToolButton();
		toolbarButton = new ToolButton();
		playButton = new ToolButton();
		runStepsButton = new ToolButton();
		stopButton = new ToolButton();
		undoButton = new ToolButton();
		redoButton = new ToolButton();
		firstToolbarButton = new ToolButton();
		commandTableScroll = new JScrollPane();
		commandsTable = new BuilderTable(this);
		FileChooserUtils.installDefaults(commandsTable);
		commandsTable.setIntercellSpacing(new Dimension(0, 1));
		// These bindings go into the table's WHEN_FOCUSED input map, so they fire only while the
		// step table has focus. The menu shortcut mask is Ctrl on most platforms and Command on
		// macOS. Each input-map name must match its action-map key exactly, which is why both
		// halves of the paste pair use Past.
		commandsTable.getInputMap().put(
			KeyStroke.getKeyStroke('C', Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
			"Copy");
		commandsTable.getActionMap().put("Copy", CopyCommandsAction.getInstance());
		commandsTable.getInputMap().put(
			KeyStroke.getKeyStroke('V', Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
			"Past");
		commandsTable.getActionMap().put("Past", PasteCommandAction.getInstance());
		commandsTable.getInputMap().put(
			KeyStroke.getKeyStroke('X', Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
			"Cut");
		commandsTable.getActionMap().put("Cut", CutCommandsAction.getInstance());
		commandsTable.getInputMap().put(
			KeyStroke.getKeyStroke('D', Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
			"Delete");
		commandsTable.getActionMap().put("Delete", DeleteStepAction.getInstance());
		// Plain Delete shares the Delete action-map entry with the Ctrl+D binding above, so both
		// keys run the same step-delete action.
		commandsTable.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "Delete");
		commandsTable.getActionMap().put("Delete", DeleteStepAction.getInstance());
		commandsTable.getInputMap().put(
			KeyStroke.getKeyStroke('Z', Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
			"Undo");
		commandsTable.getActionMap().put("Undo", UndoAction.getInstance());
		commandsTable.getInputMap().put(
			KeyStroke.getKeyStroke('Y', Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()),
			"Redo");
		commandsTable.getActionMap().put("Redo", RedoAction.getInstance());
		// These four bindings use Ctrl itself rather than the platform menu mask.
		commandsTable.getInputMap().put(
			KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK),
			"Up");
		commandsTable.getActionMap().put("Up", MoveStepUpAction.getInstance());
		commandsTable.getInputMap().put(
			KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK),
			"Down");
		commandsTable.getActionMap().put("Down", MoveStepDownAction.getInstance());
		commandsTable.getInputMap().put(
			KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK),
			"AddAfter");
		commandsTable.getActionMap().put("AddAfter", AddStepAfterAction.getInstance());
		commandsTable.getInputMap().put(
			KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK),
			"AddBefore");
		commandsTable.getActionMap().put("AddBefore", AddStepBeforeAction.getInstance());
		// Run is the only binding in the WHEN_IN_FOCUSED_WINDOW map, so Ctrl+R works from anywhere
		// in the window, not just when the table has focus.
		commandsTable.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
			KeyEvent.VK_R,
			InputEvent.CTRL_DOWN_MASK), "Run");
		commandsTable.getActionMap().put("Run", RunStepAction.getInstance());
		selectAllCheckBox = new JCheckBox();
		// Uses the header background so the checkbox matches the column header, with an 8-pixel
		// left inset.
		selectAllCheckBox.setBackground(commandsTable.getTableHeader().getBackground());
		selectAllCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 8, 1, 0));
		jPanel2 = new JPanel();
		final ProductInfo product =
				AppSettings.getInstance().getCurrentProduct();
		String[] commandNamesArray =
				AppController.getInstance().getCommandNames(product.getVersion());
		// Sized one smaller than the controller's list; each non-empty name is copied in order.
		// The sizing assumes exactly one empty entry: with {"", "Click", "Swipe"} the loop skips
		// index 0 and fills {"Click", "Swipe"}.
		String[] commandNamesArrayNew = new String[commandNamesArray.length - 1];
		int commandNamesArrayNewi = 0;
		for (int i = 0; i < commandNamesArray.length; i++) {
			if (!commandNamesArray[i].equals("")) {
				commandNamesArrayNew[commandNamesArrayNewi++] = commandNamesArray[i];
			}
		}

		// Registered with the global keyboard focus manager, so the dispatcher sees key events for
		// the whole application before the components do, and it stays registered after this
		// method returns.
		final KeyEventDispatcher keyEventDispatcher = new TypeToEditDispatcher(this);
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(
			keyEventDispatcher);
		// The caret listener is attached to the combo editor's text field, and the cast assumes
		// the look and feel's editor component is a JTextField.
		commandCombo = new JComboBox<String>();
		((JTextField) commandCombo.getEditor().getEditorComponent())
				.addCaretListener(new CaretResetListener(this));
		commandCombo.setName("commanCombo");
		// Shows up to 16 names in the drop-down before it scrolls.
		commandCombo.setMaximumRowCount(16);
		FileChooserUtils.configureCombo(commandCombo);
		AutoCompleteSupport<String> support =
				AutoCompleteSupport.install(commandCombo, GlazedLists.eventListOf(commandNamesArrayNew));
		support.setFilterMode(0);
		commandCombo.addActionListener(new CommandComboListener(this));
		commandParamTable = new ArrowKeyNavigationTable();

		FileChooserUtils.installDefaults(commandParamTable);
		// The parameter table uses its WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map, so these keys still
		// work while a cell editor inside the table has focus. Undo and redo reuse the keystrokes
		// and names that the actions themselves define.
		InputMap commandParamTableInputMap =
				commandParamTable.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		commandParamTableInputMap.put(UndoAction.getInstance().undoKeyStroke,
			UndoAction.getInstance().getName());
		commandParamTableInputMap.put(RedoAction.getInstance().redoKeyStroke,
			RedoAction.getInstance().getName());
		commandParamTable.getActionMap().put(UndoAction.getInstance().getName(),
			UndoAction.getInstance());
		commandParamTable.getActionMap().put(RedoAction.getInstance().getName(),
			RedoAction.getInstance());
		// Menu-mask+V on key press is routed to the cell-paste action registered below under
		// ctrlV.
		commandParamTableInputMap.put(KeyStroke.getKeyStroke('V',
			Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
			false), "ctrlV");

		// Enter starts editing a cell the same way F2 does
		KeyStroke f2Stroke = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
		// If F2 has no binding, get returns null, and put with a null key removes Enter's binding
		// instead of copying one.
		commandParamTableInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
			commandParamTableInputMap.get(f2Stroke));
		commandParamTable.getActionMap().put("ctrlV", new PasteCellAction(this));

		commandParamTable.addFocusListener(new FocusHandler(this));
		commandParamTable.addKeyListener(new KeyTypedListener(this));
		logTabs = new JTabbedPane();
		logScroll = new JScrollPane();
		logTextArea = new JTextPane();
		docScroll = new JScrollPane();
		docPane = new JTextPane();
		// The named styles must exist before updateDocumentation looks them up.
		initStyles(docPane.getStyledDocument());
		FileChooserUtils.decorateTextField(docPane);

		popupMenu.setName("popupMenu");

		addBeforeMenuItem.setName("addBeforeMenu");
		addBeforeMenuItem.setAction(AddStepBeforeAction.getInstance());

		addAfterMenuItem.setName("addAfterMenu");
		addAfterMenuItem.setAction(AddStepAfterAction.getInstance());

		// The delete label comes from the application resource map, while the other labels come
		// from Messages. Each setAction call that follows reconfigures its item from the action,
		// which replaces the text whenever the action defines a name.
		final ResourceMap resourceMap =
				((TalbeRenApp) Application.getInstance(TalbeRenApp.class)).getContext().getResourceMap(ScriptBuilder2.class);
		deleteMenuItem.setText(resourceMap.getString("deleteMenu.text", new Object[0])); // NOI18N
		deleteMenuItem.setName("deleteMenu");
		deleteMenuItem.setAction(DeleteStepAction.getInstance());

		runStepsMenuItem.setText(Messages.getString("run.Steps.Action.text", new Object[0])); // NOI18N
		runStepsMenuItem.setName("runStepsMenu");
		runStepsMenuItem.setAction(RunStepAction.getInstance());

		moveUpMenuItem.setText(Messages.getString("move.Step.Up.Action.text", new Object[0])); // NOI18N
		moveUpMenuItem.setName("moveUpMenu");
		moveUpMenuItem.setAction(MoveStepUpAction.getInstance());

		moveDownMenuItem.setText(Messages.getString("move.step.Down.Action.text", new Object[0])); // NOI18N
		moveDownMenuItem.setName("moveDownMenu");
		moveDownMenuItem.setAction(MoveStepDownAction.getInstance());

		cutMenuItem.setText(Messages.getString("cut.Action.text", new Object[0])); // NOI18N
		cutMenuItem.setName("cutMenu");
		cutMenuItem.setAction(CutCommandsAction.getInstance());

		copyMenuItem.setText(Messages.getString("cut.Action.text", new Object[0])); // NOI18N
		copyMenuItem.setName("copyMenu");

		copyMenuItem.setAction(CopyCommandsAction.getInstance());

		pasteMenuItem.setText(Messages.getString("paste.Action.text", new Object[0])); // NOI18N
		pasteMenuItem.setName("pastMenu");
		pasteMenuItem.setAction(PasteCommandAction.getInstance());

		setName("Scriptbuilder"); // NOI18N

		toolBar.setFloatable(false);
		toolBar.setRollover(true);
		toolBar.setName("toolbar"); // NOI18N
		toolBar.setBorder(emptyBorder);

		// setAction copies the action's name into the button text, so clearing the text afterwards
		// leaves an icon-only button; the other toolbar buttons repeat this pattern.
		firstToolbarButton.setAction(RecordAction.getInstance());

		firstToolbarButton.setText(null);
		firstToolbarButton.setFocusable(false);
		toolBar.add(firstToolbarButton);
		toolBar.addSeparator();

		newButton.setAction(NewScriptAction.getInstance());
		newButton.setFocusable(false);
		newButton.setText(null);
		toolBar.add(newButton);

		objectTestButton =
				new RecentItemsButton<File>(OpenScriptAction.getInstance().getIcon(), 7);
		objectTestButton.setFiller(new ScriptFileLoader(this));
		objectTestButton.addSelectionListener(new OpenFileCallback(this));
		objectTestButton.setClickAction(new OpenButtonListener(this));
		objectTestButton.setToolTipText(Messages.getString("scriptBuilder2.ObjectTestButton.tooltip",
				new Object[0])); // NOI18N
		// A read-only license leaves this button disabled, and the play button below is handled
		// the same way.
		if (LicenseManager2.getInstance().isReadOnly()) {
			objectTestButton.setEnabled(false);
		}
		toolBar.add(objectTestButton);

		toolbarButton.setAction(SaveScriptAction.getInstance());
		toolbarButton.setFocusable(false);
		toolbarButton.setText(null);
		toolBar.add(toolbarButton);
		toolBar.addSeparator();

		undoButton.setAction(UndoAction.getInstance());
		undoButton.setText(""); // NOI18N
		undoButton.setFocusable(false);
		undoButton.setHorizontalTextPosition(SwingConstants.CENTER);
		undoButton.setName("undoButton"); // NOI18N
		undoButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		undoButton.setToolTipText(Messages.getString("undo.tooltip", new Object[0])); // NOI18N

		undoButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/UndoScriptAction"));

		// The button follows the enabled state of its bound action, so disabling the action on the
		// next line leaves undo greyed out until the action is enabled again; redo below works the
		// same way.
		undoButton.setEnabled(true);
		UndoAction.getInstance().setEnabled(false);
		toolBar.add(undoButton);

		redoButton.setAction(RedoAction.getInstance());
		redoButton.setText(""); // NOI18N
		redoButton.setFocusable(false);
		redoButton.setHorizontalTextPosition(SwingConstants.CENTER);
		redoButton.setName("redoButton"); // NOI18N
		redoButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		redoButton.setToolTipText(Messages.getString("redo.tooltip", new Object[0])); // NOI18N

		redoButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/RedoScriptAction"));

		redoButton.setEnabled(true);
		RedoAction.getInstance().setEnabled(false);
		toolBar.add(redoButton);
		toolBar.addSeparator();

		playButton.setAction(PlayAction.getInstance());
		if (LicenseManager2.getInstance().isReadOnly()) {
			playButton.setEnabled(false);
		}
		playButton.setText(""); // NOI18N
		playButton.setFocusable(false);
		playButton.setHorizontalTextPosition(SwingConstants.CENTER);
		playButton.setName("playButton"); // NOI18N
		playButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		toolBar.add(playButton);

		runStepsButton.setFocusable(false);
		runStepsButton.setHorizontalTextPosition(SwingConstants.CENTER);
		runStepsButton.setName("runStepsButton"); // NOI18N
		runStepsButton.setVerticalTextPosition(SwingConstants.BOTTOM);

		stopButton.setAction(StopTestAction.getInstance());
		stopButton.setText(""); // NOI18N
		stopButton.setFocusable(false);
		stopButton.setHorizontalTextPosition(SwingConstants.CENTER);
		stopButton.setName("stopButton"); // NOI18N
		stopButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		toolBar.add(stopButton);
		toolBar.addSeparator();

		reportButton =
				new RecentItemsButton<ScriptFile>(ViewResultAction.getInstance().getIcon(), 10);
		// Starts enabled only when at least one earlier report exists.
		if (ViewResultAction.getInstance().getExistingReports().size() > 0) {
			reportButton.setEnabled(true);
		} else {
			reportButton.setEnabled(false);
		}
		reportButton.setFiller(new ReportListFiller(this));
		reportButton.addSelectionListener(new ReportOpenCallback(this));
		reportButton.setClickAction(new ReportButtonListener(this));
		reportButton.setText("");
		reportButton.setToolTipText(Messages.getString("scriptBuilder2.LaunchLastReportButton.tooltip",
				new Object[0])); // NOI18N
		reportButton.setFocusable(false);
		reportButton.setHorizontalTextPosition(SwingConstants.CENTER);
		reportButton.setName("reportButton"); // NOI18N
		reportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// When reports are disabled, neither this button nor the 40x28 separator further down is
		// added.
		if (!ExperitestFlags.reportsDisabled) {
			toolBar.add(reportButton);
		}
		// The show code toggle: the action keeps it and clears it when the code dialog is closed.
		JToggleButton showCodeButton = new JToggleButton(ShowCodeAction.getInstance());
		showCodeButton.setText(null);
		showCodeButton.setFocusable(false);
		toolBar.add(showCodeButton);

		commandTableScroll.setName("commandTablescroll"); // NOI18N

		// The scenario is reset before it becomes the table model, so the table first renders the
		// reset scenario.
		ScenarioTableModel.getInstance().getScenario().reset();
		commandsTable.setModel(ScenarioTableModel.getInstance());

		selectAllCheckBox.setSelected(true);
		commandsTable.getColumnModel().getColumn(1).setHeaderRenderer(
			new ScriptCellRenderer(this));
		commandsTable.getTableHeader().addMouseListener(new SelectAllHeaderListener(this));
		commandsTable.setRowHeight(20);
		// Column 1 is capped at 30 pixels and cannot be resized; column 0 below is capped at 20.
		final TableColumn commandColumn = commandsTable.getColumnModel().getColumn(1);
		commandColumn.setMaxWidth(30);
		commandColumn.setResizable(false);
		// The model keeps a reference to the table and also listens to its row selection, so
		// selection changes reach the model directly.
		ScenarioTableModel.getInstance().setTable(commandsTable);
		commandsTable.setName("commandsTable"); // NOI18N
		commandsTable.getSelectionModel().addListSelectionListener(
			ScenarioTableModel.getInstance());
		// Looked up by header value, so the model must expose a column named Command, or getColumn
		// throws IllegalArgumentException; the same holds for Value in the parameter table.
		commandsTable.getColumn("Command").setCellRenderer(
			new ParameterCellRenderer());

		final TableColumn checkBoxColumn = commandsTable.getColumnModel().getColumn(0);
		checkBoxColumn.setCellRenderer(new RowNumberCellRenderer(this));
		checkBoxColumn.setHeaderRenderer(new TextCellRenderer(this));
		checkBoxColumn.setMaxWidth(20);
		checkBoxColumn.setResizable(false);

		commandsTable.addMouseListener(new RowContextMenuListener(this));
		commandTableScroll.setViewportView(commandsTable);
		commandTableScroll.setBorder(emptyBorder);
		commandTableScroll.setViewportBorder(emptyBorder);
		commandTableScroll.setOpaque(false);

		jPanel2.setName("jPanel2");
		commandCombo.setRenderer(new ScriptComboRenderer(this));
		commandCombo.getEditor().getEditorComponent().setForeground(
			LnfProperties.getInstance().getForegroundColor());
		commandParamTable.setModel(ParametersTableModel.getInstance());
		commandParamTable.setName("commandParamTable"); // NOI18N
		ParametersTableModel.getInstance().setTable(commandParamTable);
		// The parameter model doubles as the cell editor for the Value column.
		commandParamTable.getColumn("Value").setCellEditor(
			ParametersTableModel.getInstance());

		// Fallback renderer for every parameter column that has no renderer registered for a more
		// specific class.
		commandParamTable.setDefaultRenderer(Object.class, new ErrorRowCellRenderer(this));

		jPanel2.setLayout(new BorderLayout());

		final Component horizontalGlue = Box.createHorizontalGlue();
		JPanel comnadsButtonPanel = new JPanel(new BorderLayout(4, 0));
		// The help button, the initial updateEnabledState call and the selection listeners that
		// keep the help action current are set up only when help is enabled; otherwise the help
		// action keeps its initial state.
		if (!ExperitestFlags.helpDisabled) {
			JButton helpButtoon = new ToolButton(aboutAction);
			helpButtoon.setText(null);
			helpButtoon.setFocusable(false);
			updateEnabledState();
			final SelectionChangeListener selectionChangeListener = new SelectionChangeListener(this);
			commandsTable.getSelectionModel().addListSelectionListener(selectionChangeListener);
			commandParamTable.getSelectionModel().addListSelectionListener(selectionChangeListener);
			comnadsButtonPanel.add(helpButtoon, BorderLayout.EAST);
		}
		// The preferred width is computed from this prototype string instead of measuring every
		// item.
		commandCombo.setPrototypeDisplayValue("WWWWWWWWWWW");
		comnadsButtonPanel.add(commandCombo, BorderLayout.CENTER);
		toolBar.add(horizontalGlue);
		if (!ExperitestFlags.reportsDisabled) {
			toolBar.addSeparator(new Dimension(40, 28));
		}
		toolBar.add(comnadsButtonPanel, Float.valueOf(1.0f));
		JPanel commandsPanel = new JPanel(new BorderLayout());
		final JTableHeader parameterTableHeader = commandParamTable.getTableHeader();
		commandsPanel.add(parameterTableHeader, BorderLayout.NORTH);
		JScrollPane parameterScroll = new JScrollPane(commandParamTable);
		parameterScroll.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
		parameterScroll.setOpaque(false);
		commandsPanel.add(parameterScroll, BorderLayout.CENTER);
		jPanel2.add(commandsPanel, BorderLayout.CENTER);

		logTabs.setName("logTab");
		logScroll.setName("logScroll");
		logTextArea.setName("logTextArea");
		logTextArea.setBorder(emptyBorder);
		logScroll.setBorder(emptyBorder);
		logScroll.setViewportView(logTextArea);
		logScroll.setOpaque(false);
		// The log text and its tab pane both prefer 200x200; their maximum widths are 1000 and
		// 600, and both keep a 200 height cap.
		logTextArea.setMaximumSize(new Dimension(1000, 200));
		logTextArea.setPreferredSize(new Dimension(200, 200));
		logTextArea.setSize(new Dimension(200, 200));

		logTextArea.setFont(LnfProperties.getInstance().getHeaderFont());
		logTextArea.setForeground(LnfProperties.getInstance().getForegroundColor());
		// Only one tab is added here, which matters for the tab switch in updateDocumentation.
		logTabs.addTab(Messages.getString("scriptBuilder2.LogTab.text", new Object[0]),
			logScroll); // NOI18N

		logTabs.setMaximumSize(new Dimension(600, 200));
		logTabs.setPreferredSize(new Dimension(200, 200));
		logTabs.setSize(new Dimension(200, 200));

		docScroll.setName("docScroll"); // NOI18N
		docPane.setName("docPane"); // NOI18N
		docPane.setEditable(false);

		// Takes the look and feel's table background so the read-only doc pane matches the tables.
		docPane.setBackground(UIManager.getColor("Table.background"));

		docScroll.setViewportView(docPane);
		logTabs.getAccessibleContext().setAccessibleName(
			Messages.getString("scriptBuilder2.LogTab.text", new Object[0])); // NOI18N
	}

	/**
	 * Enables the help action only when a row is selected and the selected step has a method; no
	 * selection, a null step or a null method each disable it. For example, selecting a row whose
	 * step has no method leaves it disabled.
	 */
	final void updateEnabledState() {
		boolean enabled = commandsTable.getSelectedRow() >= 0;
		if (!enabled) {
			aboutAction.setEnabled(false);
		} else {
			ScenarioStep selectedStep =
					ScenarioTableModel.getInstance().getSelectedStep();
			if (selectedStep == null || selectedStep.getMethod() == null) {
				aboutAction.setEnabled(false);
			} else {
				aboutAction.setEnabled(true);
			}
		}
	}

	/**
	 * Builds the named styles that updateDocumentation uses. Regular derives from the shared
	 * default style, italic and bold derive from regular, and small and large override its size.
	 */
	private void initStyles(StyledDocument doc) {

		Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);

		Style regular = doc.addStyle("regular", def);
		// The family is set on the shared default style, not on regular, so regular and every
		// style derived from it inherit it through the parent chain.
		StyleConstants.setFontFamily(def, "Arial Unicode MS");

		Style italic = doc.addStyle("italic", regular);
		StyleConstants.setItalic(italic, true);

		Style bold = doc.addStyle("bold", regular);
		StyleConstants.setBold(bold, true);

		// This is set after italic and bold were created, which still works because child styles
		// resolve unset attributes through regular: bold and italic render at 14, small at 10 and
		// large at 16.
		StyleConstants.setFontSize(regular, 14);

		StyleConstants.setForeground(regular, LnfProperties.getInstance().getForegroundColor());
		Style small = doc.addStyle("small", regular);
		StyleConstants.setFontSize(small, 10);

		Style large = doc.addStyle("large", regular);
		StyleConstants.setFontSize(large, 16);
	}

	/**
	 * Records the selected step as the model's copy source, then either shows the step's name in
	 * the combo (re-enabling it first) or disables the combo when nothing is selected, and finally
	 * rebuilds the doc pane. Synchronized, so two selection callbacks cannot interleave on this
	 * panel.
	 */
	public synchronized void onSelectionChanged(int index) {
		ScenarioStep currentStep = ScenarioTableModel.getInstance().getSelectedStep();
		// A null step is passed on as the copy source as well.
		ScenarioTableModel.getInstance().setCopySource(currentStep);

		selectionUpdating = true;
		try {
			if (currentStep != null) {

				if (commandCombo.isEnabled() == false) {
					commandCombo.setEnabled(true);
				}

				commandCombo.setSelectedItem(currentStep.getName());
			} else if (commandCombo != null) {
				commandCombo.setEnabled(false);
			}
		} finally {
			selectionUpdating = false;
		}
		updateDocumentation();
	}

	public void onCommandsChanged() {
		updateTitle();
	}

	public void onNameChanged(String name) {
		updateTitle();
		updateDocumentation();
	}

	@Override
	public void onRowCountChanged(int index) {
	}

	/**
	 * Always returns true, so this panel never vetoes a change, including the loading of a new
	 * model.
	 */
	public boolean allowsChange(boolean isLoadNew) {
		return true;
	}

	public void onSelect(Zone zone) {
	}

	public void onImages(ImageElement[] images) {
	}

	/**
	 * On each model load, clears the log, re-checks the select-all box and sets firstLoad; the
	 * command names for the loaded version are then filtered with the same one-empty-entry sizing
	 * as in initComponents.
	 */
	public void onModelLoaded(ProductInfo productInfo, LoadContext loadContext) {
		logTextArea.setText("");
		selectAllCheckBox.setSelected(true);
		firstLoad = true;

		String[] commandNamesArray =
				AppController.getInstance().getCommandNames(productInfo.getVersion());
		String[] commandNamesArrayNew = new String[commandNamesArray.length - 1];
		int commandNamesArrayNewi = 0;
		for (int i = 0; i < commandNamesArray.length; i++) {
			if (!commandNamesArray[i].equals("")) {
				commandNamesArrayNew[commandNamesArrayNewi++] = commandNamesArray[i];
			}
		}
	}

	public void onEvent(SceneManager elementEvent) {
	}

	public void onDeselect(Zone zone) {
	}

	/**
	 * Runs before a run starts: clears the log, disables the report button and makes the parameter
	 * table unfocusable. It always returns true, so this panel never blocks a run.
	 */
	@Override
	public boolean prepareRun() {
		logTextArea.setText("");

		reportButton.setEnabled(false);
		commandParamTable.setFocusable(false);
		return true;
	}

	@Override
	public void onRunFinished() {
		reportButton.setEnabled(true);
		commandParamTable.setFocusable(true);
	}

	public void onStatus(String text) {
	}

	public void onTitleChanged(String message) {
	}

	/**
	 * Writes one execution result to the event log under the Test_Executor source. Only a Boolean
	 * TRUE status counts as a pass; a missing or non-Boolean status logs as FAIL, and a failure
	 * also logs errorMessage when it is present. A text entry takes precedence over returnValue.
	 */
	@Override
	public void onExecutionData(int id, Map<String, Object> result) {
		if (result == null) {
			return;
		}
		boolean ok = Boolean.TRUE.equals(result.get("status"));
		// String.valueOf turns a missing logLine into the text null.
		EventLogFacade.INSTANCE.logEvent("Test_Executor", String.valueOf(result.get("logLine")), ok ? LogSeverity.PASS
				: LogSeverity.FAIL);
		if (!ok) {
			Object error = result.get("errorMessage");
			if (error != null) {
				String errorString = String.valueOf(error);
				EventLogFacade.INSTANCE.logEvent("Test_Executor", errorString, LogSeverity.FAIL);
			}
		}

		if (result.get("text") != null) {
			EventLogFacade.INSTANCE.logEvent("Test_Executor", String.valueOf(result.get("text")), LogSeverity.PASS);

		} else {
			Object returnValue = result.get("returnValue");
			if (returnValue != null) {
				Object retStr = returnValue;

				// A String[] return value is flattened into one string that starts with a newline
				// and ends each element with one, so {"a", "b"} logs Result: followed by a
				// newline, a, a newline, b and a newline. Any other type is appended through its
				// toString.
				if (returnValue instanceof String[]) {
					StringBuffer buffer = new StringBuffer();
					String[] lines = (String[]) retStr;
					buffer.append("\n");
					for (int i = 0; i < lines.length; i++) {
						buffer.append(lines[i]);
						buffer.append("\n");
					}
					retStr = buffer.toString();
				}
				EventLogFacade.INSTANCE.logEvent("Test_Executor", "Result: " + retStr, LogSeverity.PASS);
			}
		}
	}

	public void onRefresh() {

	}

	/**
	 * stop and onResume switch the parameter table's focusability in the same way that
	 * onRunFinished and prepareRun do.
	 */
	@Override
	public void stop() {
		commandParamTable.setFocusable(true);
	}

	@Override
	public void onResume() {
		commandParamTable.setFocusable(false);
	}

	/**
	 * Rebuilds the doc pane from the selected step: a bold name line, a regular description line,
	 * then one line per parameter in the form dash, name, dash, description. A step Click with
	 * description " Taps a spot " and a parameter x described as X pixel yields Click, Taps a
	 * spot, then - x - X pixel. With no step or no method, the pane is emptied.
	 */
	private void updateDocumentation() {
		ScenarioStep step = ScenarioTableModel.getInstance().getSelectedStep();
		// Guards against calls that arrive before initComponents has created the pane.
		if (docPane == null) {
			return;
		}
		if (step == null || step.getMethod() == null) {
			docPane.setText("");
			docPane.repaint();
		} else {
			final StyledDocument doc = docPane.getStyledDocument();

			final String name = step.getName() + "\n";
			final String description =
					(step != null && step.getDescription() != null ? step.getDescription().trim()
							: "") + "\n";
			try {
				// Clearing first means each insert appends at the current length, so the order of
				// the calls is the order of the text.
				docPane.setText("");

				doc.insertString(doc.getLength(), name, doc.getStyle("bold"));
				doc.insertString(doc.getLength(), description, doc.getStyle("regular"));
				for (StepParameter stepParameter : step.getParameters()) {
					doc.insertString(doc.getLength(), "- ", doc.getStyle("regular"));
					doc.insertString(doc.getLength(), stepParameter.getName() + " - ",
							doc.getStyle("regular"));
					doc.insertString(doc.getLength(), stepParameter.getDescription() + "\n",
							doc.getStyle("regular"));
				}

			} catch (BadLocationException e) {
				// A bad offset only prints the stack trace; the pane keeps whatever was inserted
				// before it.
				e.printStackTrace();
			}
			// Moves the caret back to the start after the appends, so the pane shows the top of
			// the text.
			docPane.setCaretPosition(0);
			// Switches to the second tab only if other code has added one, since initComponents
			// adds just the log tab.
			if (logTabs != null && logTabs.getTabCount() >= 2) {
				logTabs.setSelectedIndex(1);
			}
		}
	}

	/**
	 * Builds a fresh popup on each call, reusing the same menu items. A Swing item belongs to one
	 * menu at a time, so adding an item here moves it out of the previous popup. The menu opens at
	 * the event point, in the coordinates of the event's component.
	 */
	void showPopupMenu(MouseEvent evt) {
		popupMenu = new JPopupMenu();
		popupMenu.add(this.addBeforeMenuItem);
		popupMenu.add(this.addAfterMenuItem);
		popupMenu.add(this.deleteMenuItem);
		popupMenu.add(this.moveUpMenuItem);
		popupMenu.add(this.moveDownMenuItem);
		popupMenu.add(this.cutMenuItem);
		popupMenu.add(this.copyMenuItem);
		popupMenu.add(this.pasteMenuItem);
		popupMenu.add(this.runStepsMenuItem);

		popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
	}

	public void onRowsChanged() {
		updateTitle();
	}

	public void onSceneChanged() {
		updateTitle();
	}

	private void updateTitle() {

	}

	public static void main(String... args) {
	}

	public JToolBar getToolBar() {
		return toolBar;
	}

	public JScrollPane getCommandScrollPane() {
		return commandTableScroll;
	}

	/**
	 * Sets a 100x100 minimum size on every call before returning the parameter panel.
	 */
	public JComponent getCommandPanel() {
		jPanel2.setMinimumSize(new Dimension(100, 100));
		return jPanel2;
	}

	/**
	 * Applies a line border in the theme's border color and a 200x50 minimum size on each call.
	 */
	public JScrollPane getDocScrollPane() {
		docScroll.setBorder(BorderFactory.createLineBorder(LnfProperties.getInstance().getDefaultBorderColor()));
		docScroll.setMinimumSize(new Dimension(200, 50));
		return docScroll;
	}
}
