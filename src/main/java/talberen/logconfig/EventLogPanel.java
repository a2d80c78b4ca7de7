/*
 * Composes the event log screen: the toolbar sits above the scrolling log area with a 4-pixel gap,
 * and the panel forwards append, clear and auto-scroll queries to those two parts.
 */
package talberen.logconfig;

import talberen.logfacade.EventLogFacade;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class EventLogPanel extends JPanel implements EventLogView {
	
	private EventLogScrollPane logArea = new EventLogScrollPane();
	private EventLogToolBar toolBar = new EventLogToolBar();
	
	/**
	 * create panel from toolBar and log area
	 */
	public EventLogPanel() 
	{
		setLayout(new BorderLayout(0, 4));
		setOpaque(false);
		
		toolBar.setBorder(BorderFactory.createEmptyBorder());
		
		setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
		
		
		add(toolBar, BorderLayout.NORTH);
		add(logArea, BorderLayout.CENTER);

		setPreferredSize(new Dimension(600, 400));
		
		this.validate();
		// Registering with the facade must happen before anything logs through EventLogFacade,
		// because its log, clear and isAutoScroll calls go straight to this view.
		EventLogFacade.INSTANCE.setView(this);
	}
	
	/** 
	 * @param str string to append as text
	 */
	@Override
	public void append(String str, Color col)
	{
		logArea.append(str, col);
	}
	
	@Override
	public void clear()
	{
		logArea.clearText();
	}

	@Override
	public boolean isAutoScroll() {
		return toolBar.isAutoScroll();
	}
}
