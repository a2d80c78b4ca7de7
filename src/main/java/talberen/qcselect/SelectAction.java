/*
 * Select button model: closes the dialog model and leaves selectedRun as the table selection set
 * it, which can be null.
 */
package talberen.qcselect;

import talberen.app.model.ActionButtonModel;

import java.awt.event.ActionEvent;

class SelectAction extends ActionButtonModel {
		final QcRunSelector owner;

		SelectAction(QcRunSelector owner) {
			super();
			this.owner = owner;
		}

		public void actionPerformed(ActionEvent e) {
			owner.dialog.close();
		}
	}
