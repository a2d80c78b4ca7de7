/*
 * Paints blue guidance text over empty panels, using state carried between calls. paintDeviceHint
 * records whether a device row is selected and whether any devices exist, and paintAppHint records
 * whether an app is selected. paintCommandHint and paintCapabilitiesHint read those flags, so they
 * reflect the most recent paint of the other two. While no devices are present, neither of the
 * latter two paints anything.
 */
package talberen.scriptbuilder;

import com.experitest.config.ExperitestFlags;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.ImageIcon;

import talberen.actions.TalbeRenAction;

public class HintPainter {
	private static HintPainter instance = new HintPainter();

	private boolean deviceSelected = false;
	private boolean appSelected = false;

	public static HintPainter getInstance() {
		return instance;
	}

	/**
	 * Set only by paintDeviceHint; it stays false until that method has run with at least one row.
	 */
	private boolean hasDevices = false;

	public void paintDeviceHint(Graphics graphics, int rowCount, int selectedRow) {
		if (selectedRow == -1) {
			deviceSelected = false;
		} else {
			deviceSelected = true;
		}
		if (rowCount == 0) {
			hasDevices = false;
			Graphics2D hintG = (Graphics2D) graphics;
			java.awt.Font font = hintG.getFont();
			// Keeps the current font family and style, at 16 points.
			hintG.setFont(new Font(font.getName(), font.getStyle(), 16));

			hintG.setColor(Color.BLUE);
			// Icon at (45,5), with the text baseline below it at y 40.
			hintG.drawImage(TalbeRenAction
					.loadIcon("/talberen/resources/ico_mobile_gesture")
					.getImage(), 45, 5, null);
			hintG.drawString("Add new device to get started...", 10, 40);
		} else {
			hasDevices = true;
		}
	}

	public void paintAppHint(Graphics graphics, int rowCount,
			int selectedRow) {
		if (selectedRow == -1) {
			appSelected = false;
		} else {
			appSelected = true;
		}
		// The apps hint waits until devices exist, but the selection flag above is updated either
		// way.
		if (!hasDevices) {
			return;
		}

		if (rowCount == 0) {
			Graphics2D hintG = (Graphics2D) graphics;
			java.awt.Font font = hintG.getFont();
			hintG.setFont(
					new Font(font.getName(), font.getStyle(), 16));

			hintG.setColor(Color.BLUE);
			hintG.drawString(
					"Select a device to view the available applications...", 10,
					40);
		}
	}

	public void paintCommandHint(Graphics graphics, int rowCount,
			int selectedRow) {
		if (!hasDevices) {
			return;
		}
		// When selectionRequired is set, the command hint appears only after both a device and an
		// app are selected.
		if ((ExperitestFlags.selectionRequired) && ((!deviceSelected) || (!appSelected))) {
			return;
		}
		// A table with zero or one rows still gets the hint.
		if ((rowCount == 0) || (rowCount == 1)) {
			Graphics2D hintG = (Graphics2D) graphics;
			hintG.setColor(Color.BLUE);
			ImageIcon icon = TalbeRenAction
					.loadIcon("/talberen/resources/ico_mobile_gesture");
			java.awt.Font font = hintG.getFont();
			hintG.setFont(
					new Font(font.getName(), font.getStyle(), 16));

			// With a row selected, icon and text move right (x 400 and 300); otherwise they sit at
			// the left, with text at y 65.
			if (selectedRow != -1) {
				hintG.drawImage(icon.getImage(), 400, 5,
						null);
				hintG.drawString("Select the command", 300, 40);
			} else {
				hintG.drawImage(icon.getImage(), 45, 25,
						null);
				hintG.drawString(
						"Start recording or select the first row", 10, 65);
			}
		}
	}

	public void paintCapabilitiesHint(Graphics graphics,
			boolean isApplicationsRequestSent) {
		// Painted only when devices are present, no app is selected, and the applications request
		// hasn't been sent.
		if ((hasDevices) && (!appSelected)) {
			if (!isApplicationsRequestSent) {
				Graphics2D capabilitiesHintG = (Graphics2D) graphics;
				java.awt.Font font = capabilitiesHintG.getFont();
				capabilitiesHintG.setFont(
						new Font(font.getName(), font.getStyle(), 16));

				capabilitiesHintG.setColor(Color.BLUE);
				capabilitiesHintG.drawString(
						"Select application to view the capabilities", 10, 40);
			}
		} else
			return;
	}
}
