/*
 * Forwards the name chosen in the command combo box to AppController.selectCommand. It does
 * nothing while the builder is updating its selection, or when the chosen entry is null or one of
 * the ten category header names.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import com.experitest.talberen.scenario.AppController;

/**
 * <code>CommandComboListener</code> is the action listener for the commands
 * combo box
 *
 */
class CommandComboListener implements ActionListener {

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void actionPerformed(ActionEvent e) {
		// Events that arrive while builder.selectionUpdating is true are dropped, so setting that
		// flag lets the combo change without calling selectCommand.
		if (builder.selectionUpdating)
			return;
		JComboBox cb = (JComboBox) e.getSource();
		String commandName = (String) cb.getSelectedItem();
		// Category headers appear in the combo as section titles that ScriptComboRenderer draws in
		// bold. They are not commands, so choosing one does nothing.
		if (null == commandName ||
				commandName.equals(AppController.FIRST_CATEGORY)
				|| commandName.equals(AppController.THIRD_CATEGORY)
				|| commandName.equals(AppController.FOURTH_CATEGORY)
				|| commandName.equals(AppController.FIFTH_CATEGORY)
				|| commandName.equals(AppController.SIXTH_CATEGORY)
				|| commandName.equals(AppController.SEVENTH_CATEGORY)
				|| commandName.equals(AppController.SECOND_CATEGORY)
				|| commandName.equals(AppController.EIGHTH_CATEGORY)
				|| commandName.equals(AppController.NINTH_CATEGORY)
				|| commandName.equals(AppController.TENTH_CATEGORY))
			return;
		AppController.getInstance().selectCommand(
				(String) cb.getSelectedItem());

	}

    final ScriptBuilder2 builder;
    
    CommandComboListener(ScriptBuilder2 builder) {
        this.builder = builder;
    }

}
