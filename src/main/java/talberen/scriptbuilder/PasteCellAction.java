/*
 * Paste action for the parameter table. It reads the system clipboard as a string, writes it into
 * the selected cell if that cell is editable, then moves the selection one row down in column 1,
 * wrapping to row 0 after the last row. If the target cell is being edited, the editor is
 * cancelled and restarted so it shows the pasted value rather than its old text.
 */
package talberen.scriptbuilder;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.text.DefaultEditorKit;

import com.experitest.logging.LogFactory;

@SuppressWarnings("serial")
class PasteCellAction extends DefaultEditorKit.PasteAction 
{

    final ScriptBuilder2 builder;

    PasteCellAction(ScriptBuilder2 builder)
    {
        this.builder = builder;
    }

    @Override
    public void actionPerformed(ActionEvent e) 
    {
        // The next row is worked out before pasting. With 5 rows and row 4 selected, row becomes
        // 5, equals the row count, and wraps to 0. With no selection, -1 + 1 gives row 0.
        int row = this.builder.commandParamTable.getSelectedRow() + 1;
        pasteFromClipboard();
        if( row == this.builder.commandParamTable.getRowCount() )
            row = 0;
        this.builder.commandParamTable.changeSelection(row, 1, false, false);
    }
    
    private void pasteFromClipboard() 
    {
        
        Toolkit tk = Toolkit.getDefaultToolkit();
        Clipboard clipboard =tk.getSystemClipboard();
        Transferable content = clipboard.getContents(this);

        if (content != null){
            try 
            {
            	// This throws UnsupportedFlavorException when the clipboard holds no text. Both
            	// checked failures are only logged, and then nothing is written or repainted.
            	String str = content.getTransferData(DataFlavor.stringFlavor).toString();
                int column = this.builder.commandParamTable.getSelectedColumn();
            	int row = this.builder.commandParamTable.getSelectedRow();
            	
            	if(this.builder.commandParamTable.isCellEditable(row, column)){
            		this.builder.commandParamTable.setValueAt(str, row, column);
            		
            		if(this.builder.commandParamTable.getEditingRow() == row){
            			if(this.builder.commandParamTable.getEditingColumn() == column){
                    		this.builder.commandParamTable.getCellEditor().cancelCellEditing();
                    		this.builder.commandParamTable.editCellAt(row, column);
                    		
                    	}
            		}
            	}

            	this.builder.commandParamTable.repaint();
            	
            } catch (UnsupportedFlavorException e) {
                LogFactory.getLogger(this).warn("UNSUPPORTED FLAVOR EXCEPTION ", e);
            } catch (IOException e) {
                LogFactory.getLogger(this).warn("DATA CONSUMED EXCEPTION ", e);
            } 
        }
    }
}
