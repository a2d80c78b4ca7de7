/*
 * Builds a dialog that lists QC runs under read-only user, domain and project fields, and lets a
 * caller block until it closes and then returns the chosen run. Selecting a table row writes
 * selectedRun; Cancel clears it, Select keeps it, and both close the dialog model. awaitSelection
 * waits on lock until the dialog model reports closed. The loop rechecks getClose only when lock
 * is notified or the wait ends spuriously.
 */
package talberen.qcselect;

import com.experitest.lcmt.qcrest.Entity;
import com.experitest.lcmt.qcrest.QCRestClient;

import talberen.app.property.PropertyEditors;
import talberen.app.model.ActionButtonModel;
import talberen.app.model.DialogModel;
import talberen.app.model.PanelModel;
import talberen.app.model.TextProperty;
import talberen.app.view.controls.DialogView;

import java.awt.Dimension;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * A dialog that lets the user select a QC run
 */
public class QcRunSelector {

	private static final Logger log = Logger.getLogger(QcRunSelector.class);

	public static final Dimension SIZE = new Dimension(1100, 500);
	static final String[] COLUMN_NAMES = { "name", "id", "owner",
			"execution-date", "execution-time", "duration", "last-modified",
			"status", "attachment", "comments", "host", "test-name",
			"test-description", "test-id" };

	final private DialogView frame;

	final Object lock = new Object();

	/**
	 * volatile because the selection listener and the actions write it, while the thread blocked
	 * in awaitSelection reads it.
	 */
	volatile Entity selectedRun;

	DialogModel dialog;
	
	@SuppressWarnings("rawtypes")
	public QcRunSelector(List<Entity> runList,  QCRestClient client) {
		ColumnNameList columns = new ColumnNameList(this);
		RunListSelection runs = new RunListSelection(this, runList, columns);

		TextProperty userName = new TextProperty();
		userName.setText(client.getUser());
		userName.setLabel("User Name");
		userName.setEnabled(false);
		
		TextProperty domain = new TextProperty();
		domain.setText(client.getCurrentDomainName());
		domain.setLabel("Domain");
		domain.setEnabled(false);
		
		TextProperty project = new TextProperty();
		project.setText(client.getCurrentProjectName());
		project.setLabel("Project");
		project.setEnabled(false);
		
		PanelModel panel = new PanelModel();
		panel.addComponent(userName);
		panel.addComponent(domain);
		panel.addComponent(project);
		panel.addComponent(runs);

		dialog = new RunDialogModel(this, panel);
		ActionButtonModel selectAction = new SelectAction(this);
		selectAction.setText("Select");
		ActionButtonModel cancelAction = new CancelAction(this);
		cancelAction.setText("Cancel");
		dialog.setTitle("Select Test Run in " + client.getToolName());
		dialog.addButton(cancelAction);
		dialog.addButton(selectAction);
		dialog.setSize(SIZE);
		frame = (DialogView) PropertyEditors.createEditor(dialog);
	}

	public QcRunSelector(QCRestClient client) {
		// The runs are fetched from the client at once, while the dialog is being built.
		this(client.getAvailableRuns(), client);
	}

	/**
	 * Shows the dialog and blocks until it is closed.
	 */
	public Entity awaitSelection() {
		// The view is shown before the lock is taken. If it is modal, setVisible itself blocks
		// until closing, and the loop then finds the dialog already closed.
		frame.setVisible(true);
		synchronized (lock) {
			while (!dialog.getClose()) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					log.error(e, e);
				}
			}
			return selectedRun;
		}
	}

	
}
