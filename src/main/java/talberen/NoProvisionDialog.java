/*
 * A dialog shown when an iOS device has no provisioning profile. It shows a message and three
 * buttons: one closes the dialog, one starts profile configuration, and one opens the help page.
 * The layout is built once in initComponents. The constructor then places the dialog over the
 * application frame and gives each button its listener. The configure and help listeners get this
 * dialog, so the configure listener can dispose of it.
 */
package talberen;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.Window;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import com.experitest.utils.Messages;

public class NoProvisionDialog extends AppDialog {

	public NoProvisionDialog(Window parent, String iosSverstion) {
		super(parent, true);
		initComponents();
		setResizable(false);
		// The dialog is centred on the application's main frame, not on the parent it was given.
		setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		this.setTitle(Messages.getString("ios.fullControl.noProvision.title"));
		okButton.addActionListener(new NoProvisionOkListener(this));
		configureButton.addActionListener(new ConfigureProfileActionListener(this));
		helpButton.addActionListener(new HelpLinkActionListener(this));
	}

	private void initComponents() {
		messagePane = FileChooserUtils.createEditorPane();
		okButton = new JButton();
		configureButton = new JButton();
		helpButton = new JButton(TalbeRenAction.loadIcon("/talberen/resources/AboutAction"));

		// Closing the window disposes of the dialog instead of only hiding it.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		messagePane.setText(Messages.getString("ios.fullControl.noProvision.message1"));
		messagePane.setAutoscrolls(false);
		// The message pane cannot take keyboard focus, so focus stays on the buttons.
		messagePane.setFocusable(false);

		okButton.setText(Messages.getString("cancel.Action.text"));
		configureButton.setText(Messages.getString("ios.fullControl.noProvision.button2"));
		helpButton.setToolTipText(Messages.getString("ios.fullControl.noProvision.tooltip2"));

		GroupLayout layout = new GroupLayout(getContentPane());
		// Horizontally, help and configure sit side by side with no gap. A stretchable gap pushes
		// the ok button to the right edge, and the message pane below is fixed at 720 pixels wide.
		GroupLayout.ParallelGroup buttonGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addComponent(helpButton).addGap(0, 0, 0)
						.addComponent(configureButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, -2)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, -1, Short.MAX_VALUE)
						.addComponent(okButton))
				.addGroup(layout.createSequentialGroup()
						.addComponent(messagePane, GroupLayout.PREFERRED_SIZE, 720, GroupLayout.PREFERRED_SIZE)
						.addGap(0, 2, Short.MAX_VALUE)
				);

		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(buttonGroup)
						.addContainerGap()
				));
		// Vertically, the 110-pixel-high message pane sits above one row in which all three
		// buttons share a baseline.
		GroupLayout.SequentialGroup gp = layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(messagePane, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(okButton)
						.addComponent(configureButton)
						.addComponent(helpButton));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(gp));

		// Packing to preferred sizes makes the fixed 720 by 110 pane set the size of the dialog.
		pack();
	}

	private JButton helpButton;
	private JButton configureButton;
	private JEditorPane messagePane;

}
