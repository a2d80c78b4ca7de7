package talberen;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;

/**
 * Swing dialog beneath AppDialog.
 */
public abstract class AbstractDialogBase extends JDialog {

    protected AbstractDialogBase(Frame owner, boolean modal) {
        super(owner, modal);
    }

    protected AbstractDialogBase(Window owner, ModalityType modalityType) {
        super(owner, modalityType);
    }
}
