/*
 * Lets the user pick a project directory for the project properties dialog. The chooser opens at
 * the nearest directory above the path currently shown in the combo, or at the environment's
 * default directory when there is none. When the user approves, the chosen folder is put first in
 * the recent-projects list, that list becomes the combo's model with the new entry selected, and
 * the dialog's confirm state is refreshed. A cancelled chooser changes nothing.
 */
package talberen;

import com.experitest.common.Environment;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;

class ProjectFileChooserListener implements ActionListener {

    final ProjectPropertiesDialog owner;

    ProjectFileChooserListener(ProjectPropertiesDialog projectPropertiesDialog) {
        this.owner = projectPropertiesDialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("projectSelectButton", this);

        // create chooser
        JFileChooser chooser = FileChooserUtils
                .createFileChooser();
        
        String current = (String) owner.projectPathCombo
                .getSelectedItem();
        File currentFile = null;
        if (current != null && !current.isEmpty()) {
            currentFile = new File(current);
            // Walks up through parent paths until it reaches a directory or a path with no parent.
            // For example, "/a/b/file.txt" becomes "/a/b" when that directory exists. A relative
            // name such as "proj" stops at once because it has no parent.
            while ((currentFile != null)
                    && (currentFile.getParent() != null)
                    && (!currentFile.isDirectory())) {
                currentFile = new File(currentFile.getParent());
            }
            
            // The walk can stop on a path that has no parent and does not exist, so existence is
            // checked before the path is used.
            if (currentFile != null && currentFile.exists()) {
                chooser.setCurrentDirectory(currentFile);
            }
            else {
            	chooser.setCurrentDirectory(Environment.getDefaultDirectory());
            }
        }
        else {
        	chooser.setCurrentDirectory(Environment.getDefaultDirectory());
        }
        
        
        chooser.setDialogTitle(Messages.getString("projectProperties.FileDialog.title")); //$NON-NLS-1$
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);

        // apply look
        FileChooserUtils.refreshChooser(chooser);
        FileChooserUtils.refreshChooser(chooser);

        if (chooser.showDialog(ApplicationController
                .getInstance().getFrame(), Messages
                .getString("fileDialog.SelectButton.text")) == JFileChooser.APPROVE_OPTION) { //$NON-NLS-1$
            // set file object
            Vector projectPaths = com.experitest.talberen.model.AppSettings
                    .getInstance().getRecentProjects();
            owner.selectedFile = chooser
                    .getSelectedFile();
            // Inserts at index 0 without removing any earlier copy of the same path, so choosing a
            // recent folder again lists it twice.
            projectPaths.add(0, owner.selectedFile
                    .getAbsolutePath());

            // update state
            owner.projectPathCombo
                    .setModel(new DefaultComboBoxModel(projectPaths));
            owner.projectPathCombo.setSelectedIndex(0);
            // Lets the dialog re-evaluate its confirm control now that a path is selected.
            owner.updateConfirmState();
        }
    }
}
