/*
 * Bordered panel with a clickable header that shows or hides a body, which holds stacked items and
 * a right-aligned button row. Clicks on the header or its toggle icon go through
 * HeaderClickListener, which calls expand and then informs the optional ExpansionListener.
 * Enabling or disabling recolors the header and title and reloads the toggle icon. While disabled,
 * the panel ignores expand requests. The title text is kept so it can be redrawn in the right
 * color.
 */
package talberen.app.panel;

import com.experitest.lcmt.ui.swing.controls.ActionButton;

import talberen.app.imaging.IconHelper;
import talberen.app.imaging.Theme;
import talberen.app.listener.ExpansionListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CollapsiblePanel extends JPanel {
		
	/**
	 * Read directly by HeaderClickListener to flip the state.
	 */
	protected boolean isExpanded = true;
	private JPanel header;
	private JPanel body = new JPanel();
	private JPanel items;
	private JLabel titleLabel = new JLabel();
	private final JLabel toggleLabel;
	private ActionButton headerAction = new ActionButton(null, null);
	private String titleText = "";
	/**
	 * Optional; HeaderClickListener checks it for null before notifying.
	 */
	ExpansionListener listener;
	private JPanel buttonPanel;
	
	/**
	 * Items go into the inner items panel, so the button row stays below them.
	 */
	public void addItem(Container item) {
		items.add(item);
		items.revalidate();
	}
	
	/**
	 * Unlike addItem, this does not revalidate.
	 */
	public void clearItems() {
		items.removeAll();
	}
	
	public CollapsiblePanel() {
		
		setLayout(new BorderLayout());
		
		// Leaves a 7 pixel white gap below a 1 pixel outline.
		setBorder(
				BorderFactory.createCompoundBorder(
					BorderFactory.createMatteBorder(0, 0, 7, 0, Color.WHITE),
					BorderFactory.createLineBorder(Theme.borderColor, 1, false)
				)
		);
		
		header = new JPanel(new BorderLayout());
		header.add(titleLabel, BorderLayout.WEST);
		
		toggleLabel = new JLabel(IconHelper.loadDefaultIcon("/talberen/resources/collapse_up"));
		toggleLabel.setBackground(Theme.backgroundGray);
		// The same listener serves the header and the toggle icon. AWT delivers a click only to
		// the deepest component with a mouse listener, so a click on the icon toggles once.
		HeaderClickListener itemListener = new HeaderClickListener(this);
		
		toggleLabel.addMouseListener(itemListener);
		
		JPanel p = new JPanel(new BorderLayout(3, 0));
		p.setOpaque(false);
		p.add(toggleLabel, BorderLayout.EAST);
		
		if (headerAction != null) {
			p.add(headerAction, BorderLayout.WEST);
		}
		
		header.add(p, BorderLayout.EAST);
		
		updateBorder(false);
		header.setBackground(Theme.backgroundGray);
		header.addMouseListener(itemListener);
		
		add(header, BorderLayout.NORTH);
		add(body, BorderLayout.CENTER);
		
		body.setLayout(new BoxLayout(body, BoxLayout.Y_AXIS));
		
		items = new JPanel();
		items.setLayout(new BoxLayout(items, BoxLayout.Y_AXIS));
		body.add(items);
		
		createButtonPanel();
		body.add(buttonPanel);
		
		// A new panel is enabled, so it starts expanded with the collapse icon.
		setExpanded(isEnabled());
	}
	
	/**
	 * Both borders are 5 pixels thick (a 1 pixel line plus 4 empty), so hovering never shifts the
	 * header content. A disabled panel never shows the hover line.
	 */
	public void updateBorder(boolean hover) {
		if (hover && isEnabled()) {
			header.setBorder(
					BorderFactory.createCompoundBorder(
						BorderFactory.createMatteBorder(1, 1, 1, 1, Theme.borderColor),
						BorderFactory.createEmptyBorder(4, 4, 4, 4)
					)
				);
		} else {
			header.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		}
	}
	
	/**
	 * Applies the state even when disabled. The icon is reloaded with the current enabled flag so
	 * it matches.
	 */
	public void setExpanded(boolean expand) {
		isExpanded = expand;
		
		ImageIcon icon = isExpanded ? 
				IconHelper.loadIconWithOptions("/talberen/resources/collapse_up", isEnabled(), true)
			:	
				IconHelper.loadIconWithOptions("/talberen/resources/expand_down", isEnabled(), true)
			;

		toggleLabel.setIcon(icon);
		
		// Hiding the body hides the items and the button row together.
		body.setVisible(expand);
	}
	
	/**
	 * Ignored while disabled, so the state and icon stay as they are.
	 */
	public void expand(boolean expand) {
		if (isEnabled()) {
			setExpanded(expand);
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		
		super.setEnabled(enabled);
		
		header.setBackground(enabled ? Theme.backgroundGray : Color.WHITE);
		
		// Re-applies the current state to reload the toggle icon for the new enabled flag.
		setExpanded(isExpanded);
		
		// Redraws the stored title so its color follows the new state.
		setTitle(titleText);
	}
	
	/**
	 * The title is black when enabled and the alternate border gray when disabled.
	 */
	public void setTitle(String title) {
		applyTitle(title, isEnabled() ? toHex(Color.black) : toHex(Theme.borderGrayAlt));
	}
	
	
	/**
	 * Shows icon in the single header button and registers actionListener on it; description
	 * becomes its tooltip.
	 */
	public void addHeaderAction(String description, Icon icon, ActionListener actionListener) {
		
		JLabel label = new JLabel(icon);
		label.setBackground(Color.WHITE);
		headerAction.setContent(label, null);
		
		headerAction.addActionListener(actionListener);
		headerAction.setToolTipText(description);
	}
	
	
	/**
	 * Stores the plain label for setEnabled, then wraps it in bold HTML with the given font color.
	 */
	private void applyTitle(String label, String color) {
		titleText = label;
		titleLabel.setText("<html><b><font color=\"" + color + "\">" + label + "</font></b></html>");
	}
	
	/**
	 * Formats RGB as lowercase two-digit hex; for example red 255, green 128, blue 0 gives
	 * "#ff8000". Alpha is dropped.
	 */
	public static String toHex(Color color) {
	    return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
	}
	
	@Override
	public void removeAll() {
		// Keeps all children; use clearItems() or clearButtons() instead
	}
	
	public void addButton(Container button) {
		buttonPanel.add(button);
	}
	
	/**
	 * With FlowLayout.RIGHT and right-to-left orientation, the first button added sits at the far
	 * right.
	 */
	private JPanel createButtonPanel() {
		
		buttonPanel = new JPanel();
		
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(Theme.backgroundGray);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		
		buttonPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		
		// Buttons end up laid out right-to-left
		buttonPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		
		return buttonPanel;
	}
	
	/**
	 * Like clearItems, this is not followed by a revalidate.
	 */
	public void clearButtons() {
		buttonPanel.removeAll();
	} 
}
