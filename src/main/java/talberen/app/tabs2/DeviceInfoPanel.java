/*
 * Builds a strip under the device view with the device's name, serial number, address, type, model
 * and OS with version. The strip is laid out as three two-line columns. A header on the west holds
 * a toggle button and an about icon. InfoToggleListener flips the strip's visibility through the
 * package-visible infoPanel and outerPanel fields and the two shared icons. createInfoPanel and
 * createHeaderPanel both assign fields as they build, so each must run before those fields are
 * read.
 */
package talberen.app.tabs2;

import com.experitest.device.Device;
import com.experitest.device.DeviceGenericInfo;
import com.experitest.device.DeviceInfo;
import com.experitest.device.GenericInfoProvider;

import talberen.actions.TalbeRenAction;
import talberen.app.imaging.Theme;
import talberen.app.devicepanel.DeviceButton;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DeviceInfoPanel extends JPanel {
	/**
	 * Loaded once and shared by every instance; InfoToggleListener swaps between these two icons.
	 */
	static final ImageIcon EXPAND_ICON = TalbeRenAction.loadIcon("/talberen/resources/expand_device_info");
	static final ImageIcon COLLAPSE_ICON = TalbeRenAction.loadIcon("/talberen/resources/collapse_device_info");
	private JPanel headerPanel;
	/**
	 * Package-visible so InfoToggleListener can hide and show it.
	 */
	JPanel infoPanel;
	private final Device device;
	/**
	 * Package-visible so InfoToggleListener can drop this border when collapsed and restore it
	 * when expanded.
	 */
	JPanel outerPanel;

	public DeviceInfoPanel(Device device) {
		this.device = device;
		setLayout(new BorderLayout());		
		// The 25-pixel bottom inset leaves room below the bordered box.
		setBorder(BorderFactory.createEmptyBorder(5, 5, 25, 5));
		outerPanel = new JPanel(new BorderLayout());
		outerPanel.setBorder(BorderFactory.createLineBorder(Theme.borderColor));
		outerPanel.add(createInfoPanel(), BorderLayout.CENTER);
		outerPanel.add(createHeaderPanel(), BorderLayout.WEST);
		add(outerPanel, BorderLayout.CENTER);
	}

	private JPanel createInfoPanel() {
		infoPanel = new JPanel();
		infoPanel.setBackground(Color.WHITE);
		// X_AXIS places the three columns side by side, and each column stacks its two lines
		// vertically.
		infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.X_AXIS));
		DeviceInfo deviceInfo = device.getDeviceInfo();
		infoPanel.add(createInfoRow("Name:", deviceInfo.getName(), "Number:", deviceInfo.getSerialNumber()));
		// The label shows the enum constant's name() for the device type.
		infoPanel.add(createInfoRow("Address:", deviceInfo.getAddress(), "Type:", deviceInfo.getDeviceType().name()));
		DeviceGenericInfo info = GenericInfoProvider.getInstance().getInfo(device);		
		// Model comes from the generic info provider, not from DeviceInfo; OS and version are
		// joined with one space, so an OS "X" with version "1.2" shows as "X 1.2".
		infoPanel.add(createInfoRow("Model:", info.getModel(), "OS:", info.getOs() + " " + info.getVersion()));
		return infoPanel;
	}

	// Builds a column of two "label value" lines
	private JPanel createInfoRow(String label1, String value1, String label2, String value2) {
		JPanel row = new JPanel();
		row.setLayout(new BoxLayout(row, BoxLayout.Y_AXIS));
		// Every column and line is left-aligned, so the labels line up on the left within the box
		// layouts.
		row.setAlignmentX(LEFT_ALIGNMENT);
		row.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 10));
		row.setBackground(Color.WHITE);
		JPanel firstColumnRow = new JPanel();
		firstColumnRow.setLayout(new BoxLayout(firstColumnRow, BoxLayout.X_AXIS));
		firstColumnRow.setBackground(Color.WHITE);
		firstColumnRow.setAlignmentX(LEFT_ALIGNMENT);
		firstColumnRow.add(new JLabel(label1));
		firstColumnRow.add(new JLabel(value1));
		JPanel secondColumnRow = new JPanel();
		secondColumnRow.setLayout(new BoxLayout(secondColumnRow, BoxLayout.X_AXIS));
		secondColumnRow.setBackground(Color.WHITE);
		secondColumnRow.setAlignmentX(LEFT_ALIGNMENT);
		secondColumnRow.add(new JLabel(label2));
		secondColumnRow.add(new JLabel(value2));
		row.add(firstColumnRow);
		row.add(secondColumnRow);
		return row;
	}

	private JPanel createHeaderPanel() {
		headerPanel = new JPanel();
		headerPanel.setBackground(Color.WHITE);
		headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));
		// Starts with the collapse icon because the info panel starts visible.
		DeviceButton toggleButton = new DeviceButton(null, COLLAPSE_ICON, JButton.CENTER);
		toggleButton.addMouseListener(new InfoToggleListener(this, toggleButton));
		// The about icon is a plain label with no listener.
		JLabel aboutLabel = new JLabel(TalbeRenAction.loadIcon("/talberen/resources/AboutAction"));

		headerPanel.add(toggleButton);
		headerPanel.add(aboutLabel);
		return headerPanel;
	}
}
