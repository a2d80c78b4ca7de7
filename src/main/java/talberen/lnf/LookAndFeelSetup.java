/*
 * Installs the Alloy look and feel with a theme built from LnfProperties colors, then overrides
 * many UIManager defaults with colors, fonts, borders, icons and custom UI delegate class names.
 * Constructing an instance does all the work: field initializers read colors from the shared
 * LnfProperties instance, the constructor sets Alloy switches and builds a custom theme, and
 * installTheme selects the look and feel before writing the overrides. The overrides are
 * process-wide UIManager state, read when components install their UI, so components created
 * afterwards pick them up.
 */
package talberen.lnf;

import com.experitest.config.ExperitestFlags;
import com.incors.plaf.alloy.AlloyLookAndFeel;
import com.incors.plaf.alloy.AlloyTheme;
import com.incors.plaf.alloy.themes.custom.CustomThemeFactory;

import talberen.actions.TalbeRenAction;
import talberen.app.widget.infra.AaMenuItemUI;
import talberen.app.widget.infra.AaToolTipUI;
import talberen.app.widget.infra.BaseRootPaneUI;
import talberen.app.widget.infra.FixedFileChooserUI;
import talberen.app.widget.infra.FlatButtonUI;
import talberen.app.widget.infra.FlatCheckBoxUI;
import talberen.app.widget.infra.FlatComboBoxUI;
import talberen.app.widget.infra.FlatOptionPaneUI;
import talberen.app.widget.infra.FlatProgressUI;
import talberen.app.widget.infra.FlatRadioButtonUI;
import talberen.app.widget.infra.FlatScrollBarUI;
import talberen.app.widget.infra.FlatSeparatorUI;
import talberen.app.widget.infra.FlatSliderUI;
import talberen.app.widget.infra.FlatSplitPaneUI;
import talberen.app.widget.infra.FlatTabbedPaneUI;
import talberen.app.widget.infra.FlatToggleButtonUI;
import talberen.app.widget.infra.FocusHighlightBorder;

import java.awt.Color;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.util.OS;

public class LookAndFeelSetup {

	  /**
	   * Sent to Alloy under alloy.licenseCode before the theme is built.
	   */
	  private String licenseCode = "ALLOY_LICENSE_CODE_PLACEHOLDER";
	  public void close(){
		
	  }
	  /**
	   * Instance field initializers run before the constructor body, so these reads create the
	   * LnfProperties instance if it does not exist yet.
	   */
	  Color primaryColor = LnfProperties.getInstance().getPrimaryColor();
	  Color secondaryColor = LnfProperties.getInstance().getSecondaryColor();
	  /**
	   * Static, so it is read once when the class is initialized and shared by all instances and
	   * other classes.
	   */
	  public static Color desktopColor = LnfProperties.getInstance().getDesktopColor();
	  Color selectionColor = LnfProperties.getInstance().getSelectionColor();
	  Color rolloverColor = LnfProperties.getInstance().getRolloverColor();
	  Color highlight = LnfProperties.getInstance().getHighlightColor();
	  

	  /**
	   * One shared empty border reused for unfocused table and list cells and for scroll panes.
	   */
	  public static final Border emptyBorder = BorderFactory.createEmptyBorder();
	  
	  private static Logger logger =	   Logger.getLogger(LookAndFeelSetup.class);

	  // Font rendering hints of the desktop
	  public static final Map desktopHints = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");

	  public LookAndFeelSetup() {
		super();
		// These Alloy switches are set before installTheme creates and installs the look and feel,
		// so they are already in place at that point.
		AlloyLookAndFeel.setProperty("alloy.licenseCode", licenseCode);
		AlloyLookAndFeel.setProperty("alloy.isLookAndFeelFrameDecoration", "false");
		AlloyLookAndFeel.setProperty("alloy.isToolbarEffectsEnabled", "false");
		AlloyLookAndFeel.setProperty("alloy.frameButtonStyle", "false");
		AlloyLookAndFeel.setProperty("alloy.isPopupShadowEffectEnabled",
				"false");
		AlloyLookAndFeel.setProperty("alloy.isButtonPulseEffectEnabled", "false");
		// Any of the six theme colors whose key is missing or malformed arrives as white from
		// LnfProperties.
		installTheme(CustomThemeFactory.createTheme(primaryColor, secondaryColor,
				desktopColor, selectionColor, rolloverColor, highlight));
	  }
	  
	  
	  private void installTheme(AlloyTheme theme) {
	    AlloyLookAndFeel alloy = new AlloyLookAndFeel(theme);
	    // Only adds an entry named "Netos" to the list of installed look and feels; setLookAndFeel
	    // below is what makes Alloy active.
	    UIManager.installLookAndFeel("Netos", "com.incors.plaf.alloy.AlloyLookAndFeel");
	    try {
	      // All overrides follow inside the same try, so an UnsupportedLookAndFeelException leaves
	      // the current look and feel in place and skips every put below.
	      UIManager.setLookAndFeel(alloy);
	      // Affects frames and dialogs created after this call; existing windows keep their
	      // decorations.
	      JFrame.setDefaultLookAndFeelDecorated(true);
	      JDialog.setDefaultLookAndFeelDecorated(true);
		      
	      LnfProperties props = LnfProperties.getInstance();
	      UIManager.put("OptionPane.messageForeground", props.getForegroundColor());
	      UIManager.put("textText", props.getForegroundColor());
	      UIManager.put("windowText", props.getForegroundColor());
	      
	      UIManager.put("Label.foreground", props.getForegroundColor());
	      UIManager.put("EditorPane.foreground", props.getForegroundColor());
	      UIManager.put("TextField.foreground", props.getForegroundColor());
	      UIManager.put("TextArea.foreground", props.getForegroundColor());
	      UIManager.put("TextPane.foreground", props.getForegroundColor());
	      UIManager.put("FormattedTextField.foreground", props.getForegroundColor());
	      // Buttons get a fixed near-black text color instead of the configured foreground.
	      UIManager.put("Button.foreground", new Color(30, 30, 30));
	      UIManager.put("CheckBox.foreground", props.getForegroundColor());
	      UIManager.put("RadioButton.foreground", props.getForegroundColor());
	      UIManager.put("ComboBox.foreground", props.getForegroundColor());
	      UIManager.put("Menu.foreground", props.getForegroundColor());
	      UIManager.put("MenuItem.foreground", props.getForegroundColor());
	      UIManager.put("PopupMenu.foreground", props.getForegroundColor());
	      UIManager.put("TabbedPane.foreground", props.getForegroundColor());
	      UIManager.put("Table.foreground", props.getForegroundColor());
	      UIManager.put("TableHeader.foreground", props.getForegroundColor());
	      UIManager.put("List.foreground", props.getForegroundColor());
	      UIManager.put("Tree.foreground", props.getForegroundColor());
	      UIManager.put("Tree.textForeground", props.getForegroundColor());
	      // The progress bar fill uses the line color, not the text foreground.
	      UIManager.put("ProgressBar.foreground", props.getLineColor());
	      UIManager.put("Slider.foreground", props.getForegroundColor());
	      UIManager.put("Spinner.foreground", props.getForegroundColor());
	      
	      UIManager.put("Spinner.foreground", props.getForegroundColor());
	      UIManager.put("Label.disabledForeground", props.getDisabledForegroundColor());
	      UIManager.put("Button.disabledForeground", props.getDisabledForegroundColor());
	      // The later put of Button.disabledShadow replaces this transparent value, so the line
	      // color is what stays stored.
	      UIManager.put("Button.disabledShadow", new Color(0, 0, 0, 0));
	      
	      
	      UIManager.put("ComboBox.disabledForeground", props.getDisabledForegroundColor());
	      UIManager.put("MenuItem.disabledForeground", props.getDisabledForegroundColor());
	      UIManager.put("CheckBoxMenuItem.selectionBackground", props.getLineColor());
	      UIManager.put("MenuItem.selectionBackground", props.getLineColor());
	      // Gap in pixels between a menu item's icon and its text.
	      UIManager.put("MenuItem.textIconGap", 4);
	      // Empty border arguments run top, left, bottom, right: 4 px above and below, 2 px on the
	      // right.
	      UIManager.put("MenuItem.border", BorderFactory.createEmptyBorder(4, 0, 4, 2));
	      UIManager.put("Menu.margin", new Insets(2,0,2,2));
	      UIManager.put("Menu.border", BorderFactory.createEmptyBorder(0, 0, 0, 12));
	      UIManager.put("PopupMenu.border", BorderFactory.createLineBorder(props.getLineColor()));
	      UIManager.put("Button.defaultButtonFollowsFocus", Boolean.valueOf(false));
	      UIManager.put("Button.disabledShadow", props.getLineColor());
	      UIManager.put("Button.focus", new Color(64, 64, 64));
	      UIManager.put("MenuItem.font", props.getMenuFont());
	      UIManager.put("MenuItem.background", props.getMenuBackground());
	      UIManager.put("CheckBoxMenuItem.font", props.getFont());
	      UIManager.put("CheckBoxMenuItem.margin", new Insets(2, 0, 2, 2));
	      UIManager.put("CheckBoxMenuItem.background", props.getMenuBackground());
	      UIManager.put("Menu.selectionBackground", props.getLineColor());
	      UIManager.put("Menu.background", props.getMenuBackground());
	      UIManager.put("Menu.font", props.getMenuFont());
	      // Panels use the menu font rather than the label font.
	      UIManager.put("Panel.font", props.getMenuFont());
	      UIManager.put("Label.font", props.getLabelFont());
	      UIManager.put("TextField.font", props.getLabelFont());
	      UIManager.put("FormattedTextField.font", props.getLabelFont());
	      UIManager.put("Button.font", props.getLabelFont());
	      UIManager.put("TextPane.font", props.getLabelFont());
	      UIManager.put("EditorPane.font", props.getLabelFont());
	      
	      UIManager.put("InternalFrame.titleFont", props.getMenuFont());
	      
	      UIManager.put("MenuBar.borderColor", Color.RED);
	      UIManager.put("TabbedPane.font", props.getTabbedPaneFont());
	      // With lineColorTabs set, the selected tab and its highlight take the line color;
	      // otherwise the last branch applies the fixed RGB 189,215,88.
	      if (ExperitestFlags.lineColorTabs)
	      {
	    	  UIManager.put("TabbedPane.selected", props.getLineColor());
		      UIManager.put("TabbedPane.highlight", props.getLineColor());	    	  
	      }else if (false & ExperitestFlags.silk) {
		      UIManager.put("TabbedPane.selected", new Color(138, 31, 3));
		      UIManager.put("TabbedPane.highlight", new Color(138, 31, 3));
		    }else{
		      UIManager.put("TabbedPane.selected", new Color(189, 215, 88));
		      UIManager.put("TabbedPane.highlight", new Color(189, 215, 88));	    	  
	      }
		    
		    // Overlapping tabs use a 1 px top content inset and the tabsOverlapBorder switch;
		    // otherwise the inset is 2 px on top and 3 px on the right.
		    if (ExperitestFlags.overlappingTabs)
		    {
		    	UIManager.put("TabbedPane.contentBorderInsets",  new Insets(1, 0, 0, 0));
			    UIManager.put("TabbedPane.tabsOverlapBorder", Boolean.TRUE);
		    }else{
			    UIManager.put("TabbedPane.contentBorderInsets",  new Insets(2, 0, 0, 3));
		    }
		    UIManager.put("OptionPane.border", new EmptyBorder(0,0,0,0));
	      // A line border around 11 px of padding on top, left and bottom and 5 px on the right.
	      UIManager.put("OptionPane.messageAreaBorder", new CompoundBorder(new LineBorder(props.getLineColor()), new EmptyBorder(11, 11, 11, 5)));
	      
	      
	        UIManager.put("ToggleButton.highlight", Color.white);
	        // Radio buttons, panels, split panes and check boxes share the fixed background
	        // 239,239,242.
	        UIManager.put("RadioButton.background", new Color(239,239,242));
	        UIManager.put("Panel.background", new Color(239,239,242));
	        UIManager.put("SplitPane.background", new Color(239,239,242));
	        UIManager.put("CheckBox.background", new Color(239,239,242));
	        
	        UIManager.put("ComboBox.font", props.getComboBoxFont());
	        UIManager.put("ComboBox.background", Color.WHITE);
	        // UIManager.put accepts Object, so the Object-typed table background needs no cast
	        // here.
	        UIManager.put("ComboBox.disabledBackground", props.getTableBackground());
	        // Border for ALL combo boxes
	        UIManager.put("ComboBox.border", new LineBorder(LnfProperties.getInstance().getLineColor()));
	        UIManager.put("ComboBox.borderColor", Color.WHITE);
	        UIManager.put("ComboBox.selectionBackground", props.getBorderColor());
	        UIManager.put("ComboBox.buttonShadow", props.getBorderColor());
	        UIManager.put("ComboBox.buttonDarkShadow", new Color(112, 112, 112));
	        UIManager.put("ComboBox.buttonHighlight", Color.WHITE);
	 
	        // A 1 px line-colored border around 2 px of padding on every side.
	        UIManager.put("TextField.border", BorderFactory.createCompoundBorder(
		            	 new LineBorder(props.getLineColor()),
		            	 BorderFactory.createEmptyBorder(2, 2, 2, 2)
		            	  
		            ));
	        
	        UIManager.put("TextField.inactiveBackground", props.getTableBackground());
	        UIManager.put("Spinner.background", props.getTableBackground());
	        
	        
	        
	        //table

	        
	        UIManager.put("Table.font", props.getTableFont());
	        UIManager.put("Table.background", props.getTableBackground());
	        UIManager.put("Table.gridColor", props.getDefaultBorderColor());
	        // Unfocused cells draw no border; the focused cell gets FocusHighlightBorder. Lists
	        // below follow the same rule.
	        UIManager.put("Table.cellNoFocusBorder", emptyBorder);
	        UIManager.put("Table.focusCellHighlightBorder", new FocusHighlightBorder());
	        
	        UIManager.put("List.cellNoFocusBorder", emptyBorder);
	        UIManager.put("List.focusCellHighlightBorder", new FocusHighlightBorder());
	        
	        
	        // Icons are loaded through TalbeRenAction.loadIcon from resource paths under
	        // /talberen/resources.
	        UIManager.put("Tree.expandedIcon",      TalbeRenAction.loadIcon("/talberen/resources/tree-minus")); 
	        UIManager.put("Tree.collapsedIcon",     TalbeRenAction.loadIcon("/talberen/resources/tree-plus")); 
	        
	        UIManager.put("OptionPane.questionIcon", TalbeRenAction.loadIcon("/talberen/resources/questionDialog")); 
	        UIManager.put("OptionPane.informationIcon", TalbeRenAction.loadIcon("/talberen/resources/infoDialog")); 
	        UIManager.put("OptionPane.warningIcon", TalbeRenAction.loadIcon("/talberen/resources/warningDialog")); 
	        UIManager.put("OptionPane.errorIcon", TalbeRenAction.loadIcon("/talberen/resources/errorDialog"));
	        
	        UIManager.put("InternalFrame.iconifyIcon", TalbeRenAction.loadIcon("/talberen/resources/windowMinimize")); 
	        UIManager.put("InternalFrame.maximizeIcon", TalbeRenAction.loadIcon("/talberen/resources/windowMaximize")); 
	        UIManager.put("InternalFrame.minimizeIcon", TalbeRenAction.loadIcon("/talberen/resources/windowRestore")); 
	        UIManager.put("InternalFrame.closeIcon", TalbeRenAction.loadIcon("/talberen/resources/windowClose")); 

	        UIManager.put("FileView.directoryIcon", TalbeRenAction.loadIcon("/talberen/resources/tree-folder")); 
	        UIManager.put("FileView.fileIcon", TalbeRenAction.loadIcon("/talberen/resources/tree-file")); 
	        UIManager.put("FileChooser.newFolderIcon", TalbeRenAction.loadIcon("/talberen/resources/folder-new")); 
	        UIManager.put("FileChooser.upFolderIcon", TalbeRenAction.loadIcon("/talberen/resources/folder-up")); 
	        UIManager.put("FileChooser.homeFolderIcon", TalbeRenAction.loadIcon("/talberen/resources/folder-home")); 
	        UIManager.put("FileChooser.detailsViewIcon", TalbeRenAction.loadIcon("/talberen/resources/folder-details")); 
	        UIManager.put("FileChooser.listViewIcon", TalbeRenAction.loadIcon("/talberen/resources/folder-list"));
	        
	        UIManager.put("ProgressBar.background", Color.WHITE);
	        UIManager.put("ProgressBar.border", new CompoundBorder(
	        		new LineBorder(props.getBorderColor()),
	        		BorderFactory.createEmptyBorder(2, 2, 2, 2)
	        ));
	        // Progress bar cells are 2 px long with 1 px between them.
	        UIManager.put("ProgressBar.cellLength", new Integer(2));
	        UIManager.put("ProgressBar.cellSpacing", new Integer(1));
	        
	        UIManager.put("ScrollPane.border", emptyBorder);
	        
	        UIManager.put("Slider.shadow", props.getLineColor());
	        UIManager.put("Slider.tickColor", props.getLineColor());
	        // The float cast selects the size overload of deriveFont, giving the label font at 13
	        // pt; an int argument would set the style instead.
	        UIManager.put("Slider.font", props.getLabelFont().deriveFont((float)13));
	        
	        // Each UI class ID is mapped to a class name, so components created afterwards get
	        // these delegates instead of the ones Alloy supplies.
	        UIManager.put("SliderUI", FlatSliderUI.class.getName());
	        UIManager.put("ToolBarSeparatorUI", FlatSeparatorUI.class.getName());
	        UIManager.put("SplitPaneUI", FlatSplitPaneUI.class.getName());
	        UIManager.put("TabbedPaneUI", FlatTabbedPaneUI.class.getName());
	        UIManager.put("ButtonUI", FlatButtonUI.class.getName());
	        UIManager.put("ToggleButtonUI", FlatToggleButtonUI.class.getName());
	        UIManager.put("RadioButtonUI", FlatRadioButtonUI.class.getName());
	        UIManager.put("CheckBoxUI", FlatCheckBoxUI.class.getName());
	        UIManager.put("ComboBoxUI", FlatComboBoxUI.class.getName());
	        UIManager.put("MenuItemUI", AaMenuItemUI.class.getName());
	        UIManager.put("ToolTipUI", AaToolTipUI.class.getName());
	        UIManager.put("ScrollBarUI", FlatScrollBarUI.class.getName());
	        UIManager.put("OptionPaneUI", FlatOptionPaneUI.class.getName());
	        UIManager.put("ProgressBarUI", FlatProgressUI.class.getName());
	        UIManager.put("RootPaneUI", BaseRootPaneUI.class.getName());
	        
	        // On macOS the menu shortcut mask is the Command key; copy, paste, cut and select-all
	        // strokes are added to the focus input maps of six text component types. Each map is
	        // fetched from UIManager and changed in place, so text components created afterwards
	        // read the added strokes from those defaults.
	        if (OS.isMacOSX()) {
	             String[] oldInputMaps = {"TextField.focusInputMap", "TextArea.focusInputMap", "TextPane.focusInputMap", "EditorPane.focusInputMap", "PasswordField.focusInputMap", "FormattedTextField.focusInputMap"};
	             int mask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
	             for (String oldInputMap : oldInputMaps) {
	                 InputMap inputMap = (InputMap) UIManager.get(oldInputMap);
	                 inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, mask), "copy-to-clipboard");
	                 inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, mask), "paste-from-clipboard");
	                 inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, mask), "cut-to-clipboard");
	                 inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, mask), "select-all");
	             }
	        }else{
	         // Elsewhere the root pane resize handler is registered as a key event post-processor,
	         // so it sees key events after normal dispatch has handled them.
	         KeyboardFocusManager.
	          getCurrentKeyboardFocusManager().addKeyEventPostProcessor(BaseRootPaneUI.resizeHandler);
	        }
	        
	        
	        UIManager.put("FileChooserUI", FixedFileChooserUI.class.getName());
	        
	        // Copies the inactive tooltip color from the installed defaults; if that key is absent
	        // the value is null, and UIDefaults.put with null removes the ToolTip.background
	        // override.
	        UIManager.put("ToolTip.background", UIManager.getColor("ToolTip.backgroundInactive"));
	    } catch (UnsupportedLookAndFeelException e) {
	    	// The failure is logged at debug level only, so callers get no sign that the overrides
	    	// were skipped.
	    	logger.debug(e);
	    }
	  }
	}
