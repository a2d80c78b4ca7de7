/*
 * A single shared panel that shows the scenario as read-only generated code. Its toolbar lets the
 * user pick a generator, copy the code, toggle grid code and open the generator's help page. The
 * combo starts on the language reported by CodeGenerators. Its listener regenerates the code
 * through setCode and records the chosen generator. The grid checkbox and help button have their
 * own listeners, which read this panel's package-visible fields. setCode is the single place the
 * text is replaced: it applies the optional monospaced font, the syntax style, the caret and
 * scroll reset, and the popup menu rebuild.
 */
package talberen.scriptbuilder;

import com.experitest.config.ProductConfig;
import com.experitest.utils.Messages;
import talberen.actions.TalbeRenAction;
import talberen.app.widget.infra.ThemedToolBar;
import talberen.app.widget.infra.ToolButton;
import talberen.lnf.LnfProperties;
import talberen.scriptbuilder.codegen.CodeGenerators;
import talberen.scriptbuilder.codegen.ScriptGenerator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxScheme;

public class CodePanel extends JPanel {
  /**
   * Built when the class loads, and the constructor generates code at once, so CodeGenerators and
   * ScenarioTableModel are used at that point.
   */
  private static CodePanel instance = new CodePanel();
  private JButton actionButton;
  private JScrollPane scrollPane;
  private RSyntaxTextArea codeArea;
  private JToolBar toolBar;
  /**
   * Package-visible so CodePanelLinkListener can read the selected generator name.
   */
  JComboBox translatorCombo;
  private JButton helpButton;
  /**
   * Package-visible so CodePanelGridListener can read whether it is ticked.
   */
  JCheckBox gridCheckBox;

  private CodePanel() {
    initComponents();
    // Uses the combo item that initComponents selected from CodeGenerators' current language name.
    setCode(CodeGenerators.getInstance().getGenerator(translatorCombo.getSelectedItem().toString()).generate(
        ScenarioTableModel.getInstance().getScenario()));
  }

  public static CodePanel getInstance() {
    return instance;
  }

  private void initComponents() {
    scrollPane = new JScrollPane();
    codeArea = new RSyntaxTextArea();
    codeArea.setCodeFoldingEnabled(false);
    codeArea.setEditable(false);

    codeArea.setFont(LnfProperties.getInstance().getHeaderFont());
    codeArea.setForeground(LnfProperties.getInstance().getForegroundColor());

    // token type indices of the syntax scheme
    SyntaxScheme scm = codeArea.getSyntaxScheme();
    scm.getStyle(19).foreground = Color.gray;
    scm.getStyle(17).foreground = Color.blue;
    scm.getStyle(3).foreground = new Color(0x3f, 0x5f, 0xd5);
    scm.getStyle(0).foreground = new Color(0x91, 0x00, 0x55);
    scm.getStyle(13).foreground = new Color(0x2a, 0x00, 0xff);

    toolBar = new ThemedToolBar();
    translatorCombo = new JComboBox<String>();
    actionButton = new ToolButton();
    helpButton = new CodePanelHelpButton(this);
    gridCheckBox = new JCheckBox("Grid");

    scrollPane.setViewportView(codeArea);
    codeArea.setBorder(BorderFactory.createEmptyBorder(0, 11, 0, 0));
    scrollPane.setBorder(null);
    scrollPane.setViewportBorder(null);
    setBorder(null);

    toolBar.setFloatable(false);
    toolBar.setAlignmentX(0.0F);

    translatorCombo.setModel(new DefaultComboBoxModel<String>(CodeGenerators.getInstance().getGeneratorNames()));
    Dimension size = new Dimension(149, 24);
    translatorCombo.setMaximumSize(size);
    translatorCombo.setSize(size);
    // On a non-editable JComboBox, a name not in the model is ignored and the first item stays
    // selected.
    translatorCombo.setSelectedItem(CodeGenerators.getInstance().getLanguage().name());
    // The listener is attached after the initial selection is set, so that selection does not
    // trigger a regeneration.
    translatorCombo.addActionListener(new CodePanelComboListener(this));
    toolBar.add(translatorCombo);
    toolBar.add(new JLabel("  "));

    toolBar.setBackground(LnfProperties.getInstance().getToolbarBackground());
    toolBar.setOpaque(true);

    actionButton.setFocusable(false);
    actionButton.setHorizontalTextPosition(SwingConstants.CENTER);
    actionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    actionButton.setAction(CopyToClipboardAction.getInstance());
    actionButton.setText(null);
    toolBar.add(actionButton);
    
    helpButton.setFocusable(false);
    helpButton.setToolTipText(Messages.getString("codePanel.LinkButton.tooltip",ProductConfig.pname)); //$NON-NLS-1$
    helpButton.setHorizontalTextPosition(SwingConstants.CENTER);
    helpButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    helpButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/HelpAction"));
    helpButton.addActionListener(new CodePanelLinkListener(this));

    gridCheckBox.setFocusable(false);
    gridCheckBox.setToolTipText("Show grid configuraiton code");
    gridCheckBox.addActionListener(new CodePanelGridListener(this));

    // Horizontal glue pushes the grid checkbox and help button to the toolbar's right edge.
    toolBar.add(Box.createHorizontalGlue());
    toolBar.add(gridCheckBox);
    toolBar.add(helpButton);

    toolBar.setBorder(BorderFactory.createEmptyBorder(0, 11, 0, 0));
    setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
    setLayout(new BorderLayout(0, 4));
    add(toolBar, BorderLayout.NORTH);
    add(scrollPane, BorderLayout.CENTER);
    setPreferredSize(new Dimension(600, 400));
    rebuildPopupMenu();
  }
  
  /**
   * Replaces the editor's own popup items with copy (mnemonic C) and select all (mnemonic A).
   * removeAll comes first, so repeated calls do not stack duplicate items.
   */
  private void rebuildPopupMenu() {
    JPopupMenu popup = codeArea.getPopupMenu();
    popup.removeAll();
    JMenuItem menuItem = new JMenuItem(Messages.getString("copy.Action.text"), KeyEvent.VK_C);
    menuItem.addActionListener(new CopyActionListener(this, popup));
    popup.add(menuItem);
    menuItem = new JMenuItem(Messages.getString("selectAll.Action.text"), KeyEvent.VK_A);
    menuItem.addActionListener(new SelectAllActionListener(this, popup));
    popup.add(menuItem);
  }

  public String getSelectedTranslator() {
    return translatorCombo.getSelectedItem().toString();
  }

  public String getCode() {
    return codeArea.getText();
  }

  /**
   * Applied on every setCode when ProductConfig.useMonospacedFont is set; any exception from
   * setFont is caught and ignored.
   */
  private static final Font monospacedFont = new Font("Monospaced", Font.PLAIN, 12);
  public void setCode(String code) {
    if (ProductConfig.useMonospacedFont) {
      try {
        codeArea.setFont(monospacedFont);
      }
      catch (Exception exp) {
      }
    }
    codeArea.setText(code);
    if (codeArea.getCaret() != null) {
      // Places the caret at the start, so the caret's own later scroll keeps the start in view.
      codeArea.getCaret().setDot(0);
    }
    // Style comes from the combo's current selection; CodePanelComboListener calls setCode after
    // the combo has already changed, so style and text come from the same generator.
    ScriptGenerator codeGenerator = CodeGenerators.getInstance().getGenerator(translatorCombo.getSelectedItem().toString());
    codeArea.setSyntaxEditingStyle(codeGenerator.getMimeType());
    // Scrolls the view back to the top as well as moving the caret to the start.
    scrollPane.getVerticalScrollBar().setValue(0);
    rebuildPopupMenu();
  }
}
