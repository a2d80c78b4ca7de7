package talberen.qcselect;

import talberen.app.model.ComponentModel;
import talberen.app.model.DialogModel;

/**
 * The run selection dialog; closing it wakes the thread waiting in
 * {@link QcRunSelector#awaitSelection()}.
 */
class RunDialogModel extends DialogModel {
	final QcRunSelector owner;

	RunDialogModel(QcRunSelector owner, ComponentModel content) {
		super(content);
		this.owner = owner;
	}

	@Override
	public void close() {
		super.close();
		// notifyAll needs the lock held. It comes after super.close(), so woken waiters find the
		// dialog already closed.
		synchronized (owner.lock) {
			owner.lock.notifyAll();
		}
	}
}
