/*
 * Table model for a list of image items that can only grow. Column 0 shows each item's reference
 * name as a `String`. Every other column shows the reference image as a `BufferedImage`, which
 * lets the table choose a matching renderer per column. Column headers and the column count come
 * from a localized string array.
 */
package talberen;

import com.experitest.image.ImageItem;
import com.experitest.utils.Messages;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Table model
 */
class ImageTableModel extends AbstractTableModel {
    /**
     * The number of columns comes from this array's length. `getValueAt` and `getColumnClass`
     * treat any column past 0 as the image column.
     */
    private static String[] columnNames = Messages.getStringArray("imageSelectTable.ColumnNames[]"); //$NON-NLS-1$

    private ArrayList<ImageItem> images = new ArrayList<ImageItem>();
    
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return images.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return images.get(rowIndex).getReference().getName();
        }
        return images.get(rowIndex).getReference().getImage();
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        if (column == 0)
            return String.class;

        return BufferedImage.class;
    }

    public void addImage(com.experitest.image.ImageItem imageItem) {
        images.add(imageItem);
        // Signals the new row at index size minus one. For example, after the third add, row 2 is
        // reported as inserted.
        fireTableRowsInserted(images.size() - 1, images.size() - 1);
    }

    public com.experitest.image.ImageItem getImageItem(int i) {
        return images.get(i);
    }
}
