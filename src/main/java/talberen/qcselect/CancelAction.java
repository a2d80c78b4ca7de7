/*
 * Cancel button model: clears the selected run and closes the dialog model, so the run read after
 * closing is null.
 */
package talberen.qcselect;

import talberen.app.model.ActionButtonModel;

import java.awt.event.ActionEvent;

class CancelAction extends ActionButtonModel {
		final QcRunSelector owner;

		CancelAction(QcRunSelector owner) {
			super();
			this.owner = owner;
		}

		public void actionPerformed(ActionEvent e) {
			owner.selectedRun = null;
			owner.dialog.close();
		}
	}
