/*
 * Resizable dialog that hosts a reservations panel above a single close button, which disposes the
 * dialog. The panel is created empty; nothing in this class sets its device or loads reservations,
 * and it is exposed through getReservationsPanel.
 */
package talberen.panels;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.AppDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JPanel;

import com.experitest.utils.Messages;

class ReservationsDialog extends AppDialog {

	private ReservationsPanel reservationsPanel;

	public ReservationsDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		okButton.addActionListener((e) -> dispose());
	}

	public ReservationsPanel getReservationsPanel() {
		return reservationsPanel;
	}
	
	private void initComponents() {
		reservationsPanel = new ReservationsPanel();
		okButton.setText(Messages.getString("close.Action.text"));

		JPanel buttonPanel = new JPanel();
		JPanel contentPane = (JPanel) getContentPane();
		// The glue column pushes the button to the right edge.
		buttonPanel.setLayout(new FormLayout("$glue, $button", "pref"));
		buttonPanel.setBorder(buttonPanelBorder);
		buttonPanel.add(okButton, CC.xy(2, 1));

		contentPane.setLayout(new BorderLayout());
		contentPane.add(reservationsPanel, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		setTitle(Messages.getString("show.Device.Reservations.Dialog.title"));
		setResizable(true);

		// Preferred size is set before pack, so pack sizes the dialog to 900 by 450.
		setPreferredSize(new Dimension(900, 450));
		pack();
	}
}
