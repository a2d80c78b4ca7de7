/*
 * Shows a fixed-size dialog after licensing fails, filling a read-only text area with this
 * machine's node data plus any license features the failing device needs. The constructor stores
 * the try-again flag, builds the components, then fetches node data from the license manager. If
 * that call throws or yields null, it falls back to a helper's node info. The finished text goes
 * to the text area and, through a one-element array, to the copy button's listener, while the OK
 * button gets its own listener bound to this dialog.
 */
package talberen;

import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.LicenseHelper;
import com.experitest.talberen.model.AppSettings;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.utils.Messages;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Dialog that is displayed as the licensing process fails.
 */
@SuppressWarnings("serial")
public class ActivationFailDialog extends AppDialog {

  /**
   * Selects whether the label offers to try again.
   */
  private boolean tryAgain = false;

  /**
   * Constructor.
   * 
   * @param parent owner of the dialog
   * @param modal if true, the dialog will be modal
   * @param deviceProfile device whose features are appended to the
   *          node data. This param might be null.
   */
  public ActivationFailDialog(Frame parent, boolean modal,
      DeviceProfile deviceProfile, boolean tryAgain) {
    super(parent, modal);
    // Must be set before initComponents, which reads it to choose the label text; the field
    // initializer has already run by now, so this assignment is the value that counts.
    this.tryAgain = tryAgain;
    initComponents();
    
    // A one-element array so the same container can be handed to the copy listener below; by the
    // time that listener is built it holds the finished text.
    String nodeData[] = new String[1];
    try {
      nodeData[0] =  LicenseManager2.getInstance().getNodeData();
      // A null result is turned into an exception so both failure modes take the same fallback
      // path.
      if (nodeData[0] == null) {
      	throw new IllegalStateException("Could not retrieve Node Data.");
      }
    } catch (Exception e) {
    	// The failure is reported and logged, but the dialog still opens with the fallback node
    	// info.
    	ErrorReporter.getInstance().report(e);
    	_log.warn("Could not get node data, will try other method.",e);
    	nodeData[0]= LicenseHelper.getNodeInfo().toString();
    }
    // Extract the node data and create a string
    StringBuilder nodeDataStr = new StringBuilder(nodeData[0]);
    // Without a device profile the text is the node data alone.
    if (deviceProfile != null) { 
      // Adding the licence features of the device that triggers the error
      if(deviceProfile.isAndroid()) {
        // Like the other keys, this is appended with a leading newline, so it starts on its own
        // line after the node data.
        nodeDataStr.append("\nandroid=").append(deviceProfile.isAndroid());
      }
      // Each flag is appended only when true, so every added value reads true; a device that is
      // both Android and iOS adds the lines android=true and ios=true after the node data.
      if(deviceProfile.isIos()) {
        nodeDataStr.append("\nios=").append(deviceProfile.isIos());
      }   
      if (deviceProfile.isBlackberry()) {
        nodeDataStr.append("\nbb=").append(deviceProfile.isBlackberry());          
      }
      if (deviceProfile.isAsianOcr()) {
	        nodeDataStr.append("\nasian=").append(deviceProfile.isAsianOcr());          
		}
      if (deviceProfile.isNonEnglishOcr()) {
        nodeDataStr.append("\nnonenglish=").append(deviceProfile.isNonEnglishOcr());          		
      }
      if (deviceProfile.isUftQtpAddon()) {
		nodeDataStr.append("\nqtp=").append(deviceProfile.isUftQtpAddon());          
      }
    }
    //Replace the arrayString with the string builder
    nodeData[0] = nodeDataStr.toString(); 
    // The text area shows the same text the copy listener receives through nodeData.
    textArea.setText(nodeData[0]);
    
    okButton.addActionListener(new ActivationFailOkListener(this));  
    
    /**
     * Copies the activation information.
     */
    copyButton.addActionListener( new CopyButtonListener(this, nodeData));          

  }

  /**
   * Initiates the GUI components.
   */
  private void initComponents() {
    scrollPane = new JScrollPane();
    textArea = new JTextArea();
    copyButton = new JButton();
    messageLabel = new JLabel();

    setTitle(Messages.getString("activationFail.Dialog.title", new Object[0]));
    setResizable(false);

    // Five rows by twenty columns with line wrap, so long node data wraps inside the scroll pane
    // rather than scrolling sideways; editing is off so the shown text stays equal to what the
    // copy listener holds.
    textArea.setColumns(20);
    textArea.setEditable(false);
    textArea.setLineWrap(true);
    textArea.setRows(5);
    scrollPane.setViewportView(textArea);

    copyButton.setText(Messages.getString("copy.Action.text", new Object[0]));

    // Both messages take the product name as their only argument; only the message key differs.
    if (tryAgain) {
      messageLabel.setText(Messages.getString("activationFail.Dialog.TryAgainLabel.text",
              new Object[] {AppSettings.getInstance().getProductName()}));
    } else {  
      messageLabel.setText(Messages.getString("activationFail.Dialog.NotTryAgainLabel.text",
              new Object[] {AppSettings.getInstance().getProductName()}));
    }
    
    java.awt.Container areaContainer = getContentPane();
    GroupLayout layout = new GroupLayout(areaContainer);
    areaContainer.setLayout(layout);
    // The label and scroll pane start at 420 pixels wide and may stretch, and the Copy and OK row
    // is right-aligned beneath them.
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(messageLabel, GroupLayout.Alignment.LEADING,
                    GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                .addComponent(scrollPane, GroupLayout.Alignment.LEADING,
                    GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(copyButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(okButton)))
            .addContainerGap())
    );    
    // Gives Copy and OK the same width, that of the wider button.
    layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {copyButton, okButton});
    // The label and scroll pane get fixed heights of 125 and 155; the flexible gap above the
    // buttons takes any extra height.
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(messageLabel, GroupLayout.PREFERRED_SIZE, 125,
                GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 155,
                GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 
                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(okButton)
                .addComponent(copyButton))
            .addContainerGap())
    );
    // Matches the two buttons' heights as well as their widths.
    layout.linkSize(SwingConstants.VERTICAL, new Component[] {copyButton, okButton});
    // Sizes the non-resizable dialog from these preferred sizes.
    pack();
  }

  private javax.swing.JButton copyButton;

  private javax.swing.JLabel messageLabel;

  private javax.swing.JScrollPane scrollPane;

  private javax.swing.JTextArea textArea;

}
