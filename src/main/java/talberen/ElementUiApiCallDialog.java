/*
 * Non-modal dialog for calling methods on a named UI element of a device. It shows the element
 * name, a searchable list of the element's methods, a script area and a read-only result area.
 * Test, Add and OK hand off to listeners constructed with this dialog. The full method array never
 * changes; filterMethods recomputes filteredMethods from the search text and rebuilds listModel,
 * which backs the visible list. The constructor stores the inputs, then builds, lays out and wires
 * the widgets. The last wiring step fills the list for the first time.
 */
package talberen;

import com.experitest.device.Device;
import com.experitest.nativeuiapi.UiElementMethod;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;
import talberen.panels.SearchTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class ElementUiApiCallDialog extends AppDialog
{
    /** 
     * Creates new form ElementUiApiCallDialog
     */    
    
    public ElementUiApiCallDialog(Device device, String elementName, UiElementMethod[] allMethods)
    {
        // Because the dialog is non-modal, the main frame stays usable while it is open.
        super(ApplicationController.getInstance().getFrame(), false);
        this.device = device;
        this.allMethods = allMethods;
        
        // Until filterMethods runs, the filtered view is the same array as allMethods.
        this.filteredMethods = allMethods;
        this.elementName = elementName;
        initComponents();
        layoutComponents();
        registerListeners();
    }
    
    private void initComponents()
    {
        setTitle(Messages.getString("apiCall.Dialog.title", new Object[0]));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        
        elementLabel = new JLabel(Messages.getString("apiCall.ElementLabel.title", new Object[0]));
        
        elementField = new JTextField(elementName);
        elementField.setEditable(false);
        
        searchField = new SearchTextField();
        searchField.setToolTipText(Messages.getString("apiCall.SearchField.tooltip", new Object[0]));
        // Caps the search field at 196 by 24 pixels.
        searchField.setMaximumSize(new Dimension(196, 24));
        searchField.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));
        
        methodsLabel = new JLabel(Messages.getString("apiCall.MethodsLabel.text", new Object[0]));
        
        listModel = new DefaultListModel<UiElementMethod>();
        // The list is backed by listModel, so filterMethods changes what is shown by editing the
        // model rather than replacing the list.
        methodList = new JList<UiElementMethod>(listModel);
        methodList.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        
        scriptLabel = new JLabel(Messages.getString("apiCall.ScriptLabel.text", new Object[0]));
        
        scriptArea = new JTextArea();
        scriptArea.setColumns(40);
        scriptArea.setMargin(new Insets(2, 2, 2, 2));
        scriptArea.setWrapStyleWord(true);
        scriptArea.setLineWrap(true);
        
        resultLabel = new JLabel(Messages.getString("apiCall.ResultLabel.text", new Object[0]));
        
        resultArea = new JTextArea();
        resultArea.setMargin(scriptArea.getMargin());
        resultArea.setEditable(false);
        resultArea.setColumns(40);
        
        testButton = new JButton(Messages.getString("test.Action.text", new Object[0]));
        
        addButton = new JButton(Messages.getString("add.Action.text", new Object[0]));
        
        okButton = new JButton(Messages.getString("ok.Action.text", new Object[0]));
    }
    
    private void layoutComponents()
    {
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());
        
        // The columns hold labels, a growing gap and a growing column for the search field. The
        // element field spans the last two columns, while the method list and split pane span all
        // three. The last row grows to take any extra height.
        FormLayout layout = new FormLayout(
            "default, 7dlu:grow, default:grow",
            "default, $rgap, default, $rgap, default, $pgap, fill:default:grow");
        JPanel panel = new JPanel(layout);
        panel.setBorder(new EmptyBorder(1, 1, 7, 1));
        panel.add(elementLabel, CC.xy(1, 1));
        panel.add(elementField, CC.xywh(2, 1, 2, 1));
        panel.add(methodsLabel, CC.xy(1, 3));
        panel.add(searchField, CC.xy(3, 3));
        panel.add(new JScrollPane(methodList), CC.xywh(1, 5, 3, 1));
        
        JPanel scriptPanel = new JPanel();
        // Each half of the split has a label row and a text row that is at least 15dlu tall and
        // grows with the pane.
        scriptPanel.setLayout(new FormLayout("default:grow", "fill:default, $rgap, fill:[15dlu,default]:grow"));
        scriptPanel.add(scriptLabel, CC.xy(1, 1));
        scriptPanel.add(new JScrollPane(scriptArea), CC.xy(1, 3));
        
        JPanel resultPanel = new JPanel();
        resultPanel.setLayout(new FormLayout("default:grow", "fill:default, $rgap, fill:[15dlu,default]:grow"));
        resultPanel.add(resultLabel, CC.xy(1, 1));
        resultPanel.add(new JScrollPane(resultArea), CC.xy(1, 3));
        
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setContinuousLayout(true);
        // A weight of 0.5 shares extra height equally between the script and result panels.
        splitPane.setResizeWeight(0.5);
        splitPane.setTopComponent(scriptPanel);
        splitPane.setBottomComponent(resultPanel);
        
        panel.add(splitPane, CC.xywh(1, 7, 3, 1));
        contentPane.add(panel, BorderLayout.CENTER);
        
        layout = new FormLayout("$button, $lcgap, $button, 7dlu:grow, $button", "pref");
        JPanel buttonPane = new JPanel(layout);
        buttonPane.setBorder(buttonPanelBorder);
        buttonPane.add(testButton, CC.xy(1, 1));
        buttonPane.add(addButton, CC.xy(3, 1));
        buttonPane.add(okButton, CC.xy(5, 1));
        contentPane.add(buttonPane, BorderLayout.SOUTH);

        pack();
        // After pack, the minimum size equals the packed size, so the window can be enlarged but
        // not shrunk below its initial layout.
        setMinimumSize(getPreferredSize());
        setLocationRelativeTo(ApplicationController.getInstance().getFrame());
    }
    
    private void registerListeners()
    {
        okButton.addActionListener(new CloseApiCallDialogListener(this));
        
        testButton.addActionListener(new RunApiCallListener(this));
        
        addButton.addActionListener(new AddNativeCallListener(this));
        
        methodList.getSelectionModel().addListSelectionListener(new ElementMethodSelectionListener(this));
        
        // Every edit to the search text notifies the listener attached to its document.
        searchField.getDocument().addDocumentListener(new ScriptTextChangeListener(this));
        
        searchField.addKeyListener(new EnterKeyConsumer(this));
        
        // listModel is empty until this call. It must come after the search field and list exist,
        // which is why it ends the constructor's wiring.
        filterMethods();
    }
    
    /**
     * Filter the methods based on the content of the searchField. 
     * Case insensitive search is used on the method's text.
     */
    final void filterMethods()
    {
        String searchString = searchField.getText();
        // A null or empty search shows the whole array.
        if (searchString == null || searchString.isEmpty()) {
            filteredMethods = allMethods;
        } else {
            ArrayList<UiElementMethod> resultArray = new ArrayList<UiElementMethod>();
            for (UiElementMethod method : allMethods) {
                // Both sides are lower-cased, giving a case-insensitive substring test on the
                // method's toString. For example, the search "CLICK" matches a method whose text
                // contains "click".
                if (method.toString().toLowerCase().contains(searchString.toLowerCase())) {
                    resultArray.add(method);
                }
            }
            
            filteredMethods = resultArray.toArray(new UiElementMethod[]{});
        }
        
        // The current selection is captured before the model is cleared, because clearing removes
        // it.
        Object selectedIndex = methodList.getSelectedValue(); // grab the current selection
        
        listModel.removeAllElements();
        for (UiElementMethod method : filteredMethods) {
            // Null entries, and entries whose getMn() is null, are left out of the display but not
            // out of filteredMethods, so the list can be shorter than that array.
            if (method != null && method.getMn() != null) {
                listModel.addElement(method);
            }
        }
        
        // If something was selected, the dialog tries to reselect that value and scroll to it.
        if (null != selectedIndex) {
            methodList.setSelectedValue(selectedIndex, true);
        }
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        // Construction and display are handed to the Swing event thread via invokeLater.
        SwingUtilities.invokeLater(new ElementUiApiCallDialogLauncher());
    }

    static Logger _log = Logger.getLogger(ElementUiApiCallDialog.class);
    
    private JLabel elementLabel;
    private JLabel methodsLabel;
    JList<UiElementMethod> methodList;
    private JLabel scriptLabel;
    private JLabel resultLabel;
    private JTextField elementField;
    JTextArea resultArea;
    JTextArea scriptArea;
    private JTextField searchField;
    private JButton testButton;
    private JButton addButton;
    
    Device device = null;
    String elementName;
    
    /**
     * filteredMethods holds the current search result, allMethods holds the unfiltered array given
     * to the constructor, and listModel holds what the list displays.
     */
    UiElementMethod[] filteredMethods;
    UiElementMethod[] allMethods;
    DefaultListModel<UiElementMethod> listModel;
}
