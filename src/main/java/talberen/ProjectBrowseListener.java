/*
 * Lets the user browse for a project directory with a directories-only chooser. On approval it
 * stores the chosen directory in the dialog, puts its path at the front of the recent-projects
 * list and rebuilds the combo from that list. A cancelled chooser leaves the dialog unchanged.
 */
package talberen;

import com.experitest.common.Environment;
import com.experitest.talberen.model.AppSettings;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;

class ProjectBrowseListener implements ActionListener {

    final ProjectSwitchDialog dialog;

    ProjectBrowseListener(ProjectSwitchDialog def) {
        dialog = def;
    }

    public void actionPerformed(ActionEvent e) {
    	
    	TalbeRenAction.logAction("projectSelectButton", this);
    	
        JFileChooser fileChooser = FileChooserUtils.createFileChooser();
        String projectPath = (String) dialog.projectCombo.getSelectedItem();
        
        // Starts from the combo's current path when it has one, otherwise from the environment's
        // default directory.
        if (projectPath != null && !projectPath.isEmpty()){
            fileChooser.setCurrentDirectory(new File(projectPath));
        }else{
            fileChooser.setCurrentDirectory(Environment.getDefaultDirectory());
        }
        
        fileChooser.setDialogTitle(Messages.getString("projectSwitch.FileDialog.title"));
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setAcceptAllFileFilterUsed(false);

        FileChooserUtils.refreshChooser(fileChooser);
        FileChooserUtils.refreshChooser(fileChooser);

        if (fileChooser.showDialog(ApplicationController.getInstance().getFrame(), Messages.getString("fileDialog.SelectButton.text")) == JFileChooser.APPROVE_OPTION) {
        	Vector projects = AppSettings.getInstance().getRecentProjects();
        	dialog.selectedFile = fileChooser.getSelectedFile();
        	projects.add(0, dialog.selectedFile.getAbsolutePath());
        	dialog.projectCombo.setModel(new DefaultComboBoxModel(projects));
        	// Selecting index 0 puts the new path in the combo editor, and that document change
        	// lets ProjectSwitchDialog enable OK.
        	dialog.projectCombo.setSelectedIndex(0);
        }
    }
}
