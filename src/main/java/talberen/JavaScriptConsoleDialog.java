/*
 * Non-modal dialog for running JavaScript against a device's web context. The script area starts
 * with one var declaration for each script-context entry, followed by usage hints. Key, copy,
 * close and run listeners all receive this dialog and read its package-visible fields directly.
 * The constructor's order matters: components are created first, then laid out, then wired to
 * their listeners, and the history list is created during that wiring.
 */
package talberen;

import com.experitest.web.WebContext;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

/**
 * Dialog used for remote javascript execution. 
 */  
public class JavaScriptConsoleDialog 
extends AppDialog {
  /**
   * The device's web context; it supplies the initial script variables and the device name, and
   * the completion provider evaluates expressions in it.
   */
  WebContext     context;
  private JLabel    deviceLabel;
  private JLabel    logLabel;
  JTextArea   logArea;
  private JLabel    scriptLabel;
  private JLabel    resultLabel;
  JTextArea   resultArea;
  CompletionTextArea   scriptArea;
  private JTextField     deviceField;
  /**
   * Scripts navigated with Up and Down in the script area; the list is created in attachListeners
   * with room for 20 entries.
   */
  CircularList<String>   history;
  
  private JButton   copyResultButton;
  private JButton   copyLogButton;
  
  JButton   runButton;
  private JButton   closeButton;
  
  private Action runAction = new RunScriptAction(this);
  /**
   * Cleared by the suggestion provider when a lookup throws; after that, completion requests
   * return null without contacting the device.
   */
  boolean           connected = true;
  
  static Logger log = Logger.getLogger(JavaScriptConsoleDialog.class);

/**
 * @param context script context
 */
  public JavaScriptConsoleDialog(WebContext context) {
    super(ApplicationController.getInstance().getFrame(), false);  // non-modal dialog owned by the main frame
    this.context = context;
    initComponents();
    layoutComponents();
    attachListeners();
  }
  
  private void initComponents() {
    setTitle("Javascript Console");
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    
    deviceLabel = new JLabel("<html><b>Device</b></html>");
    // The field is read-only and only shows the device's full name.
    deviceField = new JTextField(context.getDevice().getFullName());
    deviceField.setEditable(false);
    
    scriptLabel = new JLabel("<html><b>Script</b></html>", SwingConstants.LEFT);
    scriptArea = new CompletionTextArea(new SuggestionProvider(this));
    scriptArea.setColumns(50);
    scriptArea.setRows(10);
    scriptArea.setMargin(new Insets(2,2,2,2));
    scriptArea.setWrapStyleWord(true);
    scriptArea.setLineWrap(true);
    //build initial script, which includes current context information.
    String tmp = "";
    // Each entry becomes a JavaScript declaration followed by a blank line. For example, key "x"
    // with value 5 gives "var x = 5;\n\n". The value's string form is inserted as-is, and toString
    // is called on it, so each value must be non-null.
    for (Map.Entry<String, Object> entry: context.getScriptContext().entrySet()) {
      // A semicolon is appended only when the value's text does not already end with one, so a
      // value of "5;" still yields "var x = 5;".
      tmp += "var " + entry.getKey() + " = " + entry.getValue() + (entry.getValue().toString().endsWith(";") ? "" : ";") + "\n\n";  
    }
    tmp += "// How to use the console:";
    tmp += "\n// Write a log line: seelogger(\"Running the script\");";
    tmp += "\n// Return the result: var result = document.body.innerHTML;\n";
    scriptArea.setText(tmp);
    
    scriptArea.addKeyListener(new ConsoleKeyListener(this));

    resultLabel = new JLabel("<html><b>Result</b></html>", SwingConstants.LEFT);
    resultArea = new JTextArea();
    // The result and log areas reuse the script area's 2-pixel margin so that all three areas line
    // up.
    resultArea.setMargin(scriptArea.getMargin());
    resultArea.setEditable(false);
    resultArea.setColumns(50);
    resultArea.setRows(8);

    logLabel = new JLabel("<html><b>Log</b></html>", SwingConstants.LEFT);
    logArea = new JTextArea();
    logArea.setMargin(scriptArea.getMargin());
    logArea.setEditable(false);
    logArea.setColumns(50);
    logArea.setRows(6);
    
    runButton = new JButton("Run");
    closeButton = new JButton("Close");
    copyResultButton = new JButton("Copy result to clipboard");
    copyLogButton = new JButton("Copy log to clipboard");
  }
  
  private void layoutComponents() {
    JPanel contentPane = (JPanel) getContentPane();
    contentPane.setBorder(contentBorder);
    contentPane.setLayout(new BorderLayout());
    
    // Three columns and five rows. The device label and field go in row 3, and the split pane
    // spans all three columns in row 5.
    FormLayout layout = new FormLayout("default, 7dlu:grow, default:grow", "default, $rgap, default, $rgap, default");
    JPanel centerPanel = new JPanel(layout);
    centerPanel.setBorder(new EmptyBorder(1,1,7,1));
    
    centerPanel.add(deviceLabel, CC.xy(1, 3));
    centerPanel.add(deviceField, CC.xy(2, 3));

    JPanel scriptPanel = new JPanel();
    scriptPanel.setLayout(new FormLayout(
        "50dlu, default:grow", 
        "fill:default, $rgap, fill:[15dlu,default]:grow, $rgap , default:grow"));
    
    scriptPanel.add(scriptLabel, CC.xywh(1, 1, 2, 1));
    scriptPanel.add(new JScrollPane(scriptArea),        CC.xywh(1, 3, 2, 1));
    scriptPanel.add(runButton,                          CC.xy  (1, 5));
    
    JPanel resultPanel = new JPanel();
    resultPanel.setLayout(new FormLayout(
        "100dlu, default:grow", 
        "$pgap, fill:default, $rgap, fill:[15dlu,default]:grow, $rgap, fill:default"));
    resultPanel.add(resultLabel,                CC.xywh(1, 2, 2, 1));
    resultPanel.add(new JScrollPane(resultArea),CC.xywh(1, 4, 2, 1));
    resultPanel.add(copyResultButton,           CC.xy(1, 6));

    JPanel logPanel = new JPanel();
    logPanel.setLayout(new FormLayout(
        "100dlu, default:grow", 
        "$pgap, fill:default, $rgap, fill:[15dlu,default]:grow, $rgap, fill:default"));
    logPanel.add(logLabel,                   CC.xywh(1, 2, 2, 1));
    logPanel.add(new JScrollPane(logArea),   CC.xywh(1, 4, 2, 1));
    logPanel.add(copyLogButton,              CC.xy(1, 6)); 
    
    JSplitPane upperSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    upperSplit.setContinuousLayout(true);
    // A weight of 0.5 shares any extra height equally between the script panel and the result
    // panel.
    upperSplit.setResizeWeight(0.5);
    upperSplit.setTopComponent(scriptPanel);
    upperSplit.setBottomComponent(resultPanel);
    
    JSplitPane mainSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    mainSplit.setContinuousLayout(true);
    // A weight of 0.0 gives all extra height to the bottom component, so the log panel grows while
    // the upper split keeps its size.
    mainSplit.setResizeWeight(0.0);
    mainSplit.setTopComponent(upperSplit);
    mainSplit.setBottomComponent(logPanel);
    mainSplit.setAlignmentY(JSplitPane.BOTTOM_ALIGNMENT);
    centerPanel.add(mainSplit, CC.xywh(1, 5, 3, 1));
    
    contentPane.add(centerPanel, BorderLayout.CENTER);
    
    FormLayout layout2 = new FormLayout("$button, $lcgap, $button, 7dlu:grow, $button",
    "pref");
    JPanel buttonPanel = new JPanel(layout2);
    buttonPanel.setBorder(buttonPanelBorder);
    buttonPanel.add(closeButton, CC.xy(5, 1));
    
    contentPane.add(buttonPanel, BorderLayout.SOUTH);

    pack();
    // The packed size becomes the minimum, so the user cannot shrink the dialog below its initial
    // layout.
    setMinimumSize(getPreferredSize());
    this.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
  }
  
  private void attachListeners() {
    // The history is created here rather than in initComponents, but the key listener only reads
    // it after the dialog is shown.
    history = new CircularList<String>(this, 20);
    copyResultButton.addActionListener(new CopyResultListener(this));
    copyLogButton.addActionListener(new CopyLogActionListener(this));
    closeButton.addActionListener(new JavaScriptConsoleCloseListener(this));
    // setAction takes the button's text and enabled state from runAction, and the action's handler
    // replaces any click logic.
    runButton.setAction(runAction);
  }
}
