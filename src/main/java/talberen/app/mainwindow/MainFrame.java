/*
 * Builds and wires the application's main window. The constructor calls initComponents first,
 * which creates the toolbars, the scene canvas and the status panel. It then calls initialize,
 * which sets the window icons and places a menu panel above a horizontal split of a sidebar and a
 * test/debug tab pane; the debug tab reuses the components initComponents made, so that order is
 * required. Edition flags from ExperitestFlags and the licence restriction decide which sidebar
 * panels, tabs and menu items are added. Most buttons and menu items bind to shared singleton
 * actions, while the remaining listeners are package classes handed this frame.
 */
package talberen.app.mainwindow;

import com.experitest.capabilities.CapabilitiesView;
import com.experitest.config.ExperitestFlags;
import com.experitest.image.agent.capabilities.AgentCapabilitiesController;
import com.experitest.talberen.events.ModelNotifier;
import com.experitest.talberen.model.UserPreferences;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.SceneManager;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.utils.Messages;

import talberen.DevicesDialog;
import talberen.EventRecorderDialog;
import talberen.TalbeRenApp;
import talberen.ObjectsDialog;
import talberen.AboutDialog;
import talberen.AppDialog;
import talberen.EmailLinkDialog;
import talberen.IosProfileAction;
import talberen.LicenseAction;
import talberen.ProxySettingsAction;
import talberen.ScenePanel;
import talberen.actions.AddDeviceAction;
import talberen.actions.AudioSettingsAction;
import talberen.actions.CollectSupportDataAction;
import talberen.actions.DeactivateAction;
import talberen.actions.TalbeRenAction;
import talberen.actions.DeleteAllScenesAction;
import talberen.actions.DeleteElementAction;
import talberen.actions.DeleteSceneAction;
import talberen.actions.DeleteZoneAction;
import talberen.actions.EditDeviceAction;
import talberen.actions.EditZoneAction;
import talberen.actions.ExitAction;
import talberen.actions.CloseProjectAction;
import talberen.actions.PreviousSceneAction;
import talberen.actions.ProjectSwitchAction;
import talberen.actions.ProjectPropertiesAction;
import talberen.actions.OpenProjectFolderAction;
import talberen.actions.ReportBugListener;
import talberen.actions.SaveProjectAction;
import talberen.actions.ExportRepositoryAction;
import talberen.actions.RefreshProjectAction;
import talberen.actions.RemoveDeviceAction;
import talberen.actions.SaveZoneAction;
import talberen.actions.FirstSceneAction;
import talberen.actions.ImportProjectAction;
import talberen.actions.LastSceneAction;
import talberen.actions.MoveObjectDownAction;
import talberen.actions.MoveObjectUpAction;
import talberen.actions.MoveZoneAction;
import talberen.actions.NewProjectAction;
import talberen.actions.NewZoneAction;
import talberen.actions.NextSceneAction;
import talberen.actions.ObjectEditAction;
import talberen.actions.OpenDeviceAction;
import talberen.actions.ToTextAction;
import talberen.agent.AgentPropertiesAction;
import talberen.app.appmanager.AppActionsDialog;
import talberen.app.appmanager.AppTable;
import talberen.app.appmanager.ApplicationManagerPresenter;
import talberen.app.appmanager.ApplicationTableContract;
import talberen.app.appmanager.ApplicationTableModel;
import talberen.app.controller.ApplicationController;
import talberen.app.main.ContentPanel;
import talberen.app.main.ScriptBuilderPanel;
import talberen.app.menu.status.GradientPanel;
import talberen.app.menu.status.StatusPanel;
import talberen.app.widget.infra.StyledTabbedPane;
import talberen.app.widget.infra.ThemedMenu;
import talberen.app.widget.infra.ThemedToolBar;
import talberen.app.widget.infra.ToolButton;
import talberen.lnf.LnfProperties;
import talberen.scriptbuilder.ScriptBuilder2;
import talberen.scriptbuilder.NewScriptAction;
import talberen.scriptbuilder.OpenScriptAction;
import talberen.scriptbuilder.SaveScriptAction;
import talberen.scriptbuilder.SaveAsScriptAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.graphics.GraphicsUtilities;
import org.jdesktop.swingx.painter.ImagePainter;
import org.jdesktop.swingx.util.OS;

/**
 * The application's main frame.
 */
@SuppressWarnings("serial")
public class MainFrame extends JFrame {

    /**
     * Looked up once, when the class loads. selectTabByTitle finds tabs by exact string equality,
     * so these same constants must be the titles used when the tabs are added in
     * buildTestDebugTabs.
     */
    public static final String testTabTitle = Messages.getString("testTab.title");
    public static final String debugTabTitle = Messages.getString("debugTab.title");
    
    /**
     * Name of the first log4j FileAppender found on the root logger. configureLogLevelItem fills
     * it on its first call and reuses it afterwards, so once an appender has been found the search
     * does not run again.
     */
    String appenderName = null;
    /**
     * Both menus exist from field initialization. buildMenuBar fills and titles them later.
     */
    protected final ThemedMenu helpMenu = new ThemedMenu();
    protected final ThemedMenu toolsMenu = new ThemedMenu();
    /**
     * Each of these items receives this frame during field initialization. That runs before
     * initComponents, so none of the components built there exist yet when the item is
     * constructed. buildMenuBar adds all three to the help menu.
     */
    protected final JMenuItem gettingStartedItem = new GettingStartedItem(this);
    protected final JMenuItem cloudSupportItem = new CloudSupportItem(this);
    protected final JMenuItem howToItem = new HowToMenuItem(this);
    
    /**
     * The three sidebar sections. buildDevicesPanel, buildApplicationsPanel and buildObjectsPanel
     * fill them, and buildSidebar stacks them in vertical split panes.
     */
    final JPanel devicesPanel = new JPanel();
    final JPanel applicationsPanel = new JPanel();
    final JPanel objectsPanel = new JPanel();
    
    /**
     * In Appium Studio mode this container is handed to a CapabilitiesView. Otherwise it holds the
     * ObjectsDialog toolbar, table and info field. Its BorderLayout leaves an 8-pixel vertical gap
     * between regions.
     */
    public final JPanel objectsContainer = new JPanel(new BorderLayout(0, 8));
   
    /**
     * checkboxSelectedIcon marks the 1x zoom item at start and the report item while reports are
     * enabled. checkboxIcon marks the report item while they are disabled. checkIcon marks the log
     * level that matches the file appender's threshold.
     */
    final Icon checkboxSelectedIcon = TalbeRenAction.loadIcon("/talberen/resources/checkbox-Regular-Over-Select");
    private final Icon checkboxIcon = TalbeRenAction.loadIcon("/talberen/resources/checkbox-Regular-Over");
    final Icon checkIcon = TalbeRenAction.loadIcon("/talberen/resources/check");

    public JPanel topPanel;
    /**
     * Created in initComponents and shown as the viewport view of canvasScrollPane. statusPanel is
     * added to its listeners list there.
     */
    public ScenePanel canvasPanel;
    /**
     * Assigned in the constructor only after the whole UI has been built, at the same time it is
     * registered with AppSettings.
     */
    public ModelListener modelListener;
    public StatusPanel statusPanel;
    protected ScriptBuilderPanel scriptPanel;
    EventRecorderDialog projectModel = null;
    AppActionsDialog frameController = null;
    /**
     * Null until buildTestDebugTabs runs. selectTabByTitle returns early while it is null.
     */
    StyledTabbedPane testDebugTabs;

    /**
     * Both are taken from the TalbeRenApp application context in initComponents, keyed on this
     * class; actionMap is also bound to this instance.
     */
    ResourceMap resourceMap;
    ActionMap actionMap;
	
    private ThemedMenu sceneMenu;
    /**
     * zoom1xLabel, zoom2xLabel and zoom4xLabel are package-private so that zoom listener classes
     * in this package, which receive the frame, can reach them. Only the 1x item starts with the
     * selected checkbox icon.
     */
    private JMenu zoomMenu;
    JMenuItem zoom1xLabel;
    JMenuItem zoom2xLabel;
    JMenuItem zoom4xLabel;
    private ThemedMenu elementMenu;
    private ThemedMenu fileMenu;
    private ThemedMenu deviceMenu;
    private ThemedMenu scriptMenu;

    private ToolButton captureSceneButton;
    private ToolButton deleteSceneButton;
    private ToolButton deleteAllButton;
    private JToolBar infoToolBar;
    /**
     * Together these show the scene position as "index / count" inside the canvas toolbar. The
     * field starts disabled, and pressing Enter in it fires SelectedTextListener.
     */
    JTextField sceneIndexField;
    JLabel sceneCountLabel;
    private JMenuItem newProjectItem;
    private JMenuItem openProjectItem;
    private JMenuItem refreshProjectItem;
    private JMenuItem actionSetItem;
    private ThemedToolBar canvasToolBar;
    private JScrollPane canvasScrollPane;
    private JMenuItem nextSceneItem;
    private JMenuItem importProjectItem;
    private JMenuItem saveProjectItem;
    private JPanel mainPanel;
    private ThemedToolBar mainToolBar;
    public JMenuBar menuBar;  
    private ToolButton firstSceneButton;
    private ToolButton lastSceneButton;
    private ToolButton nextSceneButton;
    /**
     * The three fixed zoom buttons (1x, 2x, 4x) and the fit toggle. They are package-private,
     * start disabled, and each has a listener that receives this frame.
     */
    ToolButton zoom1x1Button;
    ToolButton zoom1x2Button;
    ToolButton zoom1x4Button;
    JToggleButton zoomToFitButton;
    /**
     * Despite its name, this button is bound to PreviousSceneAction in initComponents.
     * actionSetItem is bound to the same action in the scene menu.
     */
    private ToolButton actionSetButton;
    private JSplitPane projectCanvasSplit;
    
    private JLabel statusAnimationLabel;
    private ToolButton newProjectButton;
    private ToolButton saveProjectButton;
    private ToolButton openProjectButton;
    private ToolButton refreshButton;
    private ToolButton videoButton;
    private JMenuItem openDeviceItem;
    /**
     * A HighlightingMenu that AddDeviceAction.addDeviceMenuItems fills with one entry per device
     * kind it offers.
     */
    ThemedMenu addDeviceMenu;
    private JMenuItem editDeviceItem;
    private JMenuItem removeDeviceItem;
    private JMenuItem editZoneItem;
    private JMenuItem saveZoneItem;
    private JMenuItem deleteZoneItem;
    private JMenuItem newZoneItem;
    private JMenuItem exportRepositoryItem;
    private JMenuItem toTextItem;
    private JMenuItem objectEditItem;
    private JMenuItem deleteElementItem;
    private JMenuItem moveObjectUpItem;
    private JMenuItem moveObjectDownItem;
    private JMenuItem moveZoneItem;
    private JMenuItem openScriptItem;
    private JMenuItem saveScriptItem;
    private JMenuItem saveAsScriptItem;
    private JMenuItem eventRecordingItem;
    private JMenuItem newScriptItem;
    private JMenuItem agentPropertiesItem;
    private JMenuItem closeProjectItem;
    private JMenuItem captureSceneItem;
    private JMenuItem deleteSceneItem;
    /**
     * activeLogLevelItem is the entry whose level equals the file appender's threshold, as found
     * by configureLogLevelItem. It stays null if no entry matches.
     */
    ThemedMenu logLevelMenu;
    JMenuItem activeLogLevelItem = null;
    /**
     * Stays null in Appium Studio mode, because buildObjectsPanel creates it only in the
     * object-repository branch.
     */
    ObjectsDialog objectsDialog;

    /**
     * Created lazily on the first showHelpDialog call and reused on every later one.
     */
    private JDialog aboutDialog; 
    private Logger _log = Logger.getLogger(MainFrame.class);

    /**
     * The order matters. initComponents must run before initialize, because buildTestDebugTabs
     * places canvasScrollPane, canvasToolBar, statusPanel and mainToolBar, and all of these are
     * created in initComponents. The listener is registered only after the UI exists.
     */
    public MainFrame() {
        initComponents();
        initialize();
        // Registers the listener with the AppSettings singleton and keeps a reference to it in
        // modelListener in a single step.
        AppSettings.getInstance().register(modelListener = new ModelListener(this));
        // The title is product name plus edition, followed by a space and the version. The 800x600
        // minimum then stops the frame from shrinking below that size.
        setTitle(ExperitestFlags.pname + ExperitestFlags.getEdition() + " " + ExperitestFlags.getVersion());
        setMinimumSize(new Dimension(800, 600));
    }

    
    /**
     * The dialog is parented on the frame held by ApplicationController rather than on this
     * instance directly. It is repositioned over that frame on every call.
     */
    public void showHelpDialog() {
    	MainFrame frame = ApplicationController.getInstance().getFrame();
        // Only the first call builds the dialog. Later calls just re-center and show the same
        // instance, so any state it holds carries over between showings.
        if (aboutDialog == null) {
        	aboutDialog = new AboutDialog(frame);
        } 
        aboutDialog.setLocationRelativeTo(frame);
        aboutDialog.setVisible(true);
       
    }
    
    /**
     * Unlike showHelpDialog, this builds a new EmailLinkDialog on every call. The title comes from
     * the supportBox.Title message and the address comes from the caller.
     */
    public void showSupportDialog(String supportEmail) {
    	
    	MainFrame frame = ApplicationController.getInstance().getFrame();
    	
    	EmailLinkDialog supportDialog = new EmailLinkDialog(ApplicationController.getInstance().getFrame(), true, supportEmail, Messages.getString("supportBox.Title"));
    	supportDialog.setLocationRelativeTo(frame);
	    supportDialog.setVisible(true);
    }
    
    /**
     * Resolves the path on the classpath relative to this class. Returns null both when the
     * resource is missing and when reading it throws IOException, so callers must accept a null
     * image; createHeaderPanel passes the result straight to an ImagePainter.
     */
    protected BufferedImage loadImage(String url) {
        // Create and return a compatible buffered image
        URL resource = getClass().getResource(url);
        if (resource != null) {
            try {
                // SwingX returns an image whose pixel layout matches the default screen
                // configuration, which makes repeated painting cheaper.
                return GraphicsUtilities.loadCompatibleImage(resource);
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Creates the toolbars, scene canvas, scroll pane and status panel, and binds the toolbar
     * buttons to their actions. It does not add the canvas area to the frame; buildTestDebugTabs
     * places it later, during initialize.
     */
    private void initComponents() {
        setName("TalbeRenView");

        mainPanel = new JPanel();
        mainToolBar = new ThemedToolBar();

        saveProjectButton = new ToolButton();
        newProjectButton = new ToolButton();
        openProjectButton = new ToolButton();
        refreshButton = new ToolButton();
        videoButton = new ToolButton();
        captureSceneButton = new ToolButton();
        deleteSceneButton = new ToolButton();
        deleteAllButton = new ToolButton();
        infoToolBar = new ThemedToolBar();
        sceneIndexField = new JTextField();
        sceneCountLabel = new JLabel();
        actionSetButton = new ToolButton();
        nextSceneButton = new ToolButton();
        firstSceneButton = new ToolButton();
        lastSceneButton = new ToolButton();
        zoom1x1Button = new ToolButton();
        zoom1x2Button = new ToolButton();
        zoom1x4Button = new ToolButton();
        projectCanvasSplit = new JSplitPane();
        // A 1-pixel divider makes the split nearly invisible between its two sides.
        projectCanvasSplit.setDividerSize(1);
        canvasToolBar = new ThemedToolBar();

        canvasScrollPane = new JScrollPane();
        canvasPanel = new ScenePanel();
        menuBar = new JMenuBar();
        statusPanel = new StatusPanel(false);
        // Adding the status panel to the canvas's listeners list lets canvas notifications reach
        // it without the canvas knowing about the frame.
        canvasPanel.listeners.add(statusPanel);
        statusAnimationLabel = new JLabel();

        mainPanel.setName("mainPanel"); // NOI18N

        mainToolBar.setFloatable(false);
        mainToolBar.setRollover(true);
        mainToolBar.setName("mainToolbar"); // NOI18N

        canvasToolBar.setFloatable(false);
        canvasToolBar.setRollover(true);
        canvasToolBar.setName("canvasToolbar"); // NOI18N
        canvasToolBar.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        // setAction copies the action's icon, enabled state, tooltip and name into the button.
        // setText(null) must come after it, or the action's name would appear beside the icon;
        // with it the toolbar shows icons only.
        newProjectButton.setAction(NewProjectAction.getInstance());
        newProjectButton.setFocusable(false);
        newProjectButton.setText(null);
        mainToolBar.add(newProjectButton);
        
        saveProjectButton.setAction(SaveProjectAction.getInstance());
        saveProjectButton.setFocusable(false);
        saveProjectButton.setText(null);
        mainToolBar.add(saveProjectButton);
        
        openProjectButton.setAction(ProjectSwitchAction.getInstance());
        openProjectButton.setFocusable(false);
        openProjectButton.setText(null);
        mainToolBar.add(openProjectButton);
        
        refreshButton.setAction(RefreshProjectAction.getInstance());
        refreshButton.setFocusable(false);
        refreshButton.setText(null);
        mainToolBar.add(refreshButton);
        // No action is bound here. Other code reaches this button through getVideoButton and
        // configures it there.
        videoButton.setFocusable(false);
        mainToolBar.add(videoButton);

        // The canvas toolbar runs, left to right: capture, delete, separator, delete all,
        // separator, first, previous, next, last, separator, index/count box, separator, 1x, 2x,
        // 4x, separator, fit. The scene menu shares the capture, delete, previous and next action
        // instances, so their enabled state stays in step with these buttons.
        captureSceneButton.setAction(talberen.actions.CaptureSceneAction.getInstance());
        captureSceneButton.setText(null);
        captureSceneButton.setFocusable(false);
        canvasToolBar.add(captureSceneButton);

        deleteSceneButton.setAction(DeleteSceneAction.getInstance());
        deleteSceneButton.setText(null);
        deleteSceneButton.setFocusable(false);
        canvasToolBar.add(deleteSceneButton);

        canvasToolBar.addSeparator();
        deleteAllButton.setAction(DeleteAllScenesAction.getInstance());
        deleteAllButton.setText(null);
        deleteAllButton.setFocusable(false);
        canvasToolBar.add(deleteAllButton);

        canvasToolBar.addSeparator();
        firstSceneButton.setAction(FirstSceneAction.getInstance());
        firstSceneButton.setText(null);
        firstSceneButton.setFocusable(false);
        canvasToolBar.add(firstSceneButton);
        
        actionSetButton.setAction(PreviousSceneAction.getInstance());
        actionSetButton.setText(null);
        actionSetButton.setFocusable(false);
        canvasToolBar.add(actionSetButton);
        
        // Both maps are looked up through the TalbeRenApp singleton, so the application instance
        // must exist before the frame is built.
        resourceMap = Application.getInstance(TalbeRenApp.class).getContext().getResourceMap(MainFrame.class);
        actionMap = ((TalbeRenApp) Application.getInstance(TalbeRenApp.class)).getContext().getActionMap(MainFrame.class, this);

        nextSceneButton.setAction(NextSceneAction.getInstance());
        nextSceneButton.setFocusable(false);
        nextSceneButton.setText(null);
        canvasToolBar.add(nextSceneButton);

        lastSceneButton.setAction(LastSceneAction.getInstance());
        lastSceneButton.setText(null);
        lastSceneButton.setFocusable(false);
        canvasToolBar.add(lastSceneButton);

        canvasToolBar.addSeparator();

        // A small nested toolbar capped at 72x32 pixels. Its BoxLayout lays out the field, a
        // 2-pixel rigid gap, the slash and the count label in a row, with glue taking up any spare
        // width.
        JToolBar scenecountToolBar = new ThemedToolBar();
        scenecountToolBar.setMaximumSize(new Dimension(72, 32));
		scenecountToolBar.setLayout(new BoxLayout(scenecountToolBar, BoxLayout.LINE_AXIS));
        scenecountToolBar.setFloatable(false);
        scenecountToolBar.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        // A JTextField fires its ActionListeners when Enter is pressed, so the typed index is
        // handed to SelectedTextListener at that point.
        sceneIndexField.addActionListener(new SelectedTextListener(this));
        sceneIndexField.setEditable(true);
        // Two columns and a fixed 32x32 size keep the field narrow, so that the count box fits
        // within its 72-pixel cap.
        sceneIndexField.setColumns(2);
        sceneIndexField.setMaximumSize(new Dimension(32, 32));
        sceneIndexField.setMinimumSize(new Dimension(32, 32));
        sceneIndexField.setEnabled(false);
        sceneCountLabel.setFocusable(false);
        sceneCountLabel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        scenecountToolBar.add(sceneIndexField, BorderLayout.WEST);
        scenecountToolBar.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(2, 32)));
        scenecountToolBar.add(javax.swing.Box.createHorizontalGlue());
        scenecountToolBar.add(new JLabel("/"), BorderLayout.CENTER);
        scenecountToolBar.add(javax.swing.Box.createHorizontalGlue());
        scenecountToolBar.add(sceneCountLabel, BorderLayout.EAST);
        scenecountToolBar.add(javax.swing.Box.createHorizontalGlue());

        canvasToolBar.add(scenecountToolBar);



        canvasToolBar.addSeparator();
        
        // Fixed zoom factors 1, 2 and 4. Each button shows only an icon and a tooltip and starts
        // disabled. Each gets its own listener, which receives this frame.
        zoom1x1Button.setIcon(TalbeRenAction.loadIcon("/talberen/resources/zoom-in1.1"));
        zoom1x1Button.setToolTipText(Messages.getString("zoom1x1.Action.tooltip"));
        zoom1x1Button.setEnabled(false);
        zoom1x1Button.addActionListener(new ActualSizeAction(this));
        zoom1x1Button.setFocusable(false);
        canvasToolBar.add(zoom1x1Button);

        zoom1x2Button.setIcon(TalbeRenAction.loadIcon("/talberen/resources/zoom-in1.2"));
        zoom1x2Button.setToolTipText(Messages.getString("zoom1x2.Action.tooltip"));
        zoom1x2Button.setEnabled(false);
        zoom1x2Button.addActionListener(new Zoom2xAction(this));
        zoom1x2Button.setFocusable(false);
        canvasToolBar.add(zoom1x2Button);

        zoom1x4Button.setIcon(TalbeRenAction.loadIcon("/talberen/resources/zoom-in1.4"));
        zoom1x4Button.setToolTipText(Messages.getString("zoom1x4.Action.tooltip"));
        zoom1x4Button.setEnabled(false);
        zoom1x4Button.addActionListener(new Zoom4xAction(this));
        zoom1x4Button.setFocusable(false);
        canvasToolBar.add(zoom1x4Button);
        
        canvasToolBar.addSeparator();
        // A JToggleButton keeps a pressed state between clicks, unlike the plain zoom buttons. It
        // is held at exactly 32x32 pixels with no border and no filled content area.
        zoomToFitButton = new JToggleButton();
        zoomToFitButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/zoom-to-fit"));
        zoomToFitButton.setToolTipText(Messages.getString("zoomToFit.Action.text"));
        zoomToFitButton.setEnabled(false);
        zoomToFitButton.setSize(new java.awt.Dimension(32, 32));
        zoomToFitButton.setPreferredSize(new java.awt.Dimension(32, 32));
        zoomToFitButton.setMinimumSize(new java.awt.Dimension(32, 32));
        zoomToFitButton.setMaximumSize(new java.awt.Dimension(32, 32));
        zoomToFitButton.setBorder(null);
        zoomToFitButton.setContentAreaFilled(false);
        zoomToFitButton.setHorizontalTextPosition(SwingConstants.CENTER);
        zoomToFitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        zoomToFitButton.addActionListener(new ZoomToFitAction(this));
        zoomToFitButton.setFocusable(false);
        canvasToolBar.add(zoomToFitButton);

        projectCanvasSplit.setName("projectCanvasSplit"); // NOI18N

        canvasPanel.setName("cavasPanel"); // NOI18N

        canvasScrollPane.setName("canvasScroll");
        // The canvas is the scroll pane's view. Scrollbars appear only when the canvas's preferred
        // size exceeds the viewport, for example after zooming in.
        canvasScrollPane.setViewportView(canvasPanel);
        canvasScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        canvasScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        canvasScrollPane.setOpaque(false);

        // The divider starts 300 pixels from the left edge. Continuous layout repaints both sides
        // while it is dragged.
        projectCanvasSplit.setDividerLocation(300);
        projectCanvasSplit.setContinuousLayout(true);

        // Horizontally, the toolbar and the split both stretch from a default width of 574.
        // Vertically, the toolbar is fixed at 30 pixels, followed by a related gap, and the split
        // takes the remaining height starting from 429.
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainToolBar, GroupLayout.DEFAULT_SIZE, 574, Short.MAX_VALUE)
            .addComponent(projectCanvasSplit, GroupLayout.DEFAULT_SIZE, 574, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(mainToolBar, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(projectCanvasSplit, GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE))
        );

        statusPanel.setName("statusPanel"); // NOI18N

        statusAnimationLabel.setHorizontalAlignment(SwingConstants.LEFT);
        statusAnimationLabel.setName("statusAnimationLabel");
        
        String checkUpdates = UserPreferences.getInstance().getValue("check.updates");
        if (checkUpdates != null && checkUpdates.equals("false")) {
            return;
        }
    }

    /**
     * May be called off the event thread. It posts a TitleUpdater to the Swing event queue and
     * returns at once, so the model is read and the title changed later, on the event dispatch
     * thread.
     */
    public void onModelUpdated(SceneManager model) {
        SwingUtilities.invokeLater(new TitleUpdater(this, model));
    }

    /**
     * Delegates to the status panel. That panel exists only after initComponents, so this is
     * usable once the constructor has finished.
     */
    public void setStatusMessage(String msg) {
        statusPanel.setMessage(msg);
    }

    /**
     * Chooses window icons for the studio type, then fills the content pane: the menu panel goes
     * north and the sidebar/tab split goes in the center. Clipboard keys are remapped on macOS
     * only.
     */
    private void initialize() {
        // Add application icons.
        Image image2;
        Image image1;
        // Each branch loads a 16-pixel and a 32-pixel icon. SILK_HIDE falls through to SILK, and
        // any type not listed uses the default pair.
        switch (TalbeRenApp.getStudioType()) {
            case APPIUM_STUDIO:
                image1 = TalbeRenAction.loadIcon("/talberen/resources/AppiumStudio_16").getImage();
                image2 = TalbeRenAction.loadIcon("/talberen/resources/AppiumStudio_32").getImage();
                break;
            case SILK_HIDE:
            case SILK:
                image1 = TalbeRenAction.loadIcon("/talberen/resources/SilkMobile16").getImage();
                image2 = TalbeRenAction.loadIcon("/talberen/resources/SilkMobile32").getImage();
                break;
            case LOAD_STUDIO:
                image1 = TalbeRenAction.loadIcon("/talberen/resources/ProductIcon_L_16x16").getImage();
                image2 = TalbeRenAction.loadIcon("/talberen/resources/ProductIcon_L_32X32").getImage();
                break;
            case MANUAL:
                image1 = TalbeRenAction.loadIcon("/talberen/resources/ProductIcon_M_16x16").getImage();
                image2 = TalbeRenAction.loadIcon("/talberen/resources/ProductIcon_M_32X32").getImage();
                break;
            case UFT:
            	image1 = TalbeRenAction.loadIcon("/talberen/resources/UFTAddon_product_icon_16").getImage();
            	image2 = TalbeRenAction.loadIcon("/talberen/resources/UFTAddon_product_icon_32").getImage();
            	break;
            default:
                image1 = TalbeRenAction.loadIcon("/talberen/resources/experitest Product icon_2_16").getImage();
                image2 = TalbeRenAction.loadIcon("/talberen/resources/experitest Product icon_2_32").getImage();

        }
        // Arrays.asList gives a fixed-size list ordered small then large. setIconImages lets the
        // platform pick whichever size suits each place, such as the title bar or the task
        // switcher.
        List<Image> iconList = Arrays.asList(image1, image2);
        setIconImages(iconList);

        // The cast relies on JFrame's default content pane, which Swing creates as a JPanel.
        JPanel ContentPane = (JPanel) getContentPane();
        ContentPane.setLayout(new BorderLayout());
        ContentPane.add(buildTopPanel(), BorderLayout.NORTH);

        // Build the content pane.
        Component contentPane = createContentComponent();
        ContentPane.add(contentPane, BorderLayout.CENTER);

        if (OS.isMacOSX()) {
            installClipboardShortcuts();
        }
    }

    /**
     * Protected, so a subclass can supply a different center component. A resize weight of 0.05
     * gives the sidebar 5% of any extra width and the tabs 95%; for example, widening the frame by
     * 200 pixels widens the sidebar by 10.
     */
    protected Component createContentComponent() {
        JSplitPane contentPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        contentPane.setName("ContentSplit");
        contentPane.setBorder(BorderFactory.createEmptyBorder());
        contentPane.setContinuousLayout(true);
        contentPane.setResizeWeight(0.05);
        contentPane.add(buildSidebar(), "left");
        
        contentPane.add(buildTestDebugTabs(), "right");
        return contentPane;
    }

	/**
	 * Selects the tab titled testTabTitle, which buildTestDebugTabs always adds and which holds
	 * the script builder panel.
	 */
	public void showScriptBuilder() {
		selectTabByTitle(testTabTitle);
	}
    
	/**
	 * The debug tab is absent in Appium Studio, limited-UI and restricted-licence modes. In those
	 * modes this call changes nothing and only logs a debug line.
	 */
	public void selectDebugTab() {
		selectTabByTitle(debugTabTitle);
	}
	
	/**
	 * Performs a linear search for the first tab whose title equals the argument exactly. For
	 * example, with tabs [testTabTitle, debugTabTitle], passing debugTabTitle selects index 1. A
	 * null title, or a call made before the tabs exist, returns silently; a title that matches no
	 * tab leaves the selection unchanged.
	 */
	public void selectTabByTitle(String tabTitle) {
	    if (tabTitle == null || testDebugTabs == null) {
	        return;
	    }
	    int toIndex = -1;
	    for (int i = 0; i < testDebugTabs.getTabCount(); i++) {
	        if (tabTitle.equals(testDebugTabs.getTitleAt(i))) {
	            toIndex = i;
	            break;
	        }
	    }
	    if (toIndex != -1) {
	        testDebugTabs.setSelectedIndex(toIndex);
	    } else {
	        _log.debug("No tab found with title: " + tabTitle);
	    }
	}


    /**
     * The test tab always holds the script builder. The debug tab holds a ContentPanel containing
     * the canvas toolbar, the canvas, the status panel and the main toolbar. It is filled in every
     * mode but added to the tab pane only when the edition and licence allow it.
     */
    private Component buildTestDebugTabs() {
    	testDebugTabs = new StyledTabbedPane();
        testDebugTabs.setName("TestDebugTabs");
        testDebugTabs.setBorder(BorderFactory.createEmptyBorder(11,0,0,0));
        // A 560x480 minimum limits how far the content split's divider can squeeze the tabs. The
        // background comes from the look-and-feel properties singleton.
        testDebugTabs.setMinimumSize(new Dimension(560, 480));
        testDebugTabs.setBackground(LnfProperties.getInstance().getSecondaryColor());

      	scriptPanel = new ScriptBuilderPanel(ScriptBuilder2.getInstance());
      	scriptPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        testDebugTabs.add(scriptPanel, testTabTitle);

        ContentPanel debugPanel = new ContentPanel();
        debugPanel.setBorder(BorderFactory.createEmptyBorder(0,1,0,0));
        // Appium Studio gets neither the debug tab nor the tab change listener. Other editions get
        // the listener always, and get the debug tab unless limited UI is set or the licence is
        // restricted.
        if (!ExperitestFlags.appiumStudio) {
        	if (!ExperitestFlags.limitedUi && !LicenseManager2.getInstance().isRestricted()) {
        		testDebugTabs.add(debugPanel, debugTabTitle);
        	}
        	testDebugTabs.addChangeListener(new TabChangeListener(this));
        }
        // The canvas toolbar sits above the scrolled canvas, with an 8-pixel gap between them and
        // a 4-pixel empty strip on top.
        JPanel TestPanel = new JPanel();
        TestPanel.setLayout(new BorderLayout(0, 8));
        TestPanel.setBorder(BorderFactory.createEmptyBorder(4,0,0,0));
        TestPanel.add(canvasScrollPane, BorderLayout.CENTER);
        TestPanel.add(canvasToolBar, BorderLayout.NORTH);

        // A wrapper that keeps the status panel under the canvas area, so it spans the same width.
        JPanel p = new JPanel(new BorderLayout());
        p.add(TestPanel, BorderLayout.CENTER);
        p.add(statusPanel, BorderLayout.SOUTH);
        debugPanel.addContent(p);
        // The main toolbar built in initComponents is placed by the debug panel, not by the frame.
        debugPanel.addToolBar(mainToolBar);
        
        return testDebugTabs;
    }
    
    /**
     * Returns true unconditionally and reads no state.
     */
    public boolean isSupported(){
    	return true;
    }

    /**
     * Builds devices, then applications, then objects. The objects step needs the table contract
     * returned by the applications step, because in Appium Studio mode it adds a selection
     * listener to it. With limited UI only the devices/applications split is returned and the
     * objects panel is left out.
     */
    private Component buildSidebar() {

        // 1. Devices Panel
        buildDevicesPanel();

        // 2. Applications Panel
        ApplicationTableContract appTable = buildApplicationsPanel();
        
        // 3. Objects/Capabilities Panel
        buildObjectsPanel(appTable);

        // Forward application selection to the controller
        appTable.addSelectionListener(application -> ApplicationController.getInstance().applicationSelected(application));
        ApplicationController.getInstance().setApplicationTableController(appTable);

		// The top split holds devices above applications. Without limited UI it becomes the upper
		// half of a second vertical split whose lower half holds the objects panel.
		JSplitPane devicesApplicationsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				devicesPanel, applicationsPanel);
        if (ExperitestFlags.limitedUi) {
            return devicesApplicationsSplitPane;
        }

        devicesApplicationsSplitPane.setContinuousLayout(true);
        devicesApplicationsSplitPane.setName("DevicesObjectsSplit");

		JSplitPane ApplicationPanePanelsSplit = new JSplitPane( JSplitPane.VERTICAL_SPLIT,
				devicesApplicationsSplitPane, objectsPanel);
		ApplicationPanePanelsSplit.setName("DevicesObjectsSplit");
        ApplicationPanePanelsSplit.setContinuousLayout(true);
        // A resize weight of 0.2 gives the upper devices/applications part 20% of any extra height
        // and the objects panel 80%.
        ApplicationPanePanelsSplit.setResizeWeight(0.2);
        return ApplicationPanePanelsSplit;
    }


    
    /**
     * The device toolbar and list come from the DevicesDialog singleton, and only when this is not
     * the UFT add-on and the device list is not hidden. Otherwise the panel shows its header over
     * an empty area. The 312x140 minimum holds in both cases.
     */
    private void buildDevicesPanel() {

    	JPanel devicePanel = new JPanel(new BorderLayout(0, 8));
        if (!ExperitestFlags.uftAddon && !ExperitestFlags.isDeviceListHidden()) {
            DevicesDialog devicesDialog = DevicesDialog.getInstance();
            devicePanel.add(devicesDialog.toolBar, BorderLayout.NORTH);
            devicePanel.add(devicesDialog.scrollPane, BorderLayout.CENTER);
        }

        devicesPanel.setLayout(new BorderLayout(0, 3));
        devicesPanel.add(createHeaderPanel(Messages.getString("deviceHeader.text")), BorderLayout.NORTH);
        devicesPanel.add(devicePanel, BorderLayout.CENTER);
        devicesPanel.setMinimumSize(new Dimension(312, 140));
        
    }
    
    /**
     * Wires the application list pieces together. The table model's view is the presenter and its
     * controller is the AppTable. The presenter's table is the model and its view is the
     * AppActionsDialog. The method returns the model as the contract, not the AppTable component,
     * and buildSidebar attaches its selection listeners to that model.
     */
    protected ApplicationTableContract buildApplicationsPanel(){
    	
    	/**
    	 * Building the MVCs
    	 */
    	ApplicationTableModel appsTableModel = new ApplicationTableModel();
    	ApplicationManagerPresenter presenter = new ApplicationManagerPresenter();
    	AppTable appTable = new AppTable(appsTableModel);
        AppActionsDialog frameController = new AppActionsDialog(this, presenter);
        
        // The presenter is injected into ApplicationController before any wiring happens, so the
        // controller holds it whichever branch follows.
        ApplicationController.getInstance().injectApplicationToolBarController(presenter);
        
        appsTableModel.setView(presenter);
        appsTableModel.setController(appTable);
        presenter.setTable(appsTableModel);       
        presenter.setView(frameController);
        
        
        /**
         * Register as a model listener
         */
        ModelNotifier.getInstance().addListener(appsTableModel);
        talberen.panels.DevicesTable.getInstance().addSelectionListener(appsTableModel);
        
        // Building the Applications Panel
        if (!ExperitestFlags.uftAddon) {
            JPanel appsPanel = new JPanel(new BorderLayout(0, 8));
            JScrollPane applicationsScrollPane = new JScrollPane();
            applicationsScrollPane.setOpaque(false);
            applicationsScrollPane.setBorder(BorderFactory.createEmptyBorder(1,0,0,0));
            applicationsScrollPane.setViewportBorder(AppDialog.lineBorder);

            applicationsScrollPane.setViewportView(appTable);
            appsPanel.add(frameController.getToolBar(),BorderLayout.NORTH);
            appsPanel.add(applicationsScrollPane,BorderLayout.CENTER);  
            
            applicationsPanel.setLayout(new BorderLayout(0, 3));
            applicationsPanel.add(createHeaderPanel(Messages.getString("applicationsHeader.text")), BorderLayout.NORTH);
            applicationsPanel.add(appsPanel, BorderLayout.CENTER);
            applicationsPanel.setMinimumSize(new Dimension(312, 100));
        }else{
        	// In the UFT add-on the applications panel is left empty. The table, toolbar and
        	// presenter are instead handed to ApplicationController, which builds a separate UFT
        	// dialog from them.
        	ApplicationController.getInstance().generateUFTDialog(appTable, frameController.getToolBar(), presenter);
        }
        
        // In Appium Studio mode the capabilities controller gets the presenter here.
        // buildObjectsPanel later gives it its view and its selection feed.
        if(ExperitestFlags.appiumStudio){
        	AgentCapabilitiesController.INSTANCE.setPresenter(presenter);
        
        }
        
        return appsTableModel;
    }

    /**
     * The Appium Studio branch turns the container into a capabilities view. The other branch
     * fills it with the object repository. Both branches share the same header, layout and 312x120
     * minimum size.
     */
    private void buildObjectsPanel(ApplicationTableContract appTable){    
    	String panelTitle;

    	if(ExperitestFlags.appiumStudio){
    		panelTitle = Messages.getString("appium.capabilities.view.title");
    		this.objectsContainer.setOpaque(false);
    		this.objectsContainer.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    		CapabilitiesView panelWrapper = new CapabilitiesView(this.objectsContainer);
    		
    		AgentCapabilitiesController.INSTANCE.setView(panelWrapper);
    		// This listener is added in addition to the ApplicationController forwarding set up in
    		// buildSidebar, so each selection reaches both controllers.
    		appTable.addSelectionListener(AgentCapabilitiesController.INSTANCE::applicationSelected);
    	}else{

    		panelTitle = Messages.getString("objectRepositoryHeader.text");
    		// The dialog's toolbar, table and info field go north, center and south in the
    		// container. The dialog itself is kept in objectsDialog.
    		objectsDialog = new ObjectsDialog();
    		
    		objectsContainer.add(objectsDialog.toolBar, BorderLayout.NORTH);
    		objectsContainer.add(objectsDialog.tableScrollPane, BorderLayout.CENTER);
    		objectsContainer.add(objectsDialog.infoField, BorderLayout.SOUTH); 	
    	}

    	objectsPanel.setLayout(new BorderLayout(0, 0));
    	objectsPanel.add(createHeaderPanel(panelTitle), BorderLayout.NORTH);
    	objectsPanel.add(this.objectsContainer, BorderLayout.CENTER);
    	objectsPanel.setMinimumSize(new Dimension(312, 120));
    }

    /**
     * Builds a section header: the title label on the leading side and a dot image repeated
     * horizontally across the remaining width. The borders leave 7 pixels above and beside the
     * header and 6 pixels below the title.
     */
    protected JPanel createHeaderPanel(String name) {
        JLabel title = new JLabel(name);
        title.setBorder(new EmptyBorder(0, 0, 6, 0));

        ImagePainter dotsPainter = new ImagePainter(loadImage("/talberen/resources/dot.png"));
        dotsPainter.setHorizontalRepeat(true);
        JXPanel dots = new JXPanel();
        dots.setOpaque(false);
        dots.setBackgroundPainter(dotsPainter);

        JPanel headingPanel = new JPanel(new BorderLayout(4, 0));
        headingPanel.setBorder(new EmptyBorder(7, 7, 0, 8));
        // BEFORE_LINE_BEGINS is the older constant for LINE_START, so the title follows the
        // component's orientation and sits on the right in right-to-left layouts.
        headingPanel.add(title, BorderLayout.BEFORE_LINE_BEGINS);
        headingPanel.add(dots, BorderLayout.CENTER);

        return headingPanel;
    }

    /**
     * The menu panel goes north and an empty label goes west. The panel is kept in topPanel, which
     * is public.
     */
    private JPanel buildTopPanel() {
        topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        JLabel logoPlaceHolder = new JLabel();
        topPanel.add(logoPlaceHolder, BorderLayout.WEST);
        topPanel.add(buildMenuBar(), BorderLayout.NORTH);
        return topPanel;
    }

    /**
     * For each listed text component type, this binds the menu shortcut key plus C, V, X and A to
     * the standard editor actions. It changes the input maps held in UIManager defaults, which
     * components of that type share. Each listed key must exist in the current look and feel's
     * defaults.
     */
    private void installClipboardShortcuts() {
        String[] uiDefaultsKeys = new String[]{
            "TextField.focusInputMap",
            "TextArea.focusInputMap",
            "TextPane.focusInputMap",
            "EditorPane.focusInputMap",
            "PasswordField.focusInputMap",
            "FormattedTextField.focusInputMap",
        };
        // The menu shortcut mask is the Command key on macOS, the only platform where initialize
        // calls this method.
        int modKey = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        for (String key : uiDefaultsKeys) {
            InputMap inputMap = (InputMap) UIManager.get(key);
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, modKey), "copy-to-clipboard");
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, modKey), "paste-from-clipboard");
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, modKey), "cut-to-clipboard");
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, modKey), "select-all");
        }
    }

    /**
     * Creates all menus and items and adds those the edition flags and licence allow. It returns
     * the menu bar wrapped in a GradientPanel, while the menuBar field keeps the bar itself.
     */
    protected Component buildMenuBar() {
        menuBar = new JMenuBar();
        menuBar.setBackground(LnfProperties.getInstance().getMenuBackground());
        menuBar.setPreferredSize(new Dimension(1000, 29));

        fileMenu = new ThemedMenu();
        deviceMenu = new ThemedMenu();
        sceneMenu = new ThemedMenu();
        zoomMenu = new JMenu();
        zoom1xLabel = new JMenuItem();
        zoom2xLabel = new JMenuItem();
        zoom4xLabel = new JMenuItem();
        // elementMenu stays null in Appium Studio mode. The Repository block below checks for null
        // and is skipped in that case.
        if (!ExperitestFlags.appiumStudio) {
        	elementMenu = new ThemedMenu();
        }
        scriptMenu = new ThemedMenu();
        newProjectItem = new JMenuItem();
        openProjectItem = new JMenuItem();
        refreshProjectItem = new JMenuItem();
        actionSetItem = new JMenuItem();
        openDeviceItem = new JMenuItem();
        addDeviceMenu = new HighlightingMenu(this);
        editDeviceItem = new JMenuItem();
        removeDeviceItem = new JMenuItem();
        editZoneItem = new JMenuItem();
        saveZoneItem = new JMenuItem();
        deleteZoneItem = new JMenuItem();
        newZoneItem = new JMenuItem();
        exportRepositoryItem = new JMenuItem();
        toTextItem = new JMenuItem();
        objectEditItem = new JMenuItem();
        deleteElementItem = new JMenuItem();
        moveObjectUpItem = new JMenuItem();
        moveObjectDownItem = new JMenuItem();
        moveZoneItem = new JMenuItem();
        deleteSceneItem = new JMenuItem();
        nextSceneItem = new JMenuItem();
        saveProjectItem = new JMenuItem();
        importProjectItem = new JMenuItem();
        captureSceneItem = new JMenuItem();
        closeProjectItem = new JMenuItem();
        agentPropertiesItem = new JMenuItem();
        newScriptItem = new JMenuItem();
        openScriptItem = new JMenuItem();
        saveScriptItem = new JMenuItem();
        saveAsScriptItem = new JMenuItem();
        JMenuItem exitItem = new JMenuItem();
        JMenuItem licenseMenuItem = new JMenuItem();
        JMenuItem supportDataItem = new JMenuItem();
        JMenuItem licenseActivateMenuItem = new JMenuItem();
        JMenuItem licenseDeactivateMenuItem = new JMenuItem();
        JMenuItem reportItem = new JMenuItem(Messages.getString("launchReport.Action.text"));
        // The icon reflects AppSettings' report flag only at build time. ReportToggleAction
        // receives the item so that it can swap the icon when toggled.
        setCheckIcon(reportItem, AppSettings.getInstance().isReportEnabled());
        JMenuItem communityItem = new JMenuItem(Messages.getString("enableCommunity.Action.text"));
        // Hidden, but still wired and added to the help menu further down.
        communityItem.setVisible(false);
        JMenuItem iosSignItem = new JMenuItem();
        JMenuItem iosProfileItem = new JMenuItem();
        // Built by the public static factory, so other code can build the same item.
        JMenuItem proxyItem = createProxyMenuItem();
        JMenuItem audioItem = new JMenuItem();
        JMenuItem encryptionItem = new JMenuItem();
        JMenuItem androidSignItem = new JMenuItem();
        JMenuItem bugItem = new JMenuItem();
        JMenuItem aboutItem = new JMenuItem();
        JMenuItem viewLogsItem = new JMenuItem();

        
        eventRecordingItem = new JMenuItem();
   
        toTextItem = new JMenuItem();
        agentPropertiesItem = new JMenuItem();

        menuBar.setName("menuBar"); // NOI18N

        fileMenu.setText(Messages.getString("fileMenu.text")); // NOI18N
        fileMenu.setMnemonic('F');
        fileMenu.setName("fileMenu"); // NOI18N

        // Worked cases for the File menu. Full UI: new, save, open, refresh, import, project
        // properties, open folder, close, agent properties, exit. Appium Studio without limited
        // UI: close, agent properties, exit. Limited UI outside Appium Studio: new, save, close,
        // exit.
        if(!ExperitestFlags.appiumStudio){
            newProjectItem.setAction(NewProjectAction.getInstance());
            newProjectItem.setMnemonic('N');
            fileMenu.add(newProjectItem);
        }
        
        if(!ExperitestFlags.appiumStudio){
        	saveProjectItem.setAction(SaveProjectAction.getInstance());
        	saveProjectItem.setMnemonic('S');
        	fileMenu.add(saveProjectItem);
        }

        if (!ExperitestFlags.limitedUi) {
            if(!ExperitestFlags.appiumStudio){
                openProjectItem.setAction(ProjectSwitchAction.getInstance());
                openProjectItem.setMnemonic('P');
                fileMenu.add(openProjectItem);
            }
            
            if(!ExperitestFlags.appiumStudio){
                refreshProjectItem.setAction(RefreshProjectAction.getInstance());
                refreshProjectItem.setMnemonic('R');
                fileMenu.add(refreshProjectItem);
            }
            
            if(!ExperitestFlags.appiumStudio){
                importProjectItem.setAction(ImportProjectAction.getInstance());
                importProjectItem.setMnemonic('I');
                fileMenu.add(importProjectItem);
                // JMenu.add(Action) builds a JMenuItem from the action itself, so these two
                // entries have no fields of their own.
                fileMenu.add(ProjectPropertiesAction.getInstance());
                fileMenu.add(OpenProjectFolderAction.getInstance());
            }
        }

        closeProjectItem.setAction(CloseProjectAction.getInstance());
        // The icon is set after setAction, which would otherwise replace it with whatever icon the
        // action carries.
        closeProjectItem.setIcon(CloseProjectAction.getInstance().getIcon());
        fileMenu.add(closeProjectItem);


        if (!ExperitestFlags.limitedUi) {
            agentPropertiesItem.setAction(AgentPropertiesAction.getInstance());
            agentPropertiesItem.setMnemonic('P');
            fileMenu.add(agentPropertiesItem);
        }

        
        exitItem.setAction(ExitAction.getInstance());
        exitItem.setMnemonic('E');
        exitItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitItem);

        menuBar.add(fileMenu);

        deviceMenu.setText(Messages.getString("deviceMenu.text")); // NOI18N
        deviceMenu.setMnemonic('D');
        deviceMenu.setName("deviceMenu"); // NOI18N

        openDeviceItem.setAction(OpenDeviceAction.getInstance());
        deviceMenu.add(openDeviceItem);

        // addDeviceMenu is a submenu given a NoOpAction for its label. Its items come from
        // AddDeviceAction.addDeviceMenuItems, and the border adds 4 pixels above and below.
        addDeviceMenu.setAction(new NoOpAction(this,Messages.getString("addDevice.Menu.Action.text"), "AddDeviceAction"));
        AddDeviceAction.addDeviceMenuItems(addDeviceMenu);
        addDeviceMenu.setBorder(BorderFactory.createEmptyBorder(4,0, 4, 2));
        deviceMenu.add(addDeviceMenu);

        editDeviceItem.setAction(EditDeviceAction.getInstance());
        deviceMenu.add(editDeviceItem);

        removeDeviceItem.setAction(RemoveDeviceAction.getInstance());
        deviceMenu.add(removeDeviceItem);

        // The label and icon are set even though the item is added to the Device menu only outside
        // Appium Studio, limited UI and restricted licences. Its RecordAction listener is attached
        // in every case.
        eventRecordingItem.setText(Messages.getString("eventRecording.Action.text") + "...");
        eventRecordingItem.setIcon(TalbeRenAction.loadIcon("/talberen/resources/RecordAction"));
        if(!ExperitestFlags.appiumStudio && !ExperitestFlags.limitedUi  && !LicenseManager2.getInstance().isRestricted()){
        	deviceMenu.add(eventRecordingItem);
        }
        
        eventRecordingItem.addActionListener(new RecordAction(this));
        
            
        sceneMenu.setText(Messages.getString("sceneMenu.text")); // NOI18N
        sceneMenu.setName("sceneMenu"); // NOI18N
        sceneMenu.setMnemonic('S');

        // The Scene menu holds capture, delete, previous and next, followed by the zoom submenu.
        // These share action instances with the canvas toolbar buttons.
        captureSceneItem.setAction(talberen.actions.CaptureSceneAction.getInstance());
        captureSceneItem.setMnemonic('C');
        sceneMenu.add(captureSceneItem);

        deleteSceneItem.setAction(DeleteSceneAction.getInstance());
        sceneMenu.add(deleteSceneItem);
        deleteSceneItem.setMnemonic('D');
        
        actionSetItem.setAction(PreviousSceneAction.getInstance());
        sceneMenu.add(actionSetItem);
        actionSetItem.setMnemonic('P');
        
        nextSceneItem.setAction(NextSceneAction.getInstance());
        sceneMenu.add(nextSceneItem);
        nextSceneItem.setMnemonic('N');

        zoomMenu.setText(Messages.getString("zoomMenu.text")); // NOI18N
        zoomMenu.setMnemonic('Z');
        sceneMenu.add(zoomMenu);

        zoom1xLabel.setText(Messages.getString("zoom1x1.Action.text")); // NOI18N
        zoom1xLabel.setMnemonic('1');
        // Only the 1x entry starts checked. Each entry's listener receives the frame, which has
        // the zoom labels and buttons as package-private fields.
        zoom1xLabel.setIcon(checkboxSelectedIcon);
        zoom1xLabel.addActionListener(new QuickActualSizeAction(this));

        zoom2xLabel.setText(Messages.getString("zoom1x2.Action.text")); // NOI18N
        zoom2xLabel.setMnemonic('2');
        zoom2xLabel.addActionListener(new QuickZoom2xAction(this));

        zoom4xLabel.setText(Messages.getString("zoom1x4.Action.text")); // NOI18N
        zoom4xLabel.setMnemonic('4');
        zoom4xLabel.addActionListener(new QuickZoom4xAction(this));

        zoomMenu.add(zoom1xLabel);
        zoomMenu.add(zoom2xLabel);
        zoomMenu.add(zoom4xLabel);

        toTextItem.setAction(ToTextAction.getInstance());
        toTextItem.setMnemonic('T');

        // The Repository menu exists only outside Appium Studio. It has object edit, delete, save
        // zone and move entries, then a separator and zone edit, delete and new entries.
        if (elementMenu != null) {
        	
            elementMenu.setText(Messages.getString("repositoryMenu.text")); // NOI18N
            elementMenu.setMnemonic('R');
            elementMenu.setName("elementMenu");

            objectEditItem.setAction(ObjectEditAction.getInstance());
            objectEditItem.setMnemonic('M');
            elementMenu.add(objectEditItem);

            deleteElementItem.setAction(DeleteElementAction.getInstance());
            deleteElementItem.setMnemonic('D');
            elementMenu.add(deleteElementItem);

            saveZoneItem.setAction(SaveZoneAction.getInstance());
            saveZoneItem.setMnemonic('S');
            elementMenu.add(saveZoneItem);
            
            moveObjectUpItem.setAction(MoveObjectUpAction.getInstance());
            moveObjectUpItem.setMnemonic('U');
            elementMenu.add(moveObjectUpItem);

            moveObjectDownItem.setAction(MoveObjectDownAction.getInstance());
            moveObjectDownItem.setMnemonic('D');
            elementMenu.add(moveObjectDownItem);

            moveZoneItem.setAction(MoveZoneAction.getInstance());
            moveZoneItem.setMnemonic('M');
            elementMenu.add(moveZoneItem);
            
            elementMenu.addSeparator();

            editZoneItem.setAction(EditZoneAction.getInstance());
            editZoneItem.setMnemonic('E');
            elementMenu.add(editZoneItem);

            deleteZoneItem.setAction(DeleteZoneAction.getInstance());
            deleteZoneItem.setMnemonic('D');
            elementMenu.add(deleteZoneItem);

            newZoneItem.setAction(NewZoneAction.getInstance());
            newZoneItem.setMnemonic('N');
            elementMenu.add(newZoneItem);
            
            // The export item needs two things: the edition must not be Silk, and the qtp.plugin
            // preference must equal "true", ignoring case. Calling equalsIgnoreCase on the literal
            // also handles a missing preference, which gives null and leaves the item out. The
            // preference is read only while the menu is being built.
            if (!ExperitestFlags.silk) {
            	elementMenu.addSeparator();
	            exportRepositoryItem.setAction(ExportRepositoryAction.getInstance());
	            exportRepositoryItem.setMnemonic('Q');
	            if ("true".equalsIgnoreCase(UserPreferences.getInstance().getValue("qtp.plugin"))){
	            	elementMenu.add(exportRepositoryItem);
	            }
	        }
        }

        // The Script menu offers new, open, save and save-as, each bound to its singleton script
        // action.
        scriptMenu.setText(Messages.getString("scriptMenu.text")); // NOI18N
        scriptMenu.setMnemonic('T');
        scriptMenu.setName("scriptMenu");

        newScriptItem.setAction(NewScriptAction.getInstance());
        newScriptItem.setMnemonic('N');
        newScriptItem.setName("newScriptMenu");
        scriptMenu.add(newScriptItem);

        openScriptItem.setAction(OpenScriptAction.getInstance());
        openScriptItem.setMnemonic('O');
        openScriptItem.setName("openScriptMenu");
        scriptMenu.add(openScriptItem);

        saveScriptItem.setAction(SaveScriptAction.getInstance());
        saveScriptItem.setMnemonic('S');
        saveScriptItem.setName("scriptSaveMenu");
        scriptMenu.add(saveScriptItem);

        saveAsScriptItem.setAction(SaveAsScriptAction.getInstance());
        saveAsScriptItem.setMnemonic('A');
        saveAsScriptItem.setName("scriptSaveMenu");
        scriptMenu.add(saveAsScriptItem);

        toolsMenu.setText(Messages.getString("toolsMenu.text")); // NOI18N
        toolsMenu.setMnemonic('O');
        toolsMenu.setName("toolsMenu");

        // HelpMenuListener reacts to the Help menu being selected or closed and receives this
        // frame.
        helpMenu.addMenuListener(new HelpMenuListener(this));
        helpMenu.setText(Messages.getString("helpMenu.text")); // NOI18N
        helpMenu.setMnemonic('H');
        helpMenu.setName("helpMenu"); // NOI18N
        helpMenu.add(gettingStartedItem);
        helpMenu.add(howToItem);

        // The help menu then takes licence information, support data collection and licence
        // deactivation, added in that order.
        licenseMenuItem.setAction(LicenseAction.getInstance());
        licenseMenuItem.setMnemonic('I');
        licenseMenuItem.setName("licenseMenuItem");
        helpMenu.add(licenseMenuItem);

        supportDataItem.setAction(CollectSupportDataAction.getInstance());
        supportDataItem.setMnemonic('S');
        supportDataItem.setName("supportDataMenuItem");
        helpMenu.add(supportDataItem);
        licenseActivateMenuItem.setMnemonic('A');
        licenseActivateMenuItem.setName("licenseActivateMenuItem");

        licenseDeactivateMenuItem.setName("licenseDeactivateMenuItem");
        licenseDeactivateMenuItem.setAction(DeactivateAction.getInstance());
        // The action is enabled only while a licence is active; ask it now, before any model change.
        DeactivateAction.getInstance().onModelChanged(null, null);
        helpMenu.add(licenseDeactivateMenuItem);

        // ReportToggleAction gets both the frame and the item, because the item's check icon has
        // to follow the toggled setting.
        reportItem.addActionListener(new ReportToggleAction(this, reportItem));
        reportItem.setMnemonic('R');
        reportItem.setName("launchReport");
        toolsMenu.add(reportItem);

        communityItem.addActionListener(new CommunityToggleAction(this));
        communityItem.setMnemonic('C');
        communityItem.setName("enableComunit");
        helpMenu.add(communityItem);
        
        // The log level submenu offers Debug, Info and Warn. configureLogLevelItem marks whichever
        // of them equals the file appender's current threshold.
        logLevelMenu = new HighlightingMenu(this);
        logLevelMenu.setBorder(BorderFactory.createEmptyBorder(4,0, 4, 2));
        logLevelMenu.setText(Messages.getString("logLevel.Action.text"));
        logLevelMenu.add(configureLogLevelItem(new JMenuItem(), Level.DEBUG));
        logLevelMenu.add(configureLogLevelItem(new JMenuItem(), Level.INFO));
        logLevelMenu.add(configureLogLevelItem(new JMenuItem(), Level.WARN));
        helpMenu.add(logLevelMenu);
        
        // The logs folder and cloud support entries are added to the Help menu, while the
        // encryption and Android signing entries go to the Tools menu.
        viewLogsItem.addActionListener(new OpenLogsListener(this));
        viewLogsItem.setText(Messages.getString("openLogsFolder.Action.text"));
        viewLogsItem.setIcon(TalbeRenAction.loadIcon("/talberen/resources/Open logs folder"));
        viewLogsItem.setMnemonic('L');
        viewLogsItem.setName("logsFolderItem");
        helpMenu.add(viewLogsItem);
        
        helpMenu.add(cloudSupportItem);
        
        encryptionItem.addActionListener(new EncryptionListener(this));
        encryptionItem.setText(Messages.getString("encryptPassword.Action.text"));
        encryptionItem.setMnemonic('E');
        encryptionItem.setName("encriptMenuItem");
        encryptionItem.setIcon(TalbeRenAction.loadIcon("/talberen/resources/text_lock"));
        toolsMenu.add(encryptionItem);
        
        androidSignItem.addActionListener(new AndroidSignListener(this));
        androidSignItem.setText(Messages.getString("androidDebugSignConf.Action.text"));
        androidSignItem.setMnemonic('A');
        androidSignItem.setName("androidSignMenuItem");
        androidSignItem.setIcon(TalbeRenAction.loadIcon("/talberen/resources/android-config"));
        toolsMenu.add(androidSignItem);
        
        // SignConfigAction gets the menu label and a second descriptive string. The iOS signing
        // and profile entries appear only without limited UI.
        iosSignItem.setAction(new SignConfigAction(this, Messages.getString("iosSignConf.Action.text"), "iOS profile selection"));
        iosSignItem.setMnemonic('i');
        if (!ExperitestFlags.limitedUi) {
        	toolsMenu.add(iosSignItem);
        }
        
        iosProfileItem.setText(Messages.getString("iosProfileManagement.Action.text"));
        iosProfileItem.setName("iosProfileManagement");
        iosProfileItem.setAction(IosProfileAction.getInstance());
        iosProfileItem.setMnemonic('o');
        if (!ExperitestFlags.limitedUi) {
        	toolsMenu.add(iosProfileItem);
        }
       
        audioItem.setText("Audio configuration");
        audioItem.setMnemonic('a');
        audioItem.setName("audioConf");
        audioItem.setAction(AudioSettingsAction.getInstance());
        // Proxy and audio configuration are both hidden with limited UI.
        if (!ExperitestFlags.limitedUi) {       	
        	toolsMenu.add(proxyItem);
        	toolsMenu.add(audioItem);
        }
        // The bug report entry is built and wired only when bug reporting is not disabled.
        if (!ExperitestFlags.bugReportDisabled) {
            bugItem.addActionListener(new ReportBugListener());
            bugItem.setText(Messages.getString("reportBugItem.Action.text"));
            bugItem.setMnemonic('I');
            bugItem.setName("reportBugItem");
            bugItem.setIcon(TalbeRenAction.loadIcon("/talberen/resources/Bug_Management_Tool/ico_debug_management_create"));
            toolsMenu.add(bugItem);
        }

        aboutItem.addActionListener(new AboutListener(this));
        aboutItem.setText(Messages.getString("aboutMenu.text")); // NOI18N
        aboutItem.setMnemonic('A');
        aboutItem.setName("aboutMenuItem"); // NOI18N
        aboutItem.setIcon(TalbeRenAction.loadIcon("/talberen/resources/AboutAction"));
        helpMenu.add(aboutItem);

        // The bar reads File, Device, Repository (optional), Script, Tools, Help. Repository is
        // added only outside Appium Studio, limited UI and restricted licences, and elementMenu is
        // non-null in exactly those non-Appium builds.
        menuBar.add(deviceMenu);
        if(!ExperitestFlags.appiumStudio){
        	if(!ExperitestFlags.limitedUi && !LicenseManager2.getInstance().isRestricted()){
        		menuBar.add(elementMenu);
        	}
        }
        
        menuBar.add(scriptMenu);
        menuBar.add(toolsMenu);
        menuBar.add(helpMenu);

        menuBar.setBorder(BorderFactory.createEmptyBorder(0,4,0,0));

        // A non-opaque GradientPanel holds the bar in its center, so the bar fills the panel's
        // width.
        GradientPanel menuBarPanel = new GradientPanel(null);
        menuBarPanel.setLayout(new BorderLayout());
        menuBarPanel.setOpaque(false);
        menuBarPanel.add(menuBar, BorderLayout.CENTER);

        return menuBarPanel;

    }


	/**
	 * Labels the item by capitalizing only the first letter; for example, DEBUG becomes "D" +
	 * "ebug" = "Debug". On the first call it scans the root logger for a FileAppender and stores
	 * that appender's name. It then looks the appender up by name and marks the item only if the
	 * threshold equals this level. If no appender is found, or its threshold matches none of the
	 * three levels, no item is marked and activeLogLevelItem stays null.
	 */
	private JMenuItem configureLogLevelItem(JMenuItem item, Level newLogLevel) {
		item.setAction(new LogLevelAction(this, newLogLevel, item));
    	item.setText(newLogLevel.toString().substring(0, 1) + newLogLevel.toString().substring(1).toLowerCase());
    	if(appenderName == null){
    		Enumeration<?> appenders = Logger.getRootLogger().getAllAppenders();
        	while(appenders.hasMoreElements()){
				Object appender = appenders.nextElement();
				if(appender instanceof FileAppender){
					FileAppender file = (FileAppender) appender;
					appenderName = file.getName();
					break;
				}
			}
    	}
    	FileAppender file = (FileAppender)Logger.getRootLogger().getAppender(appenderName);
    	if(file != null && newLogLevel.equals(file.getThreshold())){
		activeLogLevelItem = item;
    		item.setIcon(checkIcon);
    	}
		return item;
	}

	/**
	 * Picks the window to use as a dialog parent. If the event source is itself a Window, it is
	 * used. Otherwise the window containing the source component is used. When the event is null,
	 * the source is neither, or the component is in no window, the frame from
	 * ApplicationController is used. For example, a click on a toolbar button resolves to the
	 * frame holding that toolbar.
	 */
	Window resolveWindow(ActionEvent e) {
		Window w = ApplicationController.getInstance().getFrame();
        if(e != null && (e.getSource() instanceof Window)) {
            w = (Window) e.getSource();
        } else if (e != null && (e.getSource() instanceof Component )) {
            w = SwingUtilities.windowForComponent((Component)e.getSource());
        }
        if(w == null) {
            w = ApplicationController.getInstance().getFrame();
        }
		return w;
	}

	/**
	 * setText runs after setAction, so the fixed label "Proxy configuration" replaces whatever
	 * name the action carries.
	 */
	public static JMenuItem createProxyMenuItem() {
        JMenuItem proxyMenuItem = new JMenuItem();
        proxyMenuItem.setAction(ProxySettingsAction.getInstance());
        proxyMenuItem.setText("Proxy configuration");
        proxyMenuItem.setName("proxyConf");
        proxyMenuItem.setMnemonic('P');
        return proxyMenuItem;
    }

	/**
	 * Works for any menu item, despite the parameter name. true gives the selected checkbox icon
	 * and false the plain one.
	 */
	void setCheckIcon(JMenuItem reportItem, boolean selected) {
		if(selected){
			reportItem.setIcon(checkboxSelectedIcon);
		}else{
			reportItem.setIcon(checkboxIcon);
		}
	}

   /**
    * Forwards to the script builder panel. Before buildTestDebugTabs has created that panel, the
    * call does nothing.
    */
   public void selectTab(String scriptText) {
	   if (scriptPanel != null) {
		   scriptPanel.selectTab(scriptText);
	   }
   }

   /**
    * Ends an edit in progress in the script builder's parameter table, keeping its value.
    */
   public void commitPendingEdits() {
	   talberen.scriptbuilder.ParametersTableModel.getInstance().stopCellEditing();
   }

   /**
    * Before a run: keeps the typed value and shows the script builder with its log.
    */
   public void prepareForPlayback() {
	   commitPendingEdits();
	   showScriptBuilder();
   }

   /**
    * Restores the frame first if it is minimized, because toFront does not change the iconified
    * state. A minimized frame would otherwise stay hidden.
    */
   public void bringToFront() {
	   if (getState() == ICONIFIED)
		   setState(NORMAL);
	   toFront();
   }

   /**
    * Lets another window, such as the browser showing a report, come to the front.
    */
   public void releaseFocus() {
	   toBack();
   }
   
   
   /** The main toolbar's video button; the device reports panel shows the device's video state on it. */
   public ToolButton getVideoButton() {
      return videoButton;
   }

   /**
    * Returns -1 when no tab is selected, following JTabbedPane. testDebugTabs is set during
    * construction, so this is usable once the constructor has returned.
    */
   public int getSelectedTabIndex() {
	return testDebugTabs.getSelectedIndex();
   }
}
