/*
 * Flat tabbed-pane look whose colors come from LnfProperties at paint time. Every tab is 24 pixels
 * high and TAB_WIDTH wide; the selected tab gets the primary color and a three-sided outline, the
 * others the secondary color. The content border draws only its top and right edges, matching the
 * 1-pixel top and right content insets, and the top edge leaves a gap under the selected tab.
 * installDefaults zeroes the tab insets and caches the font and colors.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

import talberen.lnf.LnfProperties;

public class ManualTabbedPaneUI extends BasicTabbedPaneUI {

	/**
	 * Returned for every tab by calculateTabWidth; it starts at 0, so it has to be set before
	 * layout or tabs get no width.
	 */
	public int TAB_WIDTH;
	FontMetrics fontMetrics;
	Font font;
	Color tabBackground;
	Color selectedTabBackground;
	Color foregroundColor;
	Color borderColor;
	
	@Override
	protected void paintFocusIndicator(Graphics g, int tabPlacement,
            Rectangle[] rects, int tabIndex, 
            Rectangle iconRect, Rectangle textRect,
            boolean isSelected) {
		
	}
	
	@Override
	protected int getTabLabelShiftY(int tabPlacement, int tabIndex, boolean isSelected) {
		return 0;
	}
	
	@Override
	protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
		return 24;
	}
	
	@Override
	protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
		return TAB_WIDTH;
	}
	
	@Override
	protected void paintContentBorderRightEdge(Graphics g, int tabPlacement,
            int selectedIndex,
            int x, int y, int w, int h) {
		g.setColor(LnfProperties.getInstance().getDefaultBorderColor());    
        g.drawLine(x + w - 1, y, x + w - 1, y + h);
	}
	
	@Override
	protected void paintContentBorderLeftEdge(Graphics g, int tabPlacement,
            int selectedIndex,
            int x, int y, int w, int h) {
	}
	
	@Override
	protected void paintContentBorderTopEdge(Graphics g, int tabPlacement,
			int selectedIndex, int x, int y, int w, int h) {
		Rectangle selectRect = selectedIndex < 0? null : getTabBounds(selectedIndex, calcRect);
		if (selectRect != null) {
			// The width grows by height/2 - 1 and the right segment then starts 11 pixels back;
			// for a 24-high tab that is +11 then -11, so a tab at x 100 with width 80 leaves a gap
			// from 100 to 180.
			selectRect.width += selectRect.height/2 - 1;

            // Paint a gap for the selected tab
            g.setColor(LnfProperties.getInstance().getDefaultBorderColor());    
            if (selectRect.x > x) {
            	g.drawLine(x, y, selectRect.x, y);
			}
            g.drawLine(selectRect.x + selectRect.width + 1 - 12, y, x + w, y);
        }
    }
	
	@Override
	protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement,
            int selectedIndex,
            int x, int y, int w, int h) {
	}
	
	@Override
	protected Insets getContentBorderInsets(int tabPlacement) {
		Insets insets = new Insets(1, 0, 0, 1);
		return insets;
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		
		tabAreaInsets.left = 0;
        tabAreaInsets.bottom = 0;
        selectedTabPadInsets = new Insets(0, 0, 0, 0);
        
        // Shares the same zero Insets object as selectedTabPadInsets.
        tabInsets = selectedTabPadInsets;
        tabBackground = LnfProperties.getInstance().getPrimaryColor();
        selectedTabBackground = Color.white;
        foregroundColor = LnfProperties.getInstance().getForegroundColor();
        borderColor = LnfProperties.getInstance().getDefaultBorderColor();
        font = tabPane.getFont();
        fontMetrics = tabPane.getFontMetrics(font);
	}
	
	@Override    
	protected void paintText(Graphics g, int tabPlacement,        
            Font font,
            FontMetrics metrics,
            int tabIndex, String title,        
            Rectangle textRect,        
            boolean isSelected) {		
		Color saveColor = g.getColor();		
		g.setColor(LnfProperties.getInstance().getForegroundColor());		
		// Text is drawn 10 pixels left of the computed text rectangle, with its baseline three
		// quarters down it; y 4 and height 16 give a baseline at 16.
		g.drawString(title, textRect.x - 10, (textRect.y + 3*textRect.height/4));		
		g.setColor(saveColor);	
	}  
	
	@Override
	protected void paintTabBorder(Graphics g, 
			int tabPlacement, int tabIndex, int x,
            int y, int w, int h, boolean isSelected) {
		// Only the selected tab is outlined, on its left, top and right; with no bottom line it
		// joins the content area below.
		if (isSelected) {
			Color saveColor = g.getColor();
			g.setColor(LnfProperties.getInstance().getDefaultBorderColor());
			g.drawLine(x+1, y+h, x+1, y);
			g.drawLine(x+1, y, x+w, y);
			g.drawLine(x+w, y, x+w, y+h);
			g.setColor(saveColor);
		}
	}
	
	@Override
	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		if (isSelected) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(LnfProperties.getInstance().getPrimaryColor());
			g2.fillRect(x+1, y, w-1, h);
		} else {
			Color saveColor = g.getColor();
			g.setColor(LnfProperties.getInstance().getSecondaryColor());
			g.fillRect(x+1, y, w-1, h);
			g.setColor(saveColor);
		}
	}
}
