/*
 * Vector preloaded with a copy of the run table's column names. Its internal array and element
 * count are set directly instead of adding elements one by one.
 */
package talberen.qcselect;

import java.util.Vector;

@SuppressWarnings("rawtypes")
class ColumnNameList extends Vector {
		final QcRunSelector owner;

		ColumnNameList(QcRunSelector owner) {
			super(0);
			this.owner = owner;
			this.elementData = (String[]) QcRunSelector.COLUMN_NAMES.clone();
			this.elementCount = elementData.length;
		}

	}
