/*
 * Base for tab panels that stack titled groups of buttons vertically inside sectionsPanel and get
 * their visible content from subclasses through createContent. The constructor stores the
 * collapsible device panel, sets sectionsPanel up as a vertical box, then puts whatever
 * createContent returns in the center. Because this runs inside the superclass constructor, a
 * subclass's createContent runs before that subclass's own field initialisers. addSection and
 * addRow append to sectionsPanel. resetView empties sectionsPanel and rebuilds the collapsible
 * panel's header, and selectDevice forwards a device to that panel.
 */
package talberen.app.manualtabs;

import com.experitest.device.Device;

import talberen.app.devicepanel.CollapsiblePanel;
import talberen.app.imaging.Theme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.apache.commons.collections.CollectionUtils;

public abstract class BaseTabPanel extends JPanel {
	/**
	 * Static and not final, so it is shared by every tab panel. It is used only to estimate the
	 * row count, and so the maximum height, in addSection; FlowLayout itself wraps buttons by
	 * width.
	 */
	protected static int itemsPerRow = 5;

	protected final static Color borderColor = Theme.lightGray;
	/**
	 * One-pixel line along the top edge only, drawn in the shared light gray.
	 */
	protected final static Border separatorBorder = BorderFactory.createMatteBorder(1, 0, 0, 0,
		borderColor);

	/**
	 * Vertical box that holds every title, separator, gap and button row added by addSection and
	 * addRow.
	 */
	public JPanel sectionsPanel = new JPanel();

	protected CollapsiblePanel mainView;

	public BaseTabPanel(String title, CollapsiblePanel devicePanel) {
		this.mainView = devicePanel;

		// Runs before createContent so sectionsPanel already has its box layout and background
		// when the subclass builds its content.
		initLayout();

		setLayout(new BorderLayout());
		add(createContent(), BorderLayout.CENTER);
	}

	protected abstract JComponent createContent();

	private void initLayout() {
		sectionsPanel.setLayout(new BoxLayout(sectionsPanel, BoxLayout.Y_AXIS));
		sectionsPanel.setBackground(Theme.backgroundGray);
	}

	/**
	 * Appends one component as its own left-aligned row. The preferred width is read from
	 * sectionsPanel at call time, which is 0 before sectionsPanel has been laid out; the preferred
	 * height is 0.
	 */
	public void addRow(JComponent button) {
		final JPanel apRow = new JPanel();
		apRow.setBackground(Theme.backgroundGray);
		apRow.setAlignmentX(0.5f);
		apRow.setLayout(new FlowLayout(FlowLayout.LEFT));
		apRow.setPreferredSize(new Dimension(sectionsPanel.getWidth(), 0));
		apRow.add(button);
		sectionsPanel.add(apRow);
	}

	/**
	 * Appends a section: for any section after the first, a 20-pixel gap and a full-width
	 * separator, then the title, a 5-pixel gap and one FlowLayout panel holding all the buttons. A
	 * null or empty list adds nothing, not even the title.
	 */
	public void addSection(List<? extends JComponent> apButtons, boolean separator, String title) {
		if (CollectionUtils.isEmpty(apButtons)) {
			return;
		}

		// add section title
		final JLabel lbl = new JLabel(title);
		lbl.setHorizontalTextPosition(SwingConstants.LEFT);
		lbl.setHorizontalAlignment(SwingConstants.LEFT);

		final JPanel panel = new JPanel(new BorderLayout());
		// The cap is 1.5 times the line height of the label's default font, measured before
		// Theme.labelFont is applied below; a 16-pixel line gives a 24-pixel cap.
		int cellHeight = (int) (lbl.getFontMetrics(lbl.getFont()).getHeight() * 1.5);
		panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, cellHeight));
		lbl.setFont(Theme.labelFont);
		lbl.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		panel.setBorder(BorderFactory.createEmptyBorder());
		// Alpha 0 makes the title panel's background fully transparent.
		panel.setBackground(new Color(0, 0, 0, 0));
		panel.add(lbl, BorderLayout.CENTER);
		// Any earlier component counts, including a row added by addRow, so the gap and separator
		// appear only once something is already present.
		if (sectionsPanel.getComponentCount() > 0) {
			sectionsPanel.add(Box.createVerticalStrut(20));
			JSeparator midSeparator = new JSeparator();
			midSeparator.setMaximumSize(new Dimension(Integer.MAX_VALUE, 1));
			sectionsPanel.add(midSeparator);
		}
		sectionsPanel.add(panel);
		sectionsPanel.add(Box.createVerticalStrut(5));

		// now add the section's buttons
		int numRows =
			(apButtons.size() / itemsPerRow) + (apButtons.size() % itemsPerRow == 0 ? 0 : 1);
		final JPanel apRow = new JPanel();
		apRow.setBackground(Theme.backgroundGray);
		apRow.setAlignmentY(0.0f);
		apRow.setLayout(new FlowLayout(FlowLayout.LEFT));
		// Each row gets 85 pixels: the 75-pixel button height plus FlowLayout's default 5-pixel
		// gaps above and below. The width is sectionsPanel's current width.
		apRow.setMaximumSize(new Dimension(sectionsPanel.getWidth(), 85 * numRows));
		for (JComponent button : apButtons) {
			// Every button is resized to 60x75 and recoloured, replacing any size the caller set.
			button.setPreferredSize(new Dimension(60, 75));
			button.setBackground(Theme.backgroundGray);
			apRow.add(button);
		}

		sectionsPanel.add(apRow);
		sectionsPanel.revalidate();

	}

	/**
	 * Clears every section, then rebuilds the collapsible panel. It removes that panel's collapsed
	 * and content components, adds at NORTH a header for the current expanded state, revalidates,
	 * and finally clears its state.
	 */
	public void resetView() {
		sectionsPanel.removeAll();
		sectionsPanel.revalidate();
		mainView.remove(mainView.createCollapsedContent());
		mainView.remove(mainView.getContentPanel());
		mainView.add(mainView.buildHeader(mainView.isExpanded()), BorderLayout.NORTH);
		mainView.revalidate();
		mainView.clearState();
	}

	/**
	 * Only forwards the device to the collapsible panel; the sections stay as they are.
	 */
	public void selectDevice(Device selectedDevice) {
		this.mainView.setDevice(selectedDevice);
	}
}
