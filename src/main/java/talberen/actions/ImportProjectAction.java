package talberen.actions;

import com.experitest.talberen.model.AppSettings;
import com.experitest.utils.Messages;

import talberen.FileChooserUtils;
import talberen.MessageDialogs;
import talberen.app.controller.ApplicationController;
import talberen.projectmerge.ProjectMerger;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class ImportProjectAction extends TalbeRenAction
{

	private static ImportProjectAction instance = new ImportProjectAction();

	public static ImportProjectAction getInstance()
	{
		return instance;
	}

	private ImportProjectAction()
	{
		super( Messages.getString( "merge.Project.Action.text" ),
		    "ImportProjectAction");
		putValue( SHORT_DESCRIPTION, getName() );
		putValue( ACCELERATOR_KEY, KeyStroke.getKeyStroke( KeyEvent.VK_I,
		    ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK ) );
	}

	@Override
	public void performAction( ActionEvent event )
	{
		//Confirm that this is the proper operation to do 
		int confirmRes = MessageDialogs.showConfirmDialog( Messages
		    .getString( "merge.Project.Dialog.message" ), Messages
		    .getString( "merge.Project.Dialog.title" ),
		    JOptionPane.OK_CANCEL_OPTION );
        // YES_OPTION and OK_OPTION are both 0 in JOptionPane, so pressing OK passes this check,
        // while Cancel or closing the dialog returns.
        if (confirmRes != JOptionPane.YES_OPTION) return;
		
		
		// The chooser is keyed by import.project.path and starts in the parent of the current
		// project directory.
		JFileChooser fc = FileChooserUtils.createFileChooser( "import.project.path", AppSettings.getInstance().getProject()
		    .getDirectory().getParentFile().getAbsolutePath(),
		    false );
		fc.setDialogTitle( Messages.getString( "merge.Project.FileDialog.title" ));
		fc.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
		//choose a proposed project to import!
		FileChooserUtils.refreshChooser(fc);
		int fileRes = fc.showDialog( ApplicationController.getInstance().getFrame(),
		  Messages.getString( "merge.Project.FileDialog.Aprove.Action.text" ));
		// Only an approved choice merges; cancelling the chooser changes nothing.
		if( fileRes == JFileChooser.APPROVE_OPTION )
		{
			ProjectMerger.mergeProject( fc.getSelectedFile() );
		}
	}
}
