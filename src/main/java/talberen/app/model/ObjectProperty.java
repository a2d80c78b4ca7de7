/*
 * Adapts a list of Entity objects to Swing's TableModel. Each row is one entity, and each column
 * reads the entity field named by that column's string form. The collection is copied into a new
 * list, while the given column vector is stored itself. Cells report String class and are not
 * editable, though setValueAt still writes through to the entity. Table listeners are held in an
 * EventListenerList, and row selection reaches subclasses through ListSelectionListener.
 */
package talberen.app.model;

import com.experitest.lcmt.qcrest.Entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * A table of entities, one row each, showing the fields named by the columns. Subclasses hear the
 * row selection.
 */
@SuppressWarnings("rawtypes")
public abstract class ObjectProperty extends ComponentModel implements TableModel, ListSelectionListener {

	protected final List<Entity> items;
	private final Vector columns;
	private final EventListenerList tableListeners = new EventListenerList();

	@SuppressWarnings("unchecked")
	public ObjectProperty(Collection collection, Vector columns) {
		// A copy, so later changes to the caller's collection do not change the rows. The raw
		// collection is taken unchecked as holding Entity objects.
		this.items = new ArrayList<Entity>(collection);
		this.columns = columns;
	}

	@Override
	public int getRowCount() {
		return items.size();
	}

	@Override
	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public String getColumnName(int columnIndex) {
		// String.valueOf turns a null column entry into the text "null". This name is also the
		// field key used by getValueAt and setValueAt.
		return String.valueOf(columns.get(columnIndex));
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Example: for a column named "Status", the cell shows that row entity's "Status" field.
		return items.get(rowIndex).getFieldValue(getColumnName(columnIndex));
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Non-null values are stored as their toString text, and null is passed on as null.
		items.get(rowIndex).setFieldValue(getColumnName(columnIndex), aValue == null ? null : aValue.toString());
	}

	@Override
	public void addTableModelListener(TableModelListener l) {
		tableListeners.add(TableModelListener.class, l);
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		tableListeners.remove(TableModelListener.class, l);
	}
}
