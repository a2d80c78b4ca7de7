/*
 * Modal-or-not error dialog showing a fixed localized message, a link button below it, and Retry
 * and Cancel buttons. The constructor builds the widgets, lays them out and attaches listeners in
 * that order. Retry is the root pane's default button, so Enter triggers it. The outcome fields
 * cancelled3 and retry are public and start false, for callers to read after the dialog closes.
 * main shows the dialog through a launcher run on the Swing event thread.
 */
package talberen;

import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class DotNetErrorDialog extends AppDialog {
    /**
     * Creates new form DotNetErrorDialog
     */
    public  DotNetErrorDialog(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        layoutComponents();
        registerListeners();
    } 
    // end of DotNetErrorDialog constructor

    private void initComponents() {
        setTitle(Messages.getString("dotNetError.Dialog.title", new Object[0]));
        
        // A two-row, 32-column text area with word wrap, no opacity and no border. It reads like a
        // label but wraps long message text.
        messageArea = new JTextArea(2, 32);
        messageArea.setText(Messages.getString("dotNetError.MessagePane.text", new Object[0]));
        messageArea.setOpaque(false);
        messageArea.setBorder(BorderFactory.createEmptyBorder());
        messageArea.setWrapStyleWord(true);
        messageArea.setLineWrap(true);
        
        linkButton = new ConnectivityLinkButton(Messages.getString("dotNetError.LinkButton.text", new Object[0]));
        
        retryButton = new JButton(Messages.getString("dotNetError.RetryButton.text", new Object[0]));
        
        cancelButton = new JButton(Messages.getString("cancel.Action.text", new Object[0]));
    } 
    // end of initComponents()

    private void layoutComponents() {
        JPanel contentPane = (JPanel)getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());

        // A single column holds the message in the first row and, after a line gap, the link
        // button right-aligned beneath it.
        FormLayout layout = new FormLayout("default", "default, $lgap, default");
        JPanel messagePanel = new JPanel(layout);
        messagePanel.setBorder(compoundBorder);
        messagePanel.setBackground(panelBackground);
        messagePanel.add(messageArea, CC.xy(1, 1));
        linkButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        messagePanel.add(linkButton, CC.xy(1, 3, CC.RIGHT, CC.DEFAULT));
        contentPane.add(messagePanel, BorderLayout.CENTER);

        // The glue column pushes Retry and Cancel to the right. Columns 2 and 4 are grouped so
        // both buttons get the same width.
        layout = new FormLayout("$glue, $button, $rgap, $button", "pref");
        layout.setColumnGroups(new int[][]{{2, 4}});
        JPanel buttonPane = new JPanel(layout);
        buttonPane.setBorder(buttonPanelBorder);
        buttonPane.add(retryButton, CC.xy(2, 1));
        buttonPane.add(cancelButton, CC.xy(4,1));
        contentPane.add(buttonPane, BorderLayout.SOUTH);

        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());
    } 
    // end of layoutComponents()

    private void registerListeners() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Enter activates Retry rather than Cancel.
        getRootPane().setDefaultButton(retryButton);
        linkButton.addActionListener(new LinkButtonListener(this));
        cancelButton.addActionListener(new CancelDotNetErrorListener(this));
        retryButton.addActionListener(new RetryDotNetErrorListener(this));
        
    }
    // end of registerListeners()

    /**
     * @param args the command line arguments
     */
    public static void main(String ... args)
    {
        // Construction and display are handed to the Swing event thread via invokeLater.
        javax.swing.SwingUtilities.invokeLater(new DotNetErrorDialogLauncher());
    } 
    // end of main()

    public boolean cancelled3 = false;
    public boolean retry = false;
    private JButton cancelButton;
    private JTextArea messageArea;
    private JButton linkButton;
    private JButton retryButton;
    
    
} // end of class DotNetErrorDialog
