/*
 * Lays out the script builder screen: a toolbar on top, and below it a vertical split. The split's
 * upper half divides the command list on the left from a properties-over-docs column on the right.
 * Its lower half is a tab pane with the event log and, unless the edition is mobile or the licence
 * is restricted, the code view. Every widget except the log panel comes from the ScriptBuilder2
 * passed in; buildLayout runs once from the constructor, and selectTab later switches the bottom
 * tabs by title.
 */
package talberen.app.main;

import com.experitest.config.ExperitestFlags;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.utils.Messages;

import talberen.app.widget.infra.StyledTabbedPane;
import talberen.lnf.LnfProperties;
import talberen.logconfig.EventLogPanel;
import talberen.scriptbuilder.CodePanel;
import talberen.scriptbuilder.ScriptBuilder2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class ScriptBuilderPanel extends JPanel {

  /**
   * Both titles are looked up once at class load, and selectTab compares against these same
   * strings.
   */
  public static final String logTabTitle = Messages.getString("scriptBuilder2.LogTab.text");
  public static final String codeTabTitle = Messages.getString("scriptBuilder2.CodeTab.text");

  ScriptBuilder2 scriptBuilder;
  /**
   * Initialised before the constructor body runs, so buildLayout can fill it.
   */
  JTabbedPane tabs = new StyledTabbedPane();
  
  public ScriptBuilderPanel(ScriptBuilder2 scriptBuilder) {
    super(new BorderLayout());
    this.scriptBuilder = scriptBuilder;
    
    // the main split pane divides the left and right panes of the app
    add(buildLayout());
  }

  private Component buildLayout() {
    JSplitPane w1, w2;
    w1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    w1.setName("CommandsLogSplit");
    w1.setContinuousLayout(true);
    // A resize weight of 0.8 gives 80% of any extra height to the command area and 20% to the log
    // and code tabs.
    w1.setResizeWeight(0.8);

    w2 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    w2.setName("CommandsParamsSplit");
    w2.setContinuousLayout(true);
    // Extra width is split the same way: 80% to the command list, 20% to the properties column.
    w2.setResizeWeight(0.8);

    w1.add(w2, JSplitPane.TOP);

      // between the command view and other components
    w2.add(scriptBuilder.getCommandScrollPane(), JSplitPane.LEFT);

      // the properties are at the right
    JSplitPane w3 = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    w3.setName("CommandPropertiesDocScroll");
    w3.setTopComponent(scriptBuilder.getCommandPanel());
    w3.setBottomComponent(scriptBuilder.getDocScrollPane());
    // In the right column, 60% of any extra height goes to the command panel and 40% to the
    // documentation.
    w3.setResizeWeight(0.6);
    w3.setContinuousLayout(true);
    w2.add(w3, JSplitPane.RIGHT);

      // the tabs with logs and code goes to the bottom
      tabs.setName("LogCodeTabs");
      tabs.add(logTabTitle, new EventLogPanel());
      if (!(ExperitestFlags.mobileEdition || LicenseManager2.getInstance().isRestricted())) {
        tabs.add(codeTabTitle, CodePanel.getInstance());
      }

      // Index 0 is the log tab, which is always added first, so only that tab gets the desktop
      // background.
      tabs.setBackgroundAt(0, LnfProperties.getInstance().getDesktopBackground());
      tabs.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      // the code and the logs go at the bottom of the commands
      w1.add(tabs, JSplitPane.BOTTOM);

    final JPanel mainContent = new JPanel(new BorderLayout(0, 0));
    mainContent.setName("mainSplitContent");
    mainContent.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
    mainContent.add(scriptBuilder.getToolBar(), BorderLayout.PAGE_START);
    mainContent.add(w1, BorderLayout.CENTER);
    mainContent.setFocusTraversalPolicyProvider(true);
    // The script builder fills this vector, and the focus policy installed below uses its order
    // for focus traversal inside mainContent.
    Vector<Component> v = new Vector<Component>();
    scriptBuilder.addComponentsTo(v);

    mainContent.setFocusTraversalPolicy(new ComponentOrderFocusPolicy(v));
    return mainContent;
  }

  public void selectTab(String title) {
    // The first tab whose title equals the argument is selected. A null or unknown title leaves
    // the selection unchanged; for example, codeTabTitle does nothing when the code tab was not
    // added.
    for (int i = 0; i < tabs.getTabCount(); i++) {
      if (tabs != null && tabs.getTitleAt(i) != null)
        if (tabs.getTitleAt(i).equals(title)) {
          tabs.setSelectedIndex(i);
          return;
        }
    }
  }

}
