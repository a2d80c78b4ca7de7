/*
 * Non-singleton action that places the image given at construction on the system clipboard and
 * then shows a confirmation message. It does not register with ScriptRunner, so a running script
 * does not disable it.
 */
package talberen.scriptbuilder;

import com.experitest.utils.ClipboardUtils;
import com.experitest.utils.MessageDialogs;
import com.experitest.utils.Messages;

import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.Action;

import talberen.actions.TalbeRenAction;

public class CopyImageToClipboardAction extends TalbeRenAction {

    private final Image image;

    public CopyImageToClipboardAction(final Image image) {
        super(Messages.getString("copy.image.to.Clipboard.Action.text"), "CopyImageToClipboardAction");
        this.image = image;

        putValue(Action.SHORT_DESCRIPTION, getName());
        setEnabled(true);
    }

    @Override
    public void performAction(ActionEvent e) {
        ClipboardUtils.copyImage(image);
        MessageDialogs.getInstance().showInfo("Image copied to clipboard");
    }
}
