/*
 * Dialog for choosing a window by name from a combo box filled from WindowLister. When the
 * clipboard holds an image, a clipboard entry can lead the list. The constructor runs three steps
 * in order: initComponents creates the widgets, layoutComponents places them and packs, and
 * bindListeners wires OK, Cancel and Refresh and fills the list. Refresh rebuilds the combo model
 * from a forced window listing.
 */
package talberen;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import com.experitest.image.WindowLister;
import com.experitest.utils.Messages;

import talberen.actions.GetClipboardAction;
import talberen.app.widget.infra.combo.WindowComboBox;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SwitchWindowDialog extends AppDialog {

	public SwitchWindowDialog(java.awt.Frame parent, boolean isCNL) {
		super(parent, isCNL);
		initComponents();
		layoutComponents();		
		bindListeners();		
	}

	/**
	 * forceRefresh goes straight to WindowLister. With addClipboard set and an image on the
	 * clipboard, the clipboard label is inserted at index 0 of the list, so it is the first
	 * choice.
	 */
	public static ArrayList<String> getWindowList(boolean addClipboard, boolean forceRefresh) {
		ArrayList<String> list = WindowLister.getInstance().getWindowNames(forceRefresh);
		if (addClipboard && GetClipboardAction.hasImageInClipboard()) {
			list.add(0, Messages.getString("switchWindow.Clipboard.text"));
		}
		return list;
	}

	/**
	 * Runs SwitchWindowOpener on the event dispatch thread.
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new SwitchWindowOpener());
	}

	/**
	 * Reads the text in the combo's editor, which can differ from the selected item; the cast
	 * requires the editor component to be a JTextField.
	 */
	public String getEditorText() {
		ComboBoxEditor editor = windowComboBox.getEditor();
		return ((JTextField)editor.getEditorComponent()).getText();
	}

	protected void refreshWindows(boolean addClipboard) {
		ArrayList<String> list = getWindowList(addClipboard, true);
		// Replacing the whole model drops the current selection; the windows are read anew, so
		// Refresh shows the windows open now.
		windowComboBox.setModel(new DefaultComboBoxModel<Object>(list.toArray()));
	}

	/**
	 * Only creates the widgets; layoutComponents and bindListeners must follow before they are
	 * placed or respond to clicks.
	 */
	private void initComponents() {
		setTitle(Messages.getString("switchWindow.Dialog.title"));
		captureLabel = new JLabel(Messages.getString("switchWindow.CaptureLabel.text"));

         windowComboBox = new WindowComboBox();
		
		refreshButton = new JButton(new javax.swing.ImageIcon(getClass().getResource("/talberen/resources/RefreshAction.png"))); // NOI18N
		refreshButton.setToolTipText(Messages.getString("switchWindow.RefreshButton.tooltip")); // NOI18N
		cancelButton = new JButton(Messages.getString("cancel.Action.text")); // NOI18N
	}

	// Variables declaration - do not modify                     
	private JButton refreshButton;
	private JComboBox windowComboBox;

	private JButton cancelButton;
	private JLabel captureLabel;
	// End of variables declaration                   

	
	private void layoutComponents()
	{
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(contentBorder);
		contentPane.setLayout(new BorderLayout());
		
		// One row: the label, a gap, a combo column that takes any extra width, a gap, and the
		// refresh button.
		FormLayout layout = new FormLayout("default, $lcgap, default:grow, $rgap, default",
				"default");	    
		JPanel body = new JPanel(layout);

		body.setBorder(contentBorder);
		body.setBackground(panelBackground);

		body.add(captureLabel, CC.xy(1,1));
		// The combo's width comes from this sample text instead of from the longest window name.
		windowComboBox.setPrototypeDisplayValue("adb: Nexus One WWWWW");
		
		body.add(windowComboBox,CC.xy(3,1));
		body.add(refreshButton,CC.xy(5,1));
		
		contentPane.add(body, BorderLayout.CENTER);
		
		
		//////////  Buttons  /////////////
		FormLayout layout2 = new FormLayout(
			   "$glue, $button, $rgap, $button",
			   "pref");
		// Grouping columns 2 and 4 gives OK and Cancel the same width, and the glue column pushes
		// them to the right.
		layout2.setColumnGroups(new int[][]{{2, 4}});

		JPanel okCancelPanel = new JPanel();
		okCancelPanel.setLayout(layout2);
		okCancelPanel.setBorder(buttonPanelBorder);
		okCancelPanel.add(okButton, CC.xy(2, 1));
		okCancelPanel.add(cancelButton, CC.xy(4, 1));

		contentPane.add(okCancelPanel, BorderLayout.SOUTH);

		// The dialog cannot be resized, so the size set by pack() is final.
		this.setResizable(false);

		pack();

		
	}
	
	private void bindListeners() {
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		cancelButton.addActionListener(new SwitchWindowCancelListener(this));
		okButton.addActionListener(new SwitchWindowOkListener(this));
		refreshButton.addActionListener(new SwitchWindowRefreshListener(this));
		
		// Fills the combo last, once the listeners are bound, and asks for the clipboard entry.
		refreshWindows(true);
	}
}
