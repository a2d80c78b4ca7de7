/*
 * Run table property that turns the lead selection index of the list selection model into the run
 * at that position in items and stores it as the owner's selected run. Every cell is read-only.
 */
package talberen.qcselect;

import com.experitest.lcmt.qcrest.Entity;

import talberen.app.model.ObjectProperty;

import java.util.Collection;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

@SuppressWarnings("rawtypes")
class RunListSelection extends ObjectProperty {
		final QcRunSelector owner;

		RunListSelection(QcRunSelector owner, Collection collection,
				Vector columns) {
			super(collection, columns);
			this.owner = owner;
		}

		public void valueChanged(ListSelectionEvent e) {
			int i = 0;
			// A linear scan over items: if the lead index is -1 or past the last run, selectedRun
			// keeps its previous value.
			for (Entity run : items) {
				if (e.getSource() instanceof ListSelectionModel
						&& i == ((ListSelectionModel) e.getSource())
								.getLeadSelectionIndex()) {
					owner.selectedRun = run;
					break;
				}
				i++;
			}
			
		}
		public boolean isCellEditable(int row, int col){
			return false;
		}
	}
