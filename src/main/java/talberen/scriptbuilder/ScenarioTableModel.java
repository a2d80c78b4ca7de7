/*
 * Backs a Swing table with the commands of one ScenarioDocument: column 0 shows a 1-based row
 * number, column 1 the editable enabled flag, and column 2 the step object itself. A single
 * instance registers with AppController when the class loads, and the view must hand it its table
 * through setTable before any table event fires, because every fire method also resizes the row
 * number column through that table. Insert, move, delete, paste and edit operations change the
 * document's command list in place, fire table events, and push matching edits onto one
 * UndoManager while enabling or disabling UndoAction and RedoAction to match. The model also
 * rewrites context and parameter values in the open scenario and in the XML scenario files it
 * collects from the project's scenarios folder, saving each file it changes. Loading a file or
 * creating a new scenario replaces the document and clears the undo history.
 */
package talberen.scriptbuilder;

import com.experitest.config.ExperitestFlags;
import com.experitest.image.ImageElement;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.AppController;
import com.experitest.talberen.scenario.ParameterType;
import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.StepParameter;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.ContextTypes;
import com.experitest.talberen.model.FileUtils;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.SceneModelListener;
import com.experitest.talberen.model.UserPreferences;
import com.experitest.talberen.model.Zone;
import com.experitest.utils.CommandModel;
import com.experitest.utils.Messages;
import talberen.MessageDialogs;
import talberen.app.widget.infra.StyledTable;

import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.undo.UndoManager;

import org.apache.log4j.Logger;

public class ScenarioTableModel extends AbstractTableModel implements ActionHandler, ScenarioListener, SceneModelListener, ListSelectionListener
{

  /**
   * Created eagerly; the constructor registers with AppController, so that registration happens
   * once when the class loads.
   */
  private static ScenarioTableModel instance = new ScenarioTableModel();
  /**
   * Loading a file and creating a new scenario both replace this object, so callers should not
   * keep a reference to it across those calls.
   */
  private ScenarioDocument scenario = new ScenarioDocument();
  /**
   * Stays null until setTable is called. The fire methods use it without a null check, so it must
   * be set before the first table event.
   */
  private StyledTable table;
  /**
   * Set to true only for the duration of the load in openScenarioByName; other code reads it
   * through isLoading.
   */
  private boolean loading = false;
  private boolean running = false;
  /**
   * Holds one undo history for the open document. The edits store row indices, so the history is
   * discarded whenever the document is replaced.
   */
  private UndoManager undoManager = new UndoManager();
  /**
   * Holds the before state that commitEdit pairs with the current selected step in a
   * RowChangeEdit. While it is null, commitEdit records no undo edit.
   */
  private ScenarioStep copySource = null;
  /**
   * Written only in the Yes branch of confirmDiscardChanges. It is true when the save action left
   * the document with no unsaved changes.
   */
  public static boolean newScenarioRequested = false;

  public static ScenarioTableModel getInstance()
  {
    return instance;
  }

  /**
   * Private so that the eager static field is the only instance. The constructor subscribes this
   * model to AppController callbacks.
   */
  private ScenarioTableModel()
  {
    AppController.getInstance().addListener(this);
  }

  /**
   * A null message is concatenated as text, so this call logs "fireTableCellUpdated; null".
   */
  @Override
  public void fireTableCellUpdated(int i, int j)
  {
    logAndFireCellUpdated(i, j, null);
  }

  public void logAndFireCellUpdated(int row, int column, String message)
  {
    // Listeners are notified first; the log line and the column resize follow afterwards.
    super.fireTableCellUpdated(row, column);
    AppController.getInstance().logEvent("fireTableCellUpdated; " + message);
    updateRowNumberColumnWidth();
  }

  /**
   * AbstractTableModel's other fire helpers build an event and call fireTableChanged, which
   * resolves to this override. Each typed fire in this class therefore also logs a
   * "fireTableChanged; null" entry and resizes the column once before its own log line.
   */
  @Override
  public void fireTableChanged(TableModelEvent tablemodelevent)
  {
    logAndFireTableChanged(tablemodelevent, null);
  }

  public void logAndFireTableChanged(TableModelEvent tablemodelevent, String message)
  {
    super.fireTableChanged(tablemodelevent);

    AppController.getInstance().logEvent("fireTableChanged; " + message);
    updateRowNumberColumnWidth();
  }

  @Override
  public void fireTableDataChanged()
  {
    logAndFireDataChanged(null);
  }

  public void logAndFireDataChanged(String message)
  {
    super.fireTableDataChanged();
    AppController.getInstance().logEvent("fireTableDataChanged; " + message);
    updateRowNumberColumnWidth();
  }

  @Override
  public void fireTableRowsDeleted(int firstRow, int lastRow)
  {
    logAndFireRowsDeleted(firstRow, lastRow, null);
  }

  public void logAndFireRowsDeleted(int firstRow, int lastRow, String message)
  {
    super.fireTableRowsDeleted(firstRow, lastRow);
    AppController.getInstance().logEvent("fireTableRowsDeleted; " + message);
    updateRowNumberColumnWidth();
  }

  @Override
  public void fireTableRowsInserted(int firstRow, int lastRow)
  {
    logAndFireRowsInserted(firstRow, lastRow, null);
  }

  public void logAndFireRowsInserted(int firstRow, int lastRow, String message)
  {
    super.fireTableRowsInserted(firstRow, lastRow);
    AppController.getInstance().logEvent("fireTableRowsInserted; " + message);
    updateRowNumberColumnWidth();
  }

  @Override
  public void fireTableRowsUpdated(int firstRow, int lastRow)
  {
    logAndFireRowsUpdated(firstRow, lastRow, null);
  }

  public void logAndFireRowsUpdated(int firstRow, int lastRow, String message)
  {
    super.fireTableRowsUpdated(firstRow, lastRow);
    AppController.getInstance().logEvent("fireTableRowsUpdated; " + message);
    updateRowNumberColumnWidth();
  }

  @Override
  public void fireTableStructureChanged()
  {
    logAndFireStructureChanged(null);
  }

  public void logAndFireStructureChanged(String message)
  {
    super.fireTableStructureChanged();
    AppController.getInstance().logEvent("fireTableStructureChanged; " + message);
    updateRowNumberColumnWidth();
  }

  // Sizes the row number column to fit the widest digit string for the current row count
  private void updateRowNumberColumnWidth()
  {
    // The width is computed from the view's first column.
    final TableColumn rowNumberColumn = table.getColumnModel().getColumn(0);

    // The cast requires the cell renderer to be a JLabel; its font metrics are used to measure the
    // digit widths.
    JLabel renderer = (JLabel) table.getCellRenderer(0, 0);
    FontMetrics fontMetrics = renderer.getFontMetrics(renderer.getFont());

    // Picks the widest glyph among '0' to '9'. The check skips a digit only when the current pick
    // is strictly wider, so on a tie the later digit wins: if '0' and '8' are equally widest, '8'
    // is kept.
    char widestDigit = '0';
    for (int i = 0; i < 10; i++)
    {
      int digitWidth = fontMetrics.charWidth('0' + i);
      int widestDigitWidth = fontMetrics.charWidth(widestDigit);
      if (widestDigitWidth > digitWidth)
      {
        continue;
      }
      else
      {
        widestDigit = (char) ('0' + i);
      }
    }    
    // Appends one widest digit for each decimal digit of the row count. For 250 rows the value
    // goes 250, 25, 2.5 and then 0.25, which gives three characters. For 10 rows it gives two, and
    // for 0 rows the string stays empty.
    double numOfDigits = getRowCount();
    String testStr = "";
    while (numOfDigits >= 1)
    {
      testStr += widestDigit;
      numOfDigits = numOfDigits / 10;
    }
    int headerWidth = -1;
    int stringWidth = -1;
    try
    {
      JLabel headerRenderer = (JLabel) table.getTableHeader().getColumnModel().getColumn(0).getCellRenderer();
      FontMetrics headerMetrics = headerRenderer.getFontMetrics(headerRenderer.getFont());
      headerWidth = headerMetrics.charWidth('#');
      stringWidth = fontMetrics.stringWidth(testStr);
      stringWidth = Math.max(stringWidth, headerWidth);
    }
    catch (Exception ex)
    {
      stringWidth = fontMetrics.stringWidth(testStr);
    }
    // Adds padding of 3.8 widest-digit widths and truncates the result. With a digit width of 7
    // and three digits, the width is 21 + 26.6 = 47.6, which becomes 47.
    int width = (int) (stringWidth + fontMetrics.charWidth(widestDigit) * 3.8);
    rowNumberColumn.setMaxWidth(width);
    rowNumberColumn.setMinWidth(width);
    rowNumberColumn.setPreferredWidth(width);
  }

  public boolean isLoading()
  {
    return loading;
  }

  public void setLoading(boolean loading)
  {
    this.loading = loading;
  }

  @Override
  public int getColumnCount()
  {
    return scenario.getColumnCount();
  }

  @Override
  public String getColumnName(int columnIndex)
  {
    // The checkbox column and any other index get an empty header.
    if (columnIndex == 2)
      return "Command";
    else if (columnIndex == 0)
      return "#";
    else
      return "";
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    // Only the enabled checkbox can be edited in place; the step column changes through the
    // editing methods below.
    return columnIndex == 1;
  }

  @Override
  public void setValueAt(Object value, int rowIndex, int columnIndex)
  {
    // The value must be a Boolean, which is what a Boolean column editor delivers. A row index
    // past the end of the command list is ignored, yet the document is still marked changed.
    if (columnIndex == 1 && scenario.getCommands().size() > rowIndex)
    {
      ((ScenarioStep) scenario.getCommands().get(rowIndex)).setEnabled((Boolean) value);
      AppController.getInstance().scenarioChanged();
    }
    scenario.setChanged(true);
  }

  @Override
  public Class<?> getColumnClass(int columnIndex)
  {
    // With the Boolean class JTable draws column 1 as a checkbox, and with Number it right-aligns
    // the row numbers.
    if (columnIndex == 1)
    {
      return Boolean.class;
    }
    else if (columnIndex == 0)
    {
      return Number.class;
    }
    else
    {
      return Object.class;
    }
  }

  public void onCommandsChanged()
  {
  }

  /**
   * Returns the first parameter of the last SetContext(context) step, so the latest context wins.
   * For steps A, SetContext("web") and SetContext("native") the result is "native". It returns
   * null when the flag is off or when no such step exists.
   */
  public String getContextValue()
  {
    if (!ExperitestFlags.contextEnabled)
    {
      return null;
    }
    for (int i = scenario.getCommands().size() - 1; i >= 0; i--)
    {
      ScenarioStep step = (ScenarioStep) scenario.getCommands().get(i);
      if (step.getName().equals("SetContext(context)"))
      {
        StepParameter stepParameter = (StepParameter) step.getParameters().get(0);
        return stepParameter.getValue();
      }
    }
    return null;
  }

  /**
   * The inserted row index comes from the document's row count after the add. No undo edit is
   * recorded for this change.
   */
  public void addStep(ScenarioStep step)
  {
    scenario.addCommand(step);
    int lastRowIndex = scenario.getRowCount();
    fireTableRowsInserted(lastRowIndex - 1, lastRowIndex - 1);
    AppController.getInstance().scenarioChanged();
  }

  /**
   * Scans the steps from the bottom and returns the first parameter value of the last active step.
   * It returns null when no step is active.
   */
  public String getActiveValue()
  {
    if (scenario == null)
    {
      return null;
    }
    ArrayList commands = scenario.getCommands();
    for (int i = commands.size() - 1; i >= 0; i--)
    {
      ScenarioStep step = (ScenarioStep) commands.get(i);
      if (step.isActive())
      {
        StepParameter stepParameter = (StepParameter) step.getParameters().get(0);
        return stepParameter.getValue();
      }
    }
    return null;
  }

  public void onSelectionChanged(int row)
  {
  }

  /**
   * The document is marked changed even when no row is selected.
   */
  public void refreshSelectedRow()
  {
    scenario.setChanged(true);
    int rowIndex = table.getSelectedRow();
    if (rowIndex == -1)
    {
      return;
    }
    fireTableRowsUpdated(rowIndex, rowIndex);
  }

  /**
   * The command list must not be empty, because the last step's name is read without a size check.
   */
  public void commitEdit(String newValue)
  {
    scenario.setChanged(true);
    if (copySource != null)
    {
      // The edit pairs the saved copy with the live selected step, so Undo can restore the row to
      // its state before the edit.
      RowChangeEdit rowEdit = new RowChangeEdit(this, table.getSelectedRow(), copySource, getSelectedStep());
      undoManager.addEdit(rowEdit);
      UndoAction.getInstance().setEnabled(true);
      RedoAction.getInstance().setEnabled(undoManager.canRedo());
    }
    // Keeps a blank template row at the end of the list. If the last step has a non-empty name,
    // such as "Click", a new empty step is appended and an insert event fires for its index.
    String lastCommandAcript = scenario.getCommands().get(scenario.getCommands().size() - 1).getName();
    if (lastCommandAcript == null || lastCommandAcript.isEmpty())
    {
      return;
    }
    //add step to an empty template
    scenario.getCommands().add(new ScenarioStep());
    fireTableRowsInserted(scenario.getCommands().size() - 1, scenario.getCommands().size() - 1);
  }

  /**
   * Files that fail to load are reported and skipped. The open scenario is only changed in memory
   * and marked changed, while each loaded file that changes is saved. The file behind the open
   * scenario is loaded as a separate document, so its copy on disk is rewritten here as well.
   */
  public void replaceParameterInScenarios(String script, String paramName, String paramValue, boolean isStrValue)
  {
    File scenariosFolder = new File(AppSettings.getInstance().getProject().getDirectory(), "scenarios");
    ArrayList scenarios = new ArrayList();
    // Load the scenarios
    if (scenariosFolder.exists())
    {
      ArrayList listAllChildren = new ArrayList();
      FileUtils.collectFiles(scenariosFolder, new XmlFilenameFilter(this), listAllChildren);
      for (Iterator iterator = listAllChildren.iterator(); iterator.hasNext();)
      {
        File file = (File) iterator.next();
        try
        {
          ScenarioDocument loadedScenario = new ScenarioDocument();
          loadedScenario.load(file);
          scenarios.add(loadedScenario);
        }
        catch (Exception ex)
        {
          ErrorReporter.getInstance().report(ex);
        }
      }
    }
    boolean saveOpenScenario = false;
    for (ScenarioStep step : scenario.getCommands())
    {
      boolean stepChanged = replaceParameterInStep(step, script, paramName, paramValue);
      if (stepChanged)
      {
        saveOpenScenario = true;
        scenario.setChanged(true);
      }
    }
    if (saveOpenScenario)
    {
      // A full data-changed event makes JTable clear its selection, so the row index is read
      // before the event and selected again afterwards.
      int rowIndex = table.getSelectedRow();
      fireTableDataChanged();
      if (rowIndex != -1)
      {
        table.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
      }
      AppController.getInstance().scenarioChanged();
    }
    // Scan the scenarios for matching parameter values
    for (Iterator iterator = scenarios.iterator(); iterator.hasNext();)
    {
      ScenarioDocument loadedScenario = (ScenarioDocument) iterator.next();
      boolean saveScenario = false;
      for (ScenarioStep step : loadedScenario.getCommands())
      {
        boolean stepChanged = replaceParameterInStep(step, script, paramName, paramValue);
        if (stepChanged)
        {
          saveScenario = true;
          loadedScenario.setChanged(true);
        }
      }
      if (saveScenario)
      {
        loadedScenario.save();
      }
    }
  }

  /**
   * Uses the same load, update and save flow as replaceParameterInScenarios, but it replaces
   * context values instead of parameter names.
   */
  public void replaceContextInScenarios(String oldValue, String newValue)
  {
    File scenariosFolder = new File(AppSettings.getInstance().getProject().getDirectory(), "scenarios");
    ArrayList scenarios = new ArrayList();
    // Load the scenarios
    if (scenariosFolder.exists())
    {
      ArrayList listAllChildren = new ArrayList();
      FileUtils.collectFiles(scenariosFolder, new XmlFileFilter(this), listAllChildren);
      for (Iterator iterator = listAllChildren.iterator(); iterator.hasNext();)
      {
        File file = (File) iterator.next();
        try
        {
          ScenarioDocument loadedScenario = new ScenarioDocument();
          loadedScenario.load(file);
          scenarios.add(loadedScenario);
        }
        catch (Exception ex)
        {
          ErrorReporter.getInstance().report(ex);
        }
      }
    }
    boolean saveOpenScenario = false;
    for (ScenarioStep step : scenario.getCommands())
    {
      boolean stepChanged = replaceValueInStep(step, oldValue, newValue);
      if (stepChanged)
      {
        saveOpenScenario = true;
        scenario.setChanged(true);
      }
    }
    if (saveOpenScenario)
    {
      // The selected row is read before the refresh and restored afterwards, because the full
      // refresh clears the selection.
      int rowIndex = table.getSelectedRow();
      fireTableDataChanged();
      if (rowIndex != -1)
      {
        table.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
      }
      AppController.getInstance().scenarioChanged();
    }
    // Scan the scenarios for matching context values
    for (Iterator iterator = scenarios.iterator(); iterator.hasNext();)
    {
      ScenarioDocument loadedScenario = (ScenarioDocument) iterator.next();
      boolean saveScenario = false;
      for (ScenarioStep step : loadedScenario.getCommands())
      {
        boolean stepChanged = replaceValueInStep(step, oldValue, newValue);
        if (stepChanged)
        {
          saveScenario = true;
          loadedScenario.setChanged(true);
        }
      }
      if (saveScenario)
      {
        loadedScenario.save();
      }
    }
  }

  /**
   * Walks the parameters in order. Each context-typed parameter sets ctxFound to whether its value
   * equals script, so a parameter name matches only when the nearest context before it equals
   * script. With [context "login", name "user"] and script "login", "user" is replaced; with the
   * order reversed, nothing matches. At most one parameter per step is replaced.
   */
  private boolean replaceParameterInStep(ScenarioStep step, String script, String paramName, String newValue)
  {
    ArrayList parameters = step.getParameters();
    boolean ctxFound = false;
    for (Iterator parameterIterator = parameters.iterator(); parameterIterator.hasNext();)
    {
      StepParameter parameter = (StepParameter) parameterIterator.next();
      if (ContextTypes.isContextType(parameter.getType()))
      {
        ctxFound = script.equals(parameter.getValue());
        continue;
      }
      if (ctxFound && parameter.getType().equals(ParameterType.PARAMETER_NAME) && paramName.equals(parameter.getValue()))
      {
        parameter.setValue(newValue);
        return true;
      }
    }
    return false;
  }

  /**
   * Unlike replaceParameterInStep, this replaces every context-typed parameter whose value equals
   * contextValue, and returns true if any of them changed.
   */
  private boolean replaceValueInStep(ScenarioStep step, String contextValue, String newValue)
  {
    ArrayList parameters = step.getParameters();
    boolean stepChanged = false;

    for (Iterator parameterIterator = parameters.iterator(); parameterIterator.hasNext();)
    {
      StepParameter parameter = (StepParameter) parameterIterator.next();
      if (ContextTypes.isContextType(parameter.getType()) && contextValue.equals(parameter.getValue()))
      {
        parameter.setValue(newValue);
        stepChanged = true;
      }
    }
    return stepChanged;
  }

  public ScenarioDocument getScenario()
  {
    return scenario;
  }

  public void onModelChanged(Zone allZones)
  {
  }

  public boolean saveScenario(boolean isOpenPerAction)
  {
    // Cancel or closing the dialog returns false and leaves the document as it is. Any other
    // answer resets the document, refreshes the table and clears the stored scenario name.
    int res = getScenario().confirmSaveChanges(isOpenPerAction);
    if (res == JOptionPane.CANCEL_OPTION || res == JOptionPane.CLOSED_OPTION)
    {
      return false;
    }
    getScenario().reset();
    this.fireTableDataChanged();
    AppSettings.getInstance().setScenarioName("");
    return true;
  }

  public void onImagesChanged(ImageElement[] images)
  {
  }

  /**
   * Resolves the file as <project directory>/scenarios/<name>.xml, so the name "Login" becomes
   * scenarios/Login.xml. It returns quietly when there is no name or no such file, and an
   * exception from the load is printed rather than rethrown.
   */
  public void openScenarioByName(Project project, CommandModel commandModel)
  {
    String scenarioName = null;
    scenarioName = project.getScenarioName();
    if (scenarioName == null)
    {
      return;
    }
    File parentFolder = project.getDirectory();
    File scenarioFile = new File(new File(parentFolder, "scenarios"), scenarioName + ".xml");
    if (!scenarioFile.exists())
    {
      return;
    }
    try
    {
      setLoading(true);
      loadScenario(scenarioFile);
      setLoading(false);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void onSettingsChanged(UserPreferences settings)
  {
  }

  public void onModelRefreshed(Zone allZones)
  {
  }

  @Override
  public boolean prepareRun()
  {
    // When the project's keep-minimized flag is false, every frame of the application is
    // iconified. The method always returns true.
    boolean dontReturnFromMinimized = AppSettings.getInstance().getProject().isKeepMinimized();

    if (!dontReturnFromMinimized)
    {
      Frame[] frames = Frame.getFrames();
      for (Frame frame : frames)
      {
        frame.setState(Frame.ICONIFIED);
      }
    }    
    return true;
  }

  public void executeSelected(Integer[] rowIndices)
  {
    ScriptRunner scriptRunner = ScriptRunner.getInstance();
    // The model registers as the runner's listener so that it receives onRunFinished.
    scriptRunner.removeListener(this);
    scriptRunner.addListener(this);
    scriptRunner.setDebugMode(true);
    try
    {      
      scriptRunner.runCommands(scenario, rowIndices);
    }
    finally
    {
      scriptRunner.setDebugMode(false);
    }
  }

  @Override
  public void onRunFinished()
  {
    // The frames are restored on a new FrameRestoreThread rather than inside this callback; the
    // string is the label for the run that ended.
    FrameRestoreThread t = new FrameRestoreThread(this, "scenario manager execution end");
    t.start();
  }

  @Override
  public void onExecutionData(int rowNum, Map<String, Object> data)
  {
  }

  @Override
  public void stop()
  {
  }

  @Override
  public void onResume()
  {
  }

  public void onRowsChanged()
  {
    // This callback marks the document as having no unsaved changes.
    scenario.setChanged(false);
  }

  public void onNameChanged(String message)
  {
  }

  @Override
  public void onRowCountChanged(int rows)
  {
    // The count itself is ignored; a full refresh rereads every row.
    fireTableDataChanged();
  }

  public void onTitleChanged(String statusText)
  {
  }

  @Override
  public int getRowCount()
  {
    // The row count comes from the document. getValueAt returns null for any row past the end of
    // the command list.
    return scenario.getRowCount();
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    ArrayList commands = scenario.getCommands();
    if (commands == null)
    {
      return null;
    }
    // Column 0 shows row index plus one, so row 0 displays 1. Column 2 returns the step object for
    // the renderer. Any other column returns the step's enabled flag, or null when the entry
    // itself is null.
    if (rowIndex < commands.size())
    {
      if (columnIndex == 0)
      {
        // Row number column
        return rowIndex+1;
      }
      else if (columnIndex == 2)
      {
        return commands.get(rowIndex);
      }
      else
      {
        return commands.get(rowIndex) == null ? null : ((ScenarioStep) commands.get(rowIndex)).isEnabled();
      }
    }
    return null;
  }

  public void loadScenario(File scenarioFile)
  {
    // The new document replaces the old one before load runs, so the old steps are gone even when
    // the load fails. On failure the method returns before firing events, resetting undo or
    // renaming.
    scenario = new ScenarioDocument();
    try
    {
      scenario.load(scenarioFile);
    }
    catch (Throwable e)
    {
      // For a runtime exception the dialog shows the message of its cause when there is one,
      // otherwise its own message. Any other throwable gets a fixed message.
      if (e instanceof RuntimeException)
      {
        String errorMsg = null;
        if (((RuntimeException)e).getCause() != null)
          errorMsg = ((RuntimeException)e).getCause().getMessage();
        else
          errorMsg = e.getMessage();
        String msg = Messages.getString("scenariosManager.ErrorDialog.message1", new Object[] { errorMsg });
        String title = Messages.getString("scenariosManager.ErrorDialog.title", new Object[0]);
        new MessageDialogs().showErrorMessage(msg, title);
      }
      else
      {
        String msg = Messages.getString("scenariosManager.ErrorDialog.message2", new Object[0]);
        String title = Messages.getString("scenariosManager.ErrorDialog.title", new Object[0]);
        new MessageDialogs().showErrorMessage(msg, title);
      }
      return;
    }
    this.fireTableDataChanged();
    AppController.getInstance().scenarioLoaded();
    String filename = scenarioFile.getName();
    // Strips the text after the last dot: "Login.xml" becomes "Login" and "a.b.xml" becomes "a.b".
    // A name with no dot is kept whole.
    int index = filename.lastIndexOf('.');
    if (index >= 0)
      filename = filename.substring(0, index);
    AppSettings.getInstance().setScenarioName(filename);
    // The recorded edits hold row indices of the previous document, so the history is discarded
    // and both actions are disabled.
    undoManager.discardAllEdits();
    RedoAction.getInstance().setEnabled(false);
    UndoAction.getInstance().setEnabled(false);
  }

  public boolean confirmDiscardChanges()
  {
    // Returns true without asking when nothing could be lost: either the document is unchanged, or
    // it has at most one command and getEnabledCommand(0) returns null.
    if (!scenario.isChanged() || (scenario.getCommands().size() <= 1 && scenario.getEnabledCommand(0) == null))
    {
      // The very first time, avoid asking
      return true;
    }
    String title = Messages.getString("scenariosManager.ConfirmDialog.title", new Object[0]);
    String msg = Messages.getString("scenariosManager.ConfirmDialog.message", new Object[0]);
    int retval = MessageDialogs.showQuestionDialog(msg, title, JOptionPane.YES_NO_CANCEL_OPTION);
    switch (retval)
    {
      case JOptionPane.NO_OPTION:
        return true;
      case JOptionPane.YES_OPTION:
        try
        {
          // Save changes and create a new scenario
          SaveScriptAction saveAction = SaveScriptAction.getInstance();
          saveAction.performAction((ActionEvent) null);
          // If the document still reports changes after the save action ran, the request counts as
          // abandoned and the method returns false.
          newScenarioRequested = !getScenario().isChanged();
          return newScenarioRequested;
        }
        catch (Exception e)
        {
          // Any exception from saving cancels the operation; it is logged at debug level and false
          // is returned.
          Logger.getLogger(getClass()).debug("Cancel new scenario operation", e);
          return false;
        }
      case JOptionPane.CANCEL_OPTION:
      case JOptionPane.CLOSED_OPTION:
      default:
        return false;
    }
  }

  /**
   * Starts with a single blank template step and marks the document unchanged, so
   * confirmDiscardChanges does not prompt straight away. The same resets follow as after loading a
   * file.
   */
  void createNewScenario()
  {
    scenario = new ScenarioDocument();
    scenario.addCommand(new ScenarioStep());
    scenario.setChanged(false);
    this.fireTableDataChanged();
    AppController.getInstance().scenarioLoaded();
    AppSettings.getInstance().setScenarioName("");
    undoManager.discardAllEdits();
    RedoAction.getInstance().setEnabled(false);
    UndoAction.getInstance().setEnabled(false);
  }

  public StyledTable getTable()
  {
    return table;
  }

  public void setTable(StyledTable table)
  {
    this.table = table;
  }

  @Override
  public void valueChanged(ListSelectionEvent e)
  {
    // A selection that spans several rows, such as rows 2 to 4, reports -1 to AppController. A
    // single row reports that row, and an empty selection reports -1 through getSelectedRow.
    ListSelectionModel model = (ListSelectionModel) e.getSource();
    if (model.getMinSelectionIndex() != model.getMaxSelectionIndex())
    {
      AppController.getInstance().selectStep(-1);
    }
    else
    {
      AppController.getInstance().selectStep(table.getSelectedRow());
    }
  }

  public boolean canMoveUp()
  {
    // Returns false when there is no selection (-1) or when the first row is selected.
    if (table != null && table.getSelectedRow() > 0)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean canMoveDown()
  {
    if (table != null)
    {
      // True when a row exists below the selected one in the view.
      int selectedRowIndex = table.getSelectedRow();
      int lastIndex = table.getRowCount() - 1;
      if (lastIndex > selectedRowIndex)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Inserts a blank step at the selected index, which pushes the selected step down one row. The
   * selection stays at that index, so the new row ends up selected. With no selection nothing
   * happens, and the document is not even marked changed.
   */
  public void insertStepBefore()
  {
    int selectedRowIndex = table.getSelectedRow();
    if (selectedRowIndex == -1)
    {
      return;
    }
    scenario.setChanged(true);
    ArrayList commands = scenario.getCommands();
    commands.add(selectedRowIndex, new ScenarioStep());
    fireTableRowsInserted(selectedRowIndex, selectedRowIndex);
    table.getSelectionModel().setSelectionInterval(selectedRowIndex, selectedRowIndex);
    AddRowUndoableEdit addRowUndoableEdit = new AddRowUndoableEdit(this, selectedRowIndex);
    undoManager.addEdit(addRowUndoableEdit);
    UndoAction.getInstance().setEnabled(true);
    RedoAction.getInstance().setEnabled(undoManager.canRedo());
  }

  /**
   * With no selection a blank step is appended at the end. Otherwise both branches place it at the
   * selected index plus one, because adding at the list size is the same as appending. The undo
   * edit records the new row's index.
   */
  public void insertStepAfter()
  {
    int selectedRowIndex = table.getSelectedRow();
    scenario.setChanged(true);
    ArrayList commands = scenario.getCommands();
    int newRowIndex = -1;
    if (selectedRowIndex == -1)
    {
      // Append an empty row to the end of the list
      commands.add(new ScenarioStep());
      newRowIndex = commands.size() - 1;
      fireTableRowsInserted(newRowIndex, newRowIndex);
      table.getSelectionModel().setSelectionInterval(newRowIndex, newRowIndex);
      AppController.getInstance().selectStep(newRowIndex);
    }
    else
    {
      newRowIndex = selectedRowIndex + 1;
      if (commands.size() - 1 == selectedRowIndex)
      {
        // It's the last row.
        commands.add(new ScenarioStep());
      }
      else
      {
        commands.add(selectedRowIndex + 1, new ScenarioStep());
      }
      fireTableRowsInserted(selectedRowIndex + 1, selectedRowIndex + 1);
      table.getSelectionModel().setSelectionInterval(selectedRowIndex + 1, selectedRowIndex + 1);
      AppController.getInstance().selectStep(selectedRowIndex + 1);
    }
    AddRowUndoableEdit addRowUndoableEdit = new AddRowUndoableEdit(this, newRowIndex);
    undoManager.addEdit(addRowUndoableEdit);
    UndoAction.getInstance().setEnabled(true);
    RedoAction.getInstance().setEnabled(undoManager.canRedo());
  }

  /**
   * The selected row must be above 0, as canMoveUp checks; row 0 would make the add fail at index
   * -1. For row 3 the step moves to 2, row 2 is selected, rows 2 and 3 are repainted, and the edit
   * records the original index 3.
   */
  public void moveSelectedUp()
  {
    int rowIndex = table.getSelectedRow();
    if (rowIndex == -1)
    {
      return;
    }
    scenario.setChanged(true);
    ArrayList commands = scenario.getCommands();
    if (table != null)
    {
      int selectedRowIndex = table.getSelectedRow();
      ScenarioStep step = (ScenarioStep) commands.remove(selectedRowIndex);
      commands.add(selectedRowIndex - 1, step);
      table.getSelectionModel().setSelectionInterval(rowIndex - 1, rowIndex - 1);
      fireTableRowsUpdated(selectedRowIndex - 1, selectedRowIndex);
      AppController.getInstance().selectStep(rowIndex - 1);
      MoveRowUpEdit moveRowsEdit = new MoveRowUpEdit(this, selectedRowIndex);
      undoManager.addEdit(moveRowsEdit);
      UndoAction.getInstance().setEnabled(true);
      RedoAction.getInstance().setEnabled(undoManager.canRedo());
    }
  }

  /**
   * The selected row must not be the last one, as canMoveDown checks; otherwise the add index
   * would lie past the end of the shortened list.
   */
  public void moveSelectedDown()
  {
    int rowIndex = table.getSelectedRow();
    if (rowIndex == -1)
    {
      return;
    }
    scenario.setChanged(true);
    ArrayList commands = scenario.getCommands();
    if (table != null)
    {
      int selectedRowIndex = table.getSelectedRow();
      ScenarioStep step = (ScenarioStep) commands.remove(selectedRowIndex);
      commands.add(selectedRowIndex + 1, step);
      table.getSelectionModel().setSelectionInterval(rowIndex + 1, rowIndex + 1);
      fireTableRowsUpdated(selectedRowIndex, selectedRowIndex + 1);
      AppController.getInstance().selectStep(rowIndex + 1);
      MoveRowDownEdit moveRowsEdit = new MoveRowDownEdit(this, selectedRowIndex);
      undoManager.addEdit(moveRowsEdit);
      UndoAction.getInstance().setEnabled(true);
      RedoAction.getInstance().setEnabled(undoManager.canRedo());
    }
  }

  public boolean isSelected(int rowIndex)
  {
    return table.getSelectionModel().isSelectedIndex(rowIndex);
  }

  /**
   * The selected rows are captured first because the full refresh below clears the selection.
   * Walking from the bottom keeps the indices still to visit valid while rows are removed, and
   * index ends at the lowest row removed. Deleting rows 1 and 3 out of 5 removes 3 and then 1,
   * leaving three rows, and row 1 (formerly row 2) is selected.
   */
  public void deleteSelectedSteps()
  {
    scenario.setChanged(true);
    ArrayList listModel = scenario.getCommands();
    int[] rows = table.getSelectedRows();
    ArrayList<ScenarioStep> deletedSteps = new ArrayList<ScenarioStep>();
    int index = 0;
    for (int i = getRowCount() - 1; i >= 0; i--)
    {
      if (isSelected(i))
      {
        index = i;
        deletedSteps.add((ScenarioStep) listModel.get(i));
        listModel.remove(i);
      }
    }
    this.fireTableDataChanged();
    if (index < getRowCount())
    {
      table.getSelectionModel().setSelectionInterval(index, index);
    }
    // The steps were collected bottom-up, so they are reversed into ascending order to line up
    // with rows, which getSelectedRows returns ascending.
    Collections.reverse(deletedSteps);
    DeleteRowsEdit deleteRowsEdit = new DeleteRowsEdit(this, rows, deletedSteps);
    undoManager.addEdit(deleteRowsEdit);
    // An empty document gets a new template row, and that insert records its own undo edit after
    // the delete's, so Undo takes the template back before it restores the rows.
    if (listModel.size() == 0)
    {
      insertStepAfter();
    }
    UndoAction.getInstance().setEnabled(true);
    RedoAction.getInstance().setEnabled(undoManager.canRedo());
  }

  /**
   * Returns the selected row indices in ascending order, boxed as Integer.
   */
  public Integer[] getSelectedRowIndices()
  {
    ArrayList<Integer> indexes = new ArrayList<Integer>();
    for (int i = 0; i < getRowCount(); i++)
    {
      if (isSelected(i))
      {
        indexes.add(i);
      }
    }
    return indexes.toArray(new Integer[] {});
  }

  public int getSelectedRowIndex()
  {
    return table.getSelectedRow();
  }

  public ScenarioStep getSelectedStep()
  {
    // Returns null when there is no table, no selection, or a selected row past the end of the
    // command list.
    if (table == null || table.getSelectedRow() < 0)
    {
      return null;
    }
    if (table.getSelectedRow() >= scenario.getCommands().size())
    {
      return null;
    }
    return (ScenarioStep) scenario.getCommands().get(table.getSelectedRow());
  }

  /**
   * Unlike commitEdit, only a null name stops the append, so a last step with an empty name still
   * gets a blank row after it. The command list must not be empty.
   */
  public void appendStepIfLastNamed()
  {
    ArrayList commands = scenario.getCommands();
    String lastCommandAcript = ((ScenarioStep) commands.get(commands.size() - 1)).getName();
    if (lastCommandAcript == null)
    {
      return;
    }
    commands.add(new ScenarioStep());
    fireTableRowsInserted(scenario.getCommands().size() - 1, scenario.getCommands().size() - 1);
  }

  public void copySelectedSteps()
  {
    ListSelectionModel selectionModel = table.getSelectionModel();
    ArrayList<Integer> selectedIndices = new ArrayList<Integer>();
    int min = selectionModel.getMinSelectionIndex();
    int max = selectionModel.getMaxSelectionIndex();
    // An empty selection has a minimum index of -1, so the scan is skipped and the method returns
    // without touching the clipboard.
    if (min != -1)
    {
      for (int i = min; i <= max; i++)
      {
        if (selectionModel.isSelectedIndex(i))
        {
          selectedIndices.add(i);
        }
      }
    }
    if (selectedIndices.size() == 0)
    {
      return;
    }
    ArrayList commands = scenario.getCommands();
    ArrayList newCommands = new ArrayList();
    // The loop walks the selection from the bottom, so the clipboard list ends up in descending
    // row order. It holds references to the same step objects that are in the document.
    for (int i = selectedIndices.size() - 1; i >= 0; i--)
    {
      int selectedIndex = selectedIndices.get(i);
      if (selectedIndex == commands.size() - 1)
      {
        // The last row is the template one. Don't copy it.
        continue;
      }
      newCommands.add(commands.get(selectedIndex));
    }
    CommandListModel.getInstance().setCommands(newCommands);
  }

  public void paste()
  {
    // Pasting inserts before the lowest selected row, or at row 0 when nothing is selected.
    int index = 0;
    ListSelectionModel selectionModel = table.getSelectionModel();
    ArrayList<Integer> selectedIndices = new ArrayList<Integer>();
    int min = selectionModel.getMinSelectionIndex();
    int max = selectionModel.getMaxSelectionIndex();
    if (min != -1)
    {
      for (int i = min; i <= max; i++)
      {
        if (selectionModel.isSelectedIndex(i))
        {
          selectedIndices.add(i);
        }
      }
    }
    if (selectedIndices.size() != 0)
    {
      index = selectedIndices.get(0);
    }
    scenario.setChanged(true);
    ArrayList listModel = scenario.getCommands();
    if (CommandListModel.getInstance().getCommands() == null)
    {
      return;
    }
    ArrayList<ScenarioStep> editedSteps = new ArrayList<ScenarioStep>();
    int j = Math.min(index + CommandListModel.getInstance().getCommands().size(), listModel.size());
    for (int i = index; i < j; i++)
    {
      editedSteps.add((ScenarioStep) listModel.get(i));
    }
    // The undo edit is recorded before the list changes, using the paste index and the clipboard
    // list.
    PasteRowsEdit pasteRowsEdit = new PasteRowsEdit(this, index, CommandListModel.getInstance().getCommands());
    undoManager.addEdit(pasteRowsEdit);
    UndoAction.getInstance().setEnabled(true);
    RedoAction.getInstance().setEnabled(undoManager.canRedo());
    listModel.addAll(index, CommandListModel.getInstance().getCommands());
    this.fireTableDataChanged();
    // Selects the row just after the pasted block. With three clipboard steps pasted at row 2,
    // rows 2 to 4 are new and row 5 is selected.
    index = index + CommandListModel.getInstance().getCommands().size();
    table.getSelectionModel().setSelectionInterval(index, index);
  }

  public void cutSelectedSteps()
  {
    // The copy must run first, while the selection still exists and the steps are still in the
    // list; the delete then removes them and clears the selection.
    copySelectedSteps();
    deleteSelectedSteps();
  }

  public void onSceneChanged()
  {
  }

  public boolean isRunning()
  {
    return running;
  }

  public void setRunning(boolean isRunning)
  {
    this.running = isRunning;
  }

  public void undo()
  {
    // Nothing to undo makes UndoManager throw CannotUndoException, which is swallowed here, and
    // the buttons are updated only when the undo succeeds.
    try
    {
      undoManager.undo();
      UndoAction.getInstance().setEnabled(undoManager.canUndo());
      RedoAction.getInstance().setEnabled(undoManager.canRedo());
    }
    catch (Exception e)
    {
    }
  }

  public void redo()
  {
    // Nothing to redo makes UndoManager throw CannotRedoException; it is swallowed the same way.
    try
    {
      undoManager.redo();
      UndoAction.getInstance().setEnabled(undoManager.canUndo());
      RedoAction.getInstance().setEnabled(undoManager.canRedo());
    }
    catch (Exception e)
    {
    }
  }

  boolean canUndo()
  {
    return undoManager.canUndo();
  }

  boolean canRedo()
  {
    return undoManager.canRedo();
  }

  /**
   * Records no undo edit and leaves the changed flag as it is. The insert event always names the
   * last row, whatever index was used.
   */
  public void insertStep(ScenarioStep step, int index)
  {
    scenario.getCommands().add(index, step);
    int lastRowIndex = scenario.getRowCount();
    fireTableRowsInserted(lastRowIndex - 1, lastRowIndex - 1);
  }

  /**
   * Removes the row without recording an undo edit or marking the document changed.
   */
  public void removeStep(int index)
  {
    scenario.getCommands().remove(index);
    fireTableRowsDeleted(index, index);
  }

  void setRedoActionState(boolean state)
  {
    RedoAction.getInstance().setEnabled(state);
  }

  void setRedoActionEnabled(boolean enabled)
  {
    RedoAction.getInstance().setEnabled(enabled);
  }

  /**
   * Does the same as moveSelectedUp but for a given index and without recording an undo edit.
   * currentRowIndex must be at least 1.
   */
  public void moveStepUp(int currentRowIndex)
  {
    if (table == null)
    {
      return;
    }
    scenario.setChanged(true);
    ArrayList commands = scenario.getCommands();
    ScenarioStep step = (ScenarioStep) commands.remove(currentRowIndex);
    commands.add(currentRowIndex - 1, step);
    table.getSelectionModel().setSelectionInterval(currentRowIndex - 1, currentRowIndex - 1);
    fireTableRowsUpdated(currentRowIndex - 1, currentRowIndex);
    AppController.getInstance().selectStep(currentRowIndex - 1);
  }

  /**
   * Moves the step down without recording an undo edit. currentRowIndex must be at most two less
   * than the number of commands.
   */
  public void moveStepDown(int currentRowIndex)
  {
    if (table == null)
    {
      return;
    }
    scenario.setChanged(true);
    ArrayList commands = scenario.getCommands();
    ScenarioStep step = (ScenarioStep) commands.remove(currentRowIndex);
    commands.add(currentRowIndex + 1, step);
    table.getSelectionModel().setSelectionInterval(currentRowIndex + 1, currentRowIndex + 1);
    fireTableRowsUpdated(currentRowIndex, currentRowIndex + 1);
    AppController.getInstance().selectStep(currentRowIndex + 1);
  }

  /**
   * Stores step.copy() rather than the step itself as the before state for commitEdit; passing
   * null clears it.
   */
  public void setCopySource(ScenarioStep step)
  {
    if (step != null)
    {
      copySource = step.copy();
    }
    else
    {
      copySource = null;
    }
  }

  public void selectRow(int rowIndex)
  {
    table.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
  }

  /**
   * Only the size of steps is used. It removes that many rows starting at rowIndex, from the
   * bottom up: rowIndex 2 with three steps removes rows 4, 3 and 2. Row rowIndex is then selected.
   */
  public void removeSteps(int rowIndex, List<ScenarioStep> steps)
  {
    ArrayList commands = scenario.getCommands();
    for (int i = rowIndex + steps.size() - 1; i >= rowIndex; i--)
    {
      commands.remove(i);
    }
    fireTableDataChanged();
    table.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
  }

  /**
   * Inserts the steps in list order at rowIndex and selects the row after them. Three steps
   * inserted at row 1 fill rows 1 to 3, and row 4 is selected.
   */
  public void insertSteps(int rowIndex, List<ScenarioStep> editedSteps)
  {
    scenario.getCommands().addAll(rowIndex, editedSteps);
    fireTableDataChanged();
    rowIndex = rowIndex + editedSteps.size();
    table.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
  }

  /**
   * Only records a CellValueEdit for a parameter cell on the undo stack; the new value itself is
   * not applied here.
   */
  public void addParameterEdit(int scenarioRowIndex, int parameterRowIndex, String originalValue, Object newValue)
  {
    CellValueEdit originalEdit = new CellValueEdit(scenarioRowIndex, parameterRowIndex, originalValue, newValue);
    undoManager.addEdit(originalEdit);
    UndoAction.getInstance().setEnabled(true);
    RedoAction.getInstance().setEnabled(undoManager.canRedo());
  }
}
