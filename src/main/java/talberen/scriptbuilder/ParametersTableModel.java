/*
 * Serves as both the data model and the cell editor for a two-column name/value table showing the
 * parameters of the selected scenario step. setCommand rebuilds a map from row index to a
 * type-specific editor, such as a combo box, text field or password field. When JTable asks
 * whether a cell can be edited, the row under the mouse or the selected row picks activeEditor,
 * and every later editor call is delegated to it. Edits come back through setValueAt, which writes
 * the parameter, can rebuild dependent editors, notifies the scenario and records an undo entry. A
 * run locks editing between prepareRun and onRunFinished.
 */
package talberen.scriptbuilder;

import com.experitest.device.DeviceType;
import com.experitest.device.ScreenOrientation;
import com.experitest.image.ItemSource;
import com.experitest.image.agent.AgentLocatorType;
import com.experitest.image.layoutTest.LayoutDocument;
import com.experitest.image.repository.ImageRepository;
import com.experitest.talberen.ErrorReporter;
import com.experitest.device.DeviceRegistry;
import com.experitest.talberen.apps.NamedOption;
import com.experitest.talberen.model.ParameterTypes;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.AppController;
import com.experitest.talberen.scenario.Direction;
import com.experitest.talberen.scenario.ParameterType;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.talberen.scenario.StepParameter;
import com.experitest.mock.auth.MockAuthenticationResponse;
import com.experitest.utils.Messages;

import talberen.SwitchWindowDialog;
import talberen.app.widget.infra.StyledTable;
import ca.odell.glazedlists.swing.AutoCompleteSupport;
import talberen.FileChooserUtils;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import static com.experitest.utils.Messages.getString;
import static com.experitest.utils.Messages.getStringArray;

/**
 * Table model and cell editor of the parameters table, shared as a singleton.
 */
public class ParametersTableModel extends AbstractTableModel implements ScenarioListener, ActionHandler, TableCellEditor {
    /**
     * Five pixels of left padding, added around each per-row editor's own border by setEditorAt.
     */
    public final static Border EMPTY_BORDER = BorderFactory.createEmptyBorder(0, 5, 0, 0);
    /**
     * Row index to editor for the current step, filled by setCommand; rows with no entry, such as
     * STRING and INT, fall back to defaultEditor.
     */
    protected Hashtable<Integer, TableCellEditor> editors;
    /**
     * The editor picked by the latest getEditorAt or updateEditorFromEvent call; every
     * TableCellEditor method of this class forwards to it.
     */
    protected TableCellEditor activeEditor;
    protected TableCellEditor defaultEditor;
    StyledTable           table;
    /**
     * Zone state left by the latest ZONE or TEXTUAL_ZONE row while setCommand runs. A later
     * ELEMENT row reads it, so a zone parameter must come before its element parameter in the
     * list.
     */
    String                zoneValue         = null;
    boolean               zoneEditorActive  = false;
    boolean               zoneIsTextual     = false;

    /**
     * Created lazily on first getInstance call; the private constructor allows no other instance.
     */
    private static ParametersTableModel instance         = null;
    /**
     * Localized header titles; their count is the column count, with names in column 0 and values
     * in column 1.
     */
    private static String[] columnNames = Messages.getStringArray("parameterValue.ColumnNames[]");
    public static ParametersTableModel getInstance() {
        if (instance == null)
            instance = new ParametersTableModel();

        return instance;
    }

    private ScenarioStep command = new ScenarioStep();
    private boolean readOnly = false;

    List<NamedOption> deviceList = null;


    /**
     * Returns every zone name when useDynamic is true, otherwise only the textual ones, each time
     * for the step currently held in command.
     */
    private List<String> getZoneNames(boolean useDynamic) {
        List<String> ret;

        if (useDynamic) {
            ret = ZoneRegistry.getInstance().getZoneNames(command);
        } else {
            ret = ZoneRegistry.getInstance().getTextualZoneNames(command);
        }
        return ret;
    }

    /**
     * Builds the editor for a zone row and ties it to textCombo, the combo later used by the
     * element row. textCombo stays disabled until the zone has a non-empty value. For example, a
     * step whose zone is still empty shows a disabled element combo.
     */
    private void setupZoneEditor(JComboBox textCombo, Map<Integer, Integer> textBoxRows, boolean useDynamic,
                                 StepParameter param, int row, int col) {
        final List<String> zoneNames = getZoneNames(useDynamic);
        zoneEditorActive = true;
        textCombo.setEnabled(false);
        // Fixed entries handed to the combo and to the auto-complete installer together with the
        // registry's zone names.
        List<String> words = Arrays.asList(getString("zoneName.Dynamic"), getString("zoneName.Repository"));
        JComboBox zoneCombo = new FilteredComboBox(words);
        zoneCombo.setEditable(true);

        ListComboModel model = new ListComboModel(this, zoneNames);
        zoneCombo.setModel(model);
        zoneCombo.setSelectedItem(param.getValue());

        // Registers the zone combo before zoneValue is updated, so the editor exists even when the
        // value is null.
        putComboEditor(row, zoneCombo, true);
        FileChooserUtils.configureCombo(zoneCombo);
        zoneValue = param.getValue();
        // A textual zone makes the ELEMENT case build a plain text field instead of a combo filled
        // from the zone's items.
        zoneIsTextual = isTextualZone(zoneValue);

        if (zoneValue != null && !zoneValue.isEmpty()) {
            textCombo.setEnabled(true);
        }

        // textBoxRows maps a zone row to its element row. The ELEMENT case fills it after this
        // listener is created, so the listener sees the map's later contents.
        zoneCombo.addActionListener(new ComboSelectionListener(this, textCombo, textBoxRows, col));
        // Auto-complete is installed on a later event-dispatch pass, after the combo has been
        // placed in its editor.
        SwingUtilities.invokeLater(new AutoCompleteInstaller(this, zoneCombo, words, zoneNames));
    }

    /**
     * Private, so getInstance is the only way to obtain the model. The instance registers itself
     * as a run listener here, so prepareRun and onRunFinished can toggle readOnly.
     */
    private ParametersTableModel() {
        editors = new Hashtable<>();
        JTextField editorTextField = new JTextField();
        // defaultEditor serves every row that setCommand leaves without an entry in editors.
        FileChooserUtils.decorateTextField(editorTextField);
        defaultEditor = new DefaultCellEditor(editorTextField);
        ScriptRunner.getInstance().addListener(this);
    }

    public void setTable(StyledTable tableToSet) {
        table = tableToSet;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        // A missing step, or one without a name, shows no rows, even if it still holds parameters.
        int count = 0;
        if (command != null && command.getName() != null && !command.getName().isEmpty())
            count = command.getParameters().size();
        return count;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Only the value column can be edited, and never while a run has set readOnly.
        return column == 1 && !readOnly;
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (command == null || command.getName() == null || command.getName().isEmpty())
            return "";

        // A bad row index or a cast failure is reported and shown as an empty cell rather than
        // thrown to the table.
        try {
            if (column == 0)
                return ((StepParameter) command.getParameters().get(row)).getName();

            return ((StepParameter) command.getParameters().get(row)).getValue();

        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }

        return "";
    }


    /**
     * Refills the combo's completion from the item source of the named zone. An unknown zone has
     * no source, and then the combo is left as it was, with any previous completion still
     * installed.
     */
    private void updateComboItems(String zoneName, JComboBox combo) {
        final ItemSource source = ZoneRegistry.getInstance().getItemSource(zoneName);
        if (source == null)
            return;

        // Any completion support stored under the "support" client property is uninstalled first,
        // so two supports are never active on one combo.
        Object obj = combo.getClientProperty("support");
        if (obj != null) {
            AutoCompleteSupport oldSupport = (AutoCompleteSupport) obj;
            if (oldSupport != null)
                oldSupport.uninstall();
        }

        SwingUtilities.invokeLater(new SupportAutoCompleteInstaller(this, combo, source));
    }

    /**
     * When useServerSide is true, returns a single-click text field editor and leaves combo
     * untouched. Otherwise it makes combo editable and fills it from zoneName's items. setCommand
     * passes zoneIsTextual here, so a Text, Native or Web zone gives a free-text element cell.
     */
    public TableCellEditor createEditor(boolean useServerSide, String zoneName, JTextField field,
                                         JComboBox<Object> combo) {
        if (useServerSide) {
            FileChooserUtils.decorateTextField(field);
            DefaultCellEditor ret = new DefaultCellEditor(field);
            ret.setClickCountToStart(1);
            return ret;
        }

        combo.setEditable(true);
        updateComboItems(zoneName, combo);
        FileChooserUtils.configureCombo(combo);
        return new DefaultCellEditor(combo);
    }

    boolean suppressEvents = false;

    /**
     * Rebuilds the per-row editors for the given step. With keepEditor false, running editors are
     * stopped, the map is replaced and the table is refreshed. With keepEditor true, the existing
     * map is kept and each row's entry is overwritten in place; setValueAt uses this when one
     * value changes the editor of another row.
     */
    public void setCommand(ScenarioStep value, boolean keepEditor) {
        if (!keepEditor) {
            for (Integer editor : editors.keySet())
                editors.get(editor).stopCellEditing();
        }

        if (value != null && value.getMethod() != null &&
            value.getMethod().equalsIgnoreCase("ElementGetProperty"))
        {

        }

        // The field keeps a null step, so getRowCount returns 0; the local value is replaced only
        // so the loop below has an empty parameter list to iterate.
        command = value;
        if (false == keepEditor)
            editors = new Hashtable<>();

        JComboBox combo, zoneCombo;
        if (value == null) {
            value = new ScenarioStep();
        }

        List<StepParameter> params = value.getParameters();
        // Zone state is reset before the loop, so an ELEMENT row never sees the zone of an earlier
        // step.
        zoneValue = null;
        zoneEditorActive = false;
        zoneIsTextual = false;
        // One combo is shared by the zone-linked ELEMENT row and by the WINDOW, SOURCE, ANY_SOURCE
        // and device cases. Each of those cases replaces its model and renderer.
        combo = new JComboBox();
        FileChooserUtils.configureCombo(combo);
        Map<Integer, Integer> textBoxRows = new HashMap<Integer, Integer>();

        for (int i = 0; i < params.size(); i++) {
            StepParameter param = params.get(i);

            switch (param.getType()) {
            case ZONE:
                setupZoneEditor(combo, textBoxRows, true, param, i, i);
                break;

            case TEXTUAL_ZONE:
                setupZoneEditor(combo, textBoxRows, false, param, i, i);
                break;

            case ELEMENT:
                JTextField editorTextField = new JTextField();
                editorTextField.setText(param.getValue());
                setEditorAt(i, createEditor(zoneIsTextual, zoneValue, editorTextField, combo));
                // Records that the row just above this element row is its zone row. For example, a
                // zone at row 2 and an element at row 3 store 2 -> 3.
                textBoxRows.put(i-1, i);
                break;

            case ATTRIBUTE:
                JComboBox elemSrcCombo = new JComboBox();
                elemSrcCombo.setModel(new DefaultComboBoxModel(LocatorAttributes.fullLocatorAttributes));
                elemSrcCombo.setSelectedItem(param.getValue());
                elemSrcCombo.setEditable(true);

                putComboEditor(i, elemSrcCombo, true);

                FileChooserUtils.configureCombo(elemSrcCombo);
                break;

            case LOCATOR_STRATEGY:

                JComboBox elemSrcCombo2 = new JComboBox();
                elemSrcCombo2.setModel(new DefaultComboBoxModel(SearchAttributes.LOCATOR_STRATEGIES));
                elemSrcCombo2.setSelectedItem(param.getValue());
                elemSrcCombo2.setEditable(false);

                putComboEditor(i, elemSrcCombo2, false);

                FileChooserUtils.configureCombo(elemSrcCombo2);
                break;

            case AGENT_LOCATOR:
                JComboBox byLocator = new JComboBox();
                byLocator.setModel(new DefaultComboBoxModel(AgentLocatorType.values()));
                byLocator.setSelectedItem(param.getValue());
                byLocator.setEditable(false);

                putComboEditor(i, byLocator, false);

                FileChooserUtils.configureCombo(byLocator);
                break;
            case HYBRID_METHOD:
                String[] hybridMethods = getStringArray("parametersTable.hybridMethods[]");
                JComboBox hybridMethodsComboBox = new JComboBox();
                hybridMethodsComboBox.setModel(new DefaultComboBoxModel(hybridMethods));
                hybridMethodsComboBox.setSelectedItem(param.getValue());
                hybridMethodsComboBox.setEditable(false);

                putComboEditor(i, hybridMethodsComboBox, false);

                FileChooserUtils.configureCombo(hybridMethodsComboBox);
                break;
            case ATTRIBUTE_VALUE:
                try {
                    // For the class attribute, matched without regard to case, the value row
                    // offers known native class names. The break leaves the switch and skips the
                    // text field below.
                    if (Messages.getString("parametersTable.ClassValue")
                            .equalsIgnoreCase(((StepParameter) value.getTargetParameters().get(0)).getValue())) {
                        String[] nativeClassesVals = getStringArray("parametersTable.nativeClassValues[]");
                        JComboBox nativeClassesCombo = new JComboBox();
                        nativeClassesCombo.setModel(new DefaultComboBoxModel(nativeClassesVals));
                        nativeClassesCombo.setSelectedItem(param.getValue());
                        nativeClassesCombo.setEditable(true);
                        putComboEditor(i, nativeClassesCombo, true);
                        FileChooserUtils.configureCombo(nativeClassesCombo);
                        break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                JTextField applicationNameTextField = new JTextField();
                FileChooserUtils.decorateTextField(applicationNameTextField);
                applicationNameTextField.setText(param.getValue());
                DefaultCellEditor defaultCellEditor = new DefaultCellEditor(applicationNameTextField);
                defaultCellEditor.setClickCountToStart(1);
                setEditorAt(i, defaultCellEditor);
                break;
            case DIRECTION:
                JComboBox directionCombo = new JComboBox();
                directionCombo.setModel(new DefaultComboBoxModel(Direction.values()));
                directionCombo.setSelectedItem(param.getValue());
                directionCombo.setEditable(true);

                putComboEditor(i, directionCombo, true);

                FileChooserUtils.configureCombo(directionCombo);
                break;
            case BASIC_DIRECTION:
                JComboBox basicDirectionCombo = new JComboBox();
                basicDirectionCombo.setModel(new DefaultComboBoxModel(new Object[] {Direction.UP, Direction.DOWN,
                        Direction.LEFT, Direction.RIGHT}));
                basicDirectionCombo.setSelectedItem(param.getValue());
                basicDirectionCombo.setEditable(true);

                putComboEditor(i, basicDirectionCombo, true);

                FileChooserUtils.configureCombo(basicDirectionCombo);
                break;
            case ELEMENT_CLASSIFICATION:
                JComboBox elementClassification = new JComboBox();
                elementClassification.setModel(new DefaultComboBoxModel(new String[] {"Native", "Web", "Non-Instrumented"}));
                elementClassification.setSelectedItem(param.getValue());
                elementClassification.setEditable(false);

                putComboEditor(i, elementClassification, false);

                FileChooserUtils.configureCombo(elementClassification);
                break;
            case RESET_BRIDGE:
                JComboBox resetBridge = new JComboBox();
                String[] resetBridges = getStringArray("parametersTable.resetBridge[]");
                resetBridge.setModel(new DefaultComboBoxModel(resetBridges));
                resetBridge.setSelectedItem(param.getValue());
                resetBridge.setEditable(true);

                putComboEditor(i, resetBridge, true);

                FileChooserUtils.configureCombo(resetBridge);
                break;
            case PROPERTY_SET:
                JComboBox propertySet = new JComboBox();
                String[] descirption = getStringArray("parametersTable.propertySet[]");
                propertySet.setModel(new DefaultComboBoxModel(descirption));
                propertySet.setSelectedItem(param.getValue());
                propertySet.setEditable(true);

                putComboEditor(i, propertySet, true);

                FileChooserUtils.configureCombo(propertySet);
                break;
            case PROPERTY_GET:
                JComboBox propertyGet = new JComboBox();
                String[] descirptionArray = getStringArray("parametersTable.propertyGet[]");
                propertyGet.setModel(new DefaultComboBoxModel(descirptionArray));
                propertyGet.setSelectedItem(param.getValue());
                propertyGet.setEditable(true);

                putComboEditor(i, propertyGet, true);

                FileChooserUtils.configureCombo(propertyGet);
                break;
            case DEVICE_PROPERTY:
                JComboBox deviceProperty = new JComboBox();
                String[] deviceProperties = getStringArray("parametersTable.deviceProperty[]");
                // The message array is sorted in place, so the combo lists the properties
                // alphabetically.
                Arrays.sort(deviceProperties);
                deviceProperty.setModel(new DefaultComboBoxModel(deviceProperties));
                deviceProperty.setSelectedItem(param.getValue());
                deviceProperty.setEditable(false);

                putComboEditor(i, deviceProperty, false);

                FileChooserUtils.configureCombo(deviceProperty);
                break;
            case CONFIGURATION_PROPERTY:
                JComboBox configurationType = new JComboBox();
                String[] configurationProperties = getStringArray("parametersTable.configurationProperty[]");
                Arrays.sort(configurationProperties);
                configurationType.setModel(new DefaultComboBoxModel(configurationProperties));
                configurationType.setSelectedItem(param.getValue());
                configurationType.setEditable(false);
                putComboEditor(i, configurationType, false);
                FileChooserUtils.configureCombo(configurationType);
                break;

            case MONITOR_TYPE:
                JComboBox perfMonitorCombo = new JComboBox();
                String[]  perfTypes = new String[3];
                perfTypes[0] = "cpu";
                perfTypes[1] = "memory";
                perfTypes[2] = "battery";

                perfMonitorCombo.setModel(new DefaultComboBoxModel(perfTypes));
                perfMonitorCombo.setSelectedItem(param.getValue());
                perfMonitorCombo.setEditable(true);

                putComboEditor(i, perfMonitorCombo, true);

                FileChooserUtils.configureCombo(perfMonitorCombo);
                break;

            case APPLICATION_PATH:
                // The same single-click text editor as FILE_PATH, but built around a
                // PathTextField.
                JTextField applicationPathTextField = new PathTextField();
                FileChooserUtils.decorateTextField(applicationPathTextField);
                applicationPathTextField.setText(param.getValue());
                DefaultCellEditor applicationPathcellEditor = new DefaultCellEditor(applicationPathTextField);
                applicationPathcellEditor.setClickCountToStart(1);
                setEditorAt(i, applicationPathcellEditor);
                break;

            case FILE_PATH:
                JTextField otherFilePathTextField = new JTextField();
                FileChooserUtils.decorateTextField(otherFilePathTextField);
                otherFilePathTextField.setText(param.getValue());
                DefaultCellEditor otherFilePathCellEditor = new DefaultCellEditor(otherFilePathTextField);
                otherFilePathCellEditor.setClickCountToStart(1);
                setEditorAt(i, otherFilePathCellEditor);
                break;

            case WINDOW:
                ArrayList windowsList = SwitchWindowDialog.getWindowList(false, true);
                combo.setModel(new ArrayListComboModel(this, windowsList));
                combo.setSelectedItem(param.getValue());
                combo.setEditable(true);

                putComboEditor(i, combo, true);
                break;

            case SOURCE:
                List sources = DeviceRegistry.getInstance().getItems((DeviceType) null);
                combo.setModel(new ListValueComboModel(this, sources));
                combo.setSelectedItem(param.getValue());
                combo.setEditable(true);

                putComboEditor(i, combo, true);
                break;

            case ANY_SOURCE:
                List all = DeviceRegistry.getInstance().getAllItems();
                combo.setModel(new ValueListComboModel(this, all));
                combo.setSelectedItem(param.getValue());
                combo.setEditable(true);

                putComboEditor(i, combo, true);
                break;

            case LAYOUT:
                zoneCombo = new JComboBox();
                zoneCombo.setModel(new DefaultComboBoxModel(LayoutDocument.getNames()));
                zoneCombo.setEditable(true);
                putComboEditor(i, zoneCombo, true);
                FileChooserUtils.configureCombo(zoneCombo);
                break;

            case BOOLEAN:
                // Not editable, so only the localized true/false choices can be committed.
                JComboBox booleanCombo = new JComboBox(getStringArray("trueFalseChoices[]"));
                booleanCombo.setSelectedItem(param.getValue());
                putComboEditor(i, booleanCombo, false);
                FileChooserUtils.configureCombo(booleanCombo);
                break;
            case PASSWORD:
                JPasswordField passwordField = new JPasswordField();
                FileChooserUtils.decorateTextField(passwordField);
                passwordField.setText(param.getValue());
                DefaultCellEditor passwordEditor = new DefaultCellEditor(passwordField);
                passwordEditor.setClickCountToStart(1);
                setEditorAt(i, passwordEditor);
                break;

            case ORIENTATION:
                JComboBox orientationsCombo = new JComboBox();
                orientationsCombo.setModel(new DefaultComboBoxModel(ScreenOrientation.getValues()));
                orientationsCombo.setSelectedItem(param.getValue());
                putComboEditor(i, orientationsCombo, false);
                FileChooserUtils.configureCombo(orientationsCombo);
                break;

            case IMAGE:
                JComboBox imageCombo = new JComboBox();
                String[] names = ImageRepository.getInstance().getNames(false);
                imageCombo.setModel(new DefaultComboBoxModel(names));
                imageCombo.setSelectedItem(param.getValue());
                imageCombo.setEditable(true);
                putComboEditor(i, imageCombo, true);
                FileChooserUtils.configureCombo(imageCombo);
                break;

            case DEVICE:
            case DEVICE_NAME:
            case DEVICE_OF_TYPE:
            case DEVICE_MODEL:
            case DEVICE_SERIAL:
                // DEVICE_OF_TYPE lists only standard-type devices; the other four device kinds
                // list the registry's filtered items.
                if (param.getType() == ParameterType.DEVICE_OF_TYPE)
                    deviceList = NamedOption.of(DeviceRegistry.getInstance().getItems(DeviceType.STANDARD));
                else
                    deviceList = NamedOption.of(DeviceRegistry.getInstance().getFilteredItems(true));

                List<NamedOption> list = deviceList;
                // Collections.sort is stable, so the second sort orders by key and leaves entries
                // with equal keys in name order. For example, two devices sharing a key keep their
                // alphabetical order.
                Collections.sort(list, new NameComparator(this));
                Collections.sort(list, new KeyComparator(this));
                SafeListComboModel deviceModel = new SafeListComboModel(this, list);
                combo.setModel(deviceModel);
                combo.setSelectedItem(param.getValue());
                combo.setRenderer(new DeviceCellRenderer(param.getType()));
                combo.setEditable(true);
                // Unlike the other combo cases, this row's editor is built with the parameter
                // itself and a renderer for its type.
                DefaultCellEditor deviceCombo = new ConverterCellEditor(this, combo, combo, param);
                setEditorAt(i, deviceCombo);
                break;

            case AUTH_RESPONSE:
                JComboBox authComboBox = new JComboBox();

                // Offers the names of every mock authentication response constant; as with LAYOUT
                // and APPIUM_CONTEXT, no current value is preselected.
                authComboBox.setModel(new DefaultComboBoxModel(
                        Arrays.stream(MockAuthenticationResponse.class.getEnumConstants())
                                .map(x -> x.name())
                                .toArray(String[]::new)));

                authComboBox.setEditable(true);
                putComboEditor(i, authComboBox, true);
                FileChooserUtils.configureCombo(authComboBox);
                break;

            case APPIUM_CONTEXT:
                JComboBox appiumContextComboBox = new JComboBox();

                String[] contextEntries = getStringArray("parametersTable.appiumContext[]");
                appiumContextComboBox.setModel(new DefaultComboBoxModel(contextEntries));
                appiumContextComboBox.setEditable(true);
                putComboEditor(i, appiumContextComboBox, true);
                FileChooserUtils.configureCombo(appiumContextComboBox);
                break;

            // Plain text and numbers are typed in the default editor.
            case STRING:
            case INT:
                break;

            default:
                // Any parameter type not listed here stops the rebuild with an exception, so each
                // new type needs its own case.
                throw new RuntimeException("Failed to process parameter type: " + param.getType());
            }
        }

        if (false == keepEditor)
            fireTableDataChanged();
    }

    /**
     * Case-insensitive match against the localized Text, Native and Web zone names; null is never
     * textual.
     */
    final boolean isTextualZone(String name) {

        if (name == null) {
            return false;
        }
        return name.equalsIgnoreCase(getString("zoneName.Text"))
                || name.equalsIgnoreCase(getString("zoneName.Native"))
                || name.equalsIgnoreCase(getString("zoneName.Web"));
    }

    public ScenarioStep getCommand() {
        return command;
    }

    @Override
    public void fireTableDataChanged() {
        // Notifications are dropped until setTable has attached a table.
        if (null == table) // no table attached yet
            return;

        int selRow = table.getSelectedRow();
        super.fireTableDataChanged();

        if (-1 != selRow) {
            // After the refresh, selection moves up one row in the value column, and row 0 stays
            // at 0. For example, row 3 becomes row 2.
            int newSelRow = 0 == selRow ? 0 : selRow - 1;
            table.changeSelection(newSelRow, 1, false, false);
        }
    }


    /**
     * -1 clears the step. An index past the end of the scenario falls back to the first command,
     * or changes nothing when the scenario is empty.
     */
    public void onSelectionChanged(int idx) {
        if (idx==-1) {
            setCommand(null, false);
        } else if (idx >= ScenarioTableModel.getInstance().getScenario().getCommands().size()){
            if (ScenarioTableModel.getInstance().getScenario().getCommands().size()>0) {
                setCommand((ScenarioStep) ScenarioTableModel.getInstance().getScenario().getCommands().get(0), false);
            }
        } else {
            setCommand((ScenarioStep) ScenarioTableModel.getInstance().getScenario().getCommands().get(idx), false);
        }
        fireTableDataChanged();
    }

    public void onCommandsChanged() {
        fireTableDataChanged();
    }

    @Override
    public void onRowCountChanged(int id) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean prepareRun() {
        // Returning true lets the run proceed; editing stays locked until onRunFinished.
        readOnly = true;
        return true;
    }

    @Override
    public void onRunFinished() {
        readOnly = false;
    }

    /**
     * Resolves a typed step name to a known command and copies it into the current step object in
     * place, rather than replacing it. Editors are then rebuilt for the copied parameters. An
     * empty or null name clears the step's name, which hides every row.
     */
    public void onNameChanged(String name) {

        if (command == null) {
            command = new ScenarioStep();
        }
        if (name != null && !name.isEmpty()) {
            // When no command matches, the step and its editors are left unchanged, but the
            // scenario is still marked changed below.
            ScenarioStep foundCommand = AppController.getInstance().findCommand(name, -1);
            if (foundCommand != null) {
                command.copyFrom(foundCommand, true);
                setCommand(command, false);
            }
        } else {
            command.setName("");
        }
        AppController.getInstance().scenarioChanged();
    }

    @Override
    public void onExecutionData(int counter, Map<String, Object> flags) {
    }

    @Override
    public void stop() {
    }

    public void onRowsChanged() {
    }

    public void onSceneChanged() {
    }

    public void onTitleChanged(String text) {
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        // A cleared cell is stored as an empty string, never null.
        if(aValue == null) {
            aValue = "";
        }
        // Writes to rows beyond the step's parameter list are ignored.
        if (command.getParameters().size() > row) {

            StepParameter parameter = (StepParameter) command.getParameters().get(row);
            String oldValue = parameter.getValue();

            if (ParameterTypes.isZone(parameter.getType())) {
                String textZone = getString("zoneName.Text");

                // Moving a zone to or from the text zone rebuilds editors while keeping the map.
                // This lets the ELEMENT row switch between a free-text field and a zone-item
                // combo.
                if (textZone.equals(parameter.getValue()) && !textZone.equals(aValue)) {
                    // text zone to another zone
                    parameter.setValue(String.valueOf(aValue));
                    setCommand(command, true);
                } else if (!textZone.equals(parameter.getValue()) && textZone.equals(aValue)) {
                    // another zone to text zone
                    parameter.setValue(String.valueOf(aValue));
                    setCommand(command, true);
                } else {
                    // neither value is the text zone
                    parameter.setValue(String.valueOf(aValue));
                    // For ElementSetProperty every zone change rebuilds editors, not only changes
                    // to or from the text zone.
                    if (command.getMethod().equalsIgnoreCase("ElementSetProperty")) {
                        setCommand(command, true);
                    }
                }
            } else if (parameter.getType() == ParameterType.ATTRIBUTE) {
                String classValue = getString("parametersTable.ClassValue");
                // Entering or leaving the class attribute value rebuilds editors, so the
                // ATTRIBUTE_VALUE row switches between the native-class combo and a text field.
                if (classValue.equals(parameter.getValue()) && !classValue.equals(aValue)) {
                    // class value to another value
                    parameter.setValue(String.valueOf(aValue));
                    setCommand(command, true);

                } else if (!classValue.equals(parameter.getValue()) && classValue.equals(aValue)) {
                    // another value to class value
                    parameter.setValue(String.valueOf(aValue));
                    setCommand(command, true);
                } else {
                    // neither value is the class value
                    parameter.setValue(String.valueOf(aValue));
                }
            } else {
                parameter.setValue(String.valueOf(aValue));
            }

            // the editor of the edited row
            TableCellEditor editor = activeEditor;
            // Assumes every stored editor is a DefaultCellEditor, which setEditorAt also requires.
            DefaultCellEditor rowEditor = (DefaultCellEditor) getEditorAt(row);
            assert (editor == rowEditor);
            // Combo edits always mark the scenario changed. Text edits do so only when the text
            // differs, and then also reselect the row and repaint the cell.
            if (rowEditor.getComponent() instanceof JComboBox) {
                AppController.getInstance().scenarioChanged();
            } else {
                if (!String.valueOf(aValue).equals(oldValue)) {
                    SaveScriptAction.getInstance().onCommandsChanged();
                    AppController.getInstance().scenarioChanged();
                    selectRow(row);
                }
                fireTableCellUpdated(row, column);
            }

            // An undo entry is recorded against the selected scenario row only when a previous
            // value existed and it differs from the new one.
            if (oldValue != null && !oldValue.equals(aValue)) {
                int stepIndex = ScenarioTableModel.getInstance().getSelectedRowIndex();
                ScenarioTableModel.getInstance().addParameterEdit(stepIndex, row, oldValue, aValue);
            }
        }

    }

    /**
     * Rows outside the table's range are ignored. The call passes toggle as true to
     * changeSelection and always targets the value column.
     */
    public void selectRow(int row) {
        if (table!=null && row>=0 && row<table.getModel().getRowCount()) {
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table.setColumnSelectionAllowed(true);
            table.setRowSelectionAllowed(true);
            table.changeSelection(row, 1, true, false);
        }
    }

    /**
     * Replaces any editor already stored for the row. The cast means the editor must be a
     * DefaultCellEditor; its component keeps its own border inside the left padding.
     */
    public void setEditorAt(int row, TableCellEditor editor) {
        editors.put(new Integer(row), editor);
        JComponent com = (JComponent) ((DefaultCellEditor) editor).getComponent();
        Border border = com.getBorder();
        com.setBorder(new CompoundBorder(border, EMPTY_BORDER));
    }

    /**
     * Editable combos get an EditableComboCellEditor; fixed-choice combos get a plain
     * DefaultCellEditor.
     */
    private void putComboEditor(int row, JComboBox combo, boolean isEditable) {
        DefaultCellEditor editor;
        if (isEditable)
            editor = new EditableComboCellEditor(this, combo, combo);
        else
            editor = new DefaultCellEditor(combo);

        setEditorAt(row, editor);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // JTable asks isCellEditable before requesting the component, so activeEditor has already
        // been chosen for this row.
        return activeEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        // Before any editor has been chosen there is no value to report.
        if (activeEditor == null)
            return null;

        Object val = activeEditor.getCellEditorValue();

        boolean gotRows = 0 < table.getRowCount();
        int selRow = table.getSelectedRow();

        // Reading the committed value also moves selection down one row in the value column,
        // wrapping at the end. For example, with four rows, row 3 moves to 0.
        if (gotRows && -1 != selRow) {
            int newSelRow = selRow + 1;
            if (newSelRow == table.getRowCount())
                newSelRow = 0; // Wrap

            table.changeSelection(newSelRow, 1, false, false);
        }

        return val;
    }

    @Override
    public boolean stopCellEditing() {
        if (activeEditor == null)
            return true;

        return activeEditor.stopCellEditing();
    }

    @Override
    public void cancelCellEditing() {
        if (activeEditor == null)
            return;

        activeEditor.cancelCellEditing();
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {

        // A mouse event picks the editor for the row under the pointer; other events, such as
        // typing, use the selected row. getEditorAt is called here only to set activeEditor.
        if (anEvent instanceof MouseEvent) {
            MouseEvent event = (MouseEvent) anEvent;
            updateEditorFromEvent(event);
        } else {
            getEditorAt(table.getSelectedRow());
        }

        if (activeEditor == null)
            return false;

        return activeEditor.isCellEditable(anEvent);
    }

    @Override
    public void addCellEditorListener(CellEditorListener l) {
        if (activeEditor == null)
            return;

        activeEditor.addCellEditorListener(l);
    }

    @Override
    public void removeCellEditorListener(CellEditorListener l) {
        activeEditor.removeCellEditorListener(l);
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
        if (activeEditor == null)
            return false;
        // Treats the event as a mouse event and re-picks activeEditor from its position before
        // delegating.
        MouseEvent event = (MouseEvent) anEvent;
        updateEditorFromEvent(event);
        return activeEditor.shouldSelectCell(anEvent);
    }

    /**
     * A null event uses the anchor of the table's selection; otherwise the row under the pointer
     * is used. rowAtPoint gives -1 off the rows, which has no entry and so falls back to
     * defaultEditor.
     */
    protected void updateEditorFromEvent(MouseEvent event) {
        int row;
        if (event == null) {
            row = table.getSelectionModel().getAnchorSelectionIndex();
        } else {
            Point p = event.getPoint();
            row = table.rowAtPoint(p);
        }

        activeEditor = editors.get(new Integer(row));
        if (activeEditor == null) {
            activeEditor = defaultEditor;
        }
    }

    /**
     * Besides returning the row's editor, this sets it as activeEditor, and callers such as
     * isCellEditable depend on that.
     */
    public TableCellEditor getEditorAt(int row) {
        activeEditor = editors.get(new Integer(row));
        if (activeEditor == null) {
            activeEditor = defaultEditor;
        }
        return activeEditor;
    }

}
