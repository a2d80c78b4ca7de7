/*
 * Builds the event log toolbar: a clear button on the left, then glue that pushes the
 * configuration button and a scroll-lock checkbox to the right. Each control gets a localized
 * label or tooltip, and its listener receives this toolbar. ScrollLockListener writes the
 * autoScroll flag directly, and isAutoScroll exposes it to the panel and, through the panel, to
 * the facade.
 */
package talberen.logconfig;

import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;
import talberen.app.widget.infra.ThemedToolBar;
import talberen.app.widget.infra.ToolButton;
import talberen.lnf.LnfProperties;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JCheckBox;

/**
 * Implement EventLog top tool bar 
 *
 */
public class EventLogToolBar extends ThemedToolBar {
	
	private ToolButton configButton;
	private ToolButton clearButton;
	/**
	 * Package-visible so ScrollLockListener can swap its tooltip when the box is toggled.
	 */
	JCheckBox scrollLockBox;
	/**
	 * True while the scroll-lock box is unchecked; the box starts unchecked, so the initial true
	 * matches it.
	 */
	boolean autoScroll = true;
	
	public EventLogToolBar() 
	{
		super();
		// The controls are created here before being added below, since adding a null field would
		// fail.
		initConfigButton();
		initClearButton();
		initScrollLockBox();
		setFloatable(false);
		setAlignmentX(Box.LEFT_ALIGNMENT);
		setBackground(LnfProperties.getInstance().getToolbarBackground());
		this.add(clearButton);
		this.add(Box.createHorizontalGlue());
		this.add(configButton);
		this.add(scrollLockBox);
		this.validate();
	}
	
	private void initScrollLockBox() 
	{
		scrollLockBox = new JCheckBox(Messages.getString("eventLogToolBar.ScrollLock.text"));
		scrollLockBox.setOpaque(false);
		scrollLockBox.setSelected(false);
		scrollLockBox.setToolTipText(Messages.getString("eventLogToolBar.PauseButton.tooltip2"));
		scrollLockBox.addItemListener(scrollLockListener());
	}

	private void initClearButton() 
	{	
		clearButton = new ToolButton(Messages.getString("eventLogToolBar.ClearLogButton.text"));
		clearButton.setFocusable(false);
		clearButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/document_error"));
		clearButton.setToolTipText(Messages.getString("eventLogToolBar.ClearLogButton.tooltip"));
		clearButton.addActionListener(clearListener());
	}

	private void initConfigButton() 
	{	
		configButton = new ToolButton(Messages.getString("eventLogToolBar.ConfigurationButton.text"));
		configButton.setFocusable(false);
		configButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/gear"));
		configButton.setToolTipText(Messages.getString("eventLogToolBar.ConfigurationButton.tooltip"));
		configButton.addActionListener(configListener());
	}

	private ItemListener scrollLockListener() 
	{
		return new ScrollLockListener(this);
	}
	
	private ActionListener clearListener() 
	{
		return new ClearLogListener(this);
	}
	
	private ActionListener configListener() 
	{
		return new ConfigurationListener(this);
	}

	public boolean isAutoScroll() {
		return autoScroll;
	}
}
