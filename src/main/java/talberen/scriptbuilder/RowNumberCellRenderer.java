/*
 * Right-aligns the default label for a row-number cell and sets a compound border: a
 * HighlightCellRenderer border for the focus state, outside an inner padding.
 */
package talberen.scriptbuilder;

import talberen.app.widget.infra.HighlightCellRenderer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.table.DefaultTableCellRenderer;

class RowNumberCellRenderer extends DefaultTableCellRenderer {

	RowNumberCellRenderer(ScriptBuilder2 s) {

	}
	/**
	 * Inner empty padding of 5 px left and right, shared by every cell this renderer paints.
	 */
	final Border cellBorder = BorderFactory.createEmptyBorder(0,5,0,5);

    public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, 
        											int row, int col )
    {
    	JLabel l = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
    	l.setHorizontalAlignment(SwingConstants.RIGHT);
    	applyBorder(isSelected, hasFocus, l);
    	return l;
    }
    

    /**
     * A focused, selected cell uses the focus-selected border when it is non-null. That null case
     * and focused unselected cells fall back to the plain focus border. Unfocused cells get the
     * unfocused border whether selected or not.
     */
    public void applyBorder(boolean isSelected, boolean hasFocus, JComponent component)
    {
    	Border b = null;
    	if (hasFocus)
		{
			if (isSelected)
				b = HighlightCellRenderer.focusSelectedBorder;
			if (b == null)
				b = HighlightCellRenderer.focusBorder;
		}
		else
			b = HighlightCellRenderer.unfocusedBorder;
		
    	component.setBorder(new CompoundBorder(b, cellBorder));    	
    }
    
}
