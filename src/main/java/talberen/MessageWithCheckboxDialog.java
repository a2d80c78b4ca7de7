/*
 * Builds a message dialog with a "don't show again" checkbox and an OK button. The constructor
 * order matters. `initComponents` creates the text area, checkbox and button labels that
 * `layoutComponents` places. `registerListeners` then wires the checkbox to store the choice under
 * `preferenceKey` and wires OK to its own listener. Callers check the static `shouldShow` with the
 * same key before showing the dialog, so a stored "false" suppresses it. The text area is sized
 * from the message's line count because wrapped lines cannot be predicted.
 */
package talberen;

import com.experitest.talberen.model.UserPreferences;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Dialog displays text and has a "don't show" checkbox and an OK button under the text
 */

public class MessageWithCheckboxDialog extends AppDialog {
    String title;
    String message;
    String preferenceKey;
    JCheckBox dontShowCheckBox;
    private JTextArea messageArea;


    public MessageWithCheckboxDialog(Frame owner, boolean modal, String title, String message, String preferenceKey) {
        super(owner, modal);
        this.message = message;
        this.title = title;
        this.preferenceKey = preferenceKey;
        initComponents();                      
        layoutComponents();
        registerListeners();
    }
    
    private void initComponents() {
        setTitle(title);

        // message area
        messageArea = null;
        // We do not know where to break lines based on long sentences,
        // there for we need to count rows and provide 1 row more for that
        int rowsCount = 2;
        if (message != null) {
            String[] lines = message.split("\\r?\\n");
            rowsCount = Math.max(2, lines.length) + 1;
        }
        messageArea = new JTextArea(rowsCount, 32);
        // The area is transparent, borderless and read-only, so it reads as a label. Word wrapping
        // keeps long sentences within the 32 columns.
        messageArea.setOpaque(false);
        messageArea.setBorder(BorderFactory.createEmptyBorder());
        messageArea.setWrapStyleWord(true);
        messageArea.setLineWrap(true);        
        messageArea.setText(message);        
        messageArea.setEditable(false);

        dontShowCheckBox = new JCheckBox(Messages.getString("dontShowCheckbox.text", new Object[0])); //$NON-NLS-1$

        okButton.setText(Messages.getString("ok.Action.text", new Object[0]));
    }

    private void layoutComponents() {
        JPanel contentPane = (JPanel)getContentPane();        
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());

        // Message panel     
        FormLayout layout = new FormLayout("default:grow",
        "default");
        JPanel messagePane = new JPanel(layout);
        messagePane.setBorder(contentBorder);
        messagePane.setBackground(panelBackground);
        messagePane.add(messageArea,(Object)CC.xy(1,1));        
        contentPane.add(messagePane, BorderLayout.CENTER);

        // Bottom panel
        FormLayout layout1 = new FormLayout("default, $glue, $button",
        "pref");
        JPanel bottomPane = new JPanel(layout1);
        bottomPane.setBorder(buttonPanelBorder);
        dontShowCheckBox.setBorder(noBorder);
            
        bottomPane.add(dontShowCheckBox,(Object)CC.xy(1,1));
            
        bottomPane.add(okButton,(Object)CC.xy(3,1));
        contentPane.add(bottomPane, BorderLayout.SOUTH);        

        // Packing first lets the fixed size and the centering over the owner use the final
        // dimensions.
        pack();
        setResizable(false); 
        setLocationRelativeTo(getOwner());
    }    

    private void registerListeners() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);        
        dontShowCheckBox.addActionListener(new DontShowCheckBoxListener(this));
        okButton.addActionListener(new MessageWithCheckboxOkListener(this));
    }   
    
    public static boolean shouldShow(String preferenceKey) {
	UserPreferences prefs = UserPreferences.getInstance();
        // Shows the dialog unless the stored value is "false", compared without regard to case. A
        // key with no stored value therefore still shows the dialog.
        return !"false".equalsIgnoreCase(prefs.getValue(preferenceKey));        
    }
}
