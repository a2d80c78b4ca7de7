/*
 * Saves the active zone through ZoneRegistry, using one shared action instance. The action is
 * enabled only while the current zone is non-null and modified. It is disabled after saving, on
 * scene load and on document close.
 */
package talberen.actions;

import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.utils.Messages;
import com.experitest.utils.ProjectChangeType;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 *         Zone action that is responsible for Saving an active document
 */
public class SaveZoneAction extends TalbeRenAction
{
  private static SaveZoneAction instance = new SaveZoneAction();

  private SaveZoneAction()
  {
    super(Messages.getString("save.Zone.Action.text"), "SaveZoneAction");
    putValue(SHORT_DESCRIPTION, getName());
    putValue(MNEMONIC_KEY, new Integer('S'));
    // Ctrl+Alt+S triggers the action.
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    setEnabled(false);
  }

  public static SaveZoneAction getInstance()
  {
    return instance;
  }

  @Override
  public void performAction(ActionEvent e)
  {
    ZoneRegistry.getInstance().saveActiveZone();
    // Disabled right after saving; it is enabled again only when onSceneChanged or
    // onDocumentUpdated sees a modified zone.
    setEnabled(false);
  }

  @Override
  public void onSceneLoaded(Zone projectName)
  {
    setEnabled(false);
  }

  @Override
  public void onSceneChanged(Zone document)
  {
    if (document != null && document.isModified())
    {
      setEnabled(true);
    }
    else
    {
      setEnabled(false);
    }
  }

  public void onDocumentUpdated(Zone document)
  {
    // Uses the same rule as onSceneChanged.
    if (document != null && document.isModified())
    {
      setEnabled(true);
    }
    else
    {
      setEnabled(false);
    }
  }

  public void onDocumentClosed()
  {
    setEnabled(false);
  }

}
