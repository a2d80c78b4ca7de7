/*
 * Table that uses each cell's own text as that cell's tooltip and, after normal painting, lets
 * HintPainter draw a command hint from the row count and the selected row. Renderer components
 * still come from the superclass, with only the tooltip added.
 */
package talberen.scriptbuilder;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.table.TableCellRenderer;

import talberen.app.widget.infra.StyledTable;

class BuilderTable extends StyledTable{

	final ScriptBuilder2 builder;

	BuilderTable(ScriptBuilder2 builder) {
        this.builder = builder;
	}

	@Override
	   public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
             if (null == renderer)
             {
                 return null;
             }
             Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
          
			JComponent jc = (JComponent)c;
			if (c == jc)
			{
				Object obj = getValueAt(rowIndex, vColIndex);
				String str = null;
				// A null or empty value leaves str null, which clears the tooltip, so text from a
				// cell rendered earlier does not stay on the reused renderer component.
				if(obj != null && obj.toString() != null && false == obj.toString().isEmpty()){
					str = obj.toString();
				}

				jc.setToolTipText(str);
			}
    
	       return c;
	   }
	
	@Override
	protected void paintComponent(Graphics graphics) {
	    super.paintComponent(graphics);
	    
	    HintPainter.getInstance().paintCommandHint(graphics, getRowCount(), getSelectedRow());
	}	
}
