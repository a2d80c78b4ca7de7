/*
 * Modal, read-only viewer of the notes of the device currently selected in DeviceViewPanel, titled
 * with that device's name. The text area is built first, then wrapped in a bordered scroll pane
 * above a right-aligned close button that is also the default button.
 */
package talberen.app;

import com.experitest.device.Device;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.AppDialog;
import talberen.app.controller.ApplicationController;
import talberen.app.devicepanel.DeviceViewPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

@SuppressWarnings("serial")
public class NotesDialog extends AppDialog {

	private JTextArea notesArea;

	public NotesDialog(Frame owner) {
		super(owner, true);
		// initComponents must run first: it creates notesArea, which createScrollPane wraps during
		// layout.
		initComponents();
		layoutComponents();
	}
	
	private void initComponents() {
		// Reads the selection at construction time, so a device must be selected before the dialog
		// is opened.
		Device selectedDevice = DeviceViewPanel.getInstance().getSelectedDevice();
		setTitle(selectedDevice.getDeviceInfo().getName() + " Notes");
        setModal(true);
        populateNotes(selectedDevice);
	}

	private void populateNotes(Device selectedDevice) {
		notesArea = new JTextArea();
        notesArea.setEditable(false);
        notesArea.setEnabled(true);
        notesArea.setColumns(32);
        notesArea.setRows(5);
        notesArea.setText(selectedDevice.getNotes());
	}

	private void layoutComponents() {
		JPanel contentPane = (JPanel) getContentPane();
		final JButton closeButton = new JButton(Messages.getString("close.Action.text"));
		contentPane.setBorder(contentBorder);
	    contentPane.setLayout(new BorderLayout());
	    contentPane.add(createScrollPane(), BorderLayout.CENTER);
	    // A glue column followed by a button column pushes the close button, placed in column 2,
	    // to the right edge.
	    FormLayout layout = new FormLayout("$glue, $button", "pref");
	    JPanel buttonPane = new JPanel(layout);
	    buttonPane.setBorder(compoundBorder);
	    buttonPane.add(closeButton, CC.xy(2, 1));
	    contentPane.add(buttonPane, BorderLayout.SOUTH);
	    addListeners(closeButton);
	    // pack sizes the dialog from the 32 by 5 text area before resizing is disabled and the
	    // dialog is centred on the main frame.
	    pack();
	    setResizable(false);
	    setLocationRelativeTo(ApplicationController.getInstance().getFrame());
	    // As the default button, the close button is triggered by Enter.
	    getRootPane().setDefaultButton(closeButton);
	    closeButton.requestFocus();
	}

	private void addListeners(final JButton closeButton) {
		closeButton.addActionListener(new CloseButtonListener(this));
		closeButton.addKeyListener(new ButtonKeyListener(this));
	}
	
	private Component createScrollPane() {
        JScrollPane scrollPane = new JScrollPane(notesArea);
        scrollPane.setBorder(lineBorder);
        scrollPane.setViewportBorder(lineBorder);
        return scrollPane;
    }
}
