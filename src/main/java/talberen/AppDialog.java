/*
 * Base for the application's dialogs, giving each one shared keyboard handling and a shared way to
 * report the result. JDialog's constructor calls createRootPane, which binds Escape to
 * EscapeAction and Enter to EnterAction. The constructors then make a plain OK button the default,
 * attach AppDialogWindowListener and apply the global always-on-top flag. Subclasses and their
 * button listeners record the outcome in cancelled and confirmed, which callers read once the
 * dialog is disposed. The static borders and colors are shared layout pieces for subclasses.
 */
package talberen;

import com.experitest.config.ExperitestFlags;
import com.experitest.logging.LogFactory;

import talberen.actions.TalbeRenAction;
import talberen.lnf.LnfProperties;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

public abstract class AppDialog extends JDialog {

    /**
     * cancelled and confirmed hold the dialog's result. EscapeAction sets cancelled true and
     * confirmed false, and subclass listeners set them before disposing.
     */
    public boolean cancelled = false;
    public boolean confirmed = false;
    protected boolean dismissed = false;
    public Logger _log;
    public JButton okButton;    
    /**
     * Has no initializer because JDialog's constructor calls createRootPane, which assigns this
     * field before this class's field initializers run. An initializer such as = null would run
     * afterwards and erase the root pane.
     */
    private JRootPane rootPane;
    
    public boolean changed = false;    
    public boolean isChanged() {
		return changed;
	}

    protected boolean closeEnabled = true;

    // Common public static values
    public static final Color textColor = UIManager.getColor("text");
    /**
     * noBorder and emptyBorder are identical zero-inset borders. These statics are evaluated once,
     * at class initialization, so the colors come from the look and feel in place at that moment.
     */
    public static final EmptyBorder noBorder = new EmptyBorder(0, 0, 0, 0);
    public static final EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);
    public static final LineBorder lineBorder = new LineBorder(LnfProperties.getInstance().getLineColor());
    public static final CompoundBorder compoundBorder = new CompoundBorder(lineBorder, new EmptyBorder(11, 11, 11, 11));
    public static final EmptyBorder insetBorder = new EmptyBorder(3, 0, 3, 3);
    public static final EmptyBorder buttonPanelBorder = new EmptyBorder(7, 0, 0, 0);
    public static final EmptyBorder contentBorder = new EmptyBorder(12, 12, 12, 12);
    public static final Color panelBackground = UIManager.getColor("Panel.background");
    public static final LnfProperties theme = LnfProperties.getInstance();

    /**
     * Returns the pane built by createRootPane, so the Escape and Enter bindings installed there
     * are on the pane callers get.
     */
    public JRootPane getRootPane() {
        return rootPane;
    }

    /**
     * Creates a dialog owned by the given frame.
     *
     * @param parent  the <code>Frame</code> from which the dialog is displayed
     * @param modal   true for a modal dialog, false for one that allows others windows to be active at the same time
     */
    public AppDialog(Frame parent, boolean modal) {
        super(parent, modal);

        _log = LogFactory.getLogger(getClass());

        okButton = new JButton("OK");
        // A subclass that later assigns a new okButton must make it the default again, as
        // ProjectSwitchDialog does.
        getRootPane().setDefaultButton(okButton);

        addCloseListeners();
        setAlwaysOnTop(ExperitestFlags.alwaysOnTop);
    }

    public static Image getProductIcon() {
        Image icon;

        if (ExperitestFlags.mobileEdition) {
            icon = TalbeRenAction.loadIcon("/talberen/resources/ProductIcon_M_16x16").getImage();
        } else if (ExperitestFlags.silk) {
            icon = TalbeRenAction.loadIcon("/talberen/resources/SilkMobile16").getImage();
        } else {
            icon = TalbeRenAction.loadIcon("/talberen/resources/experitest Product icon_2_16").getImage();
		}
        return icon;
    }

    /**
     * Creates a dialog owned by the given window.
     *
     * @param owner   the {@code Window} from which the dialog is displayed
     * @param modal   if {@code true}, the dialog is application modal, otherwise it is modeless
     */
    public AppDialog(Window owner, boolean modal) {
        // A true flag maps to APPLICATION_MODAL, which blocks every other window of the
        // application, not just the owner.
        super(owner, modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);

        _log = LogFactory.getLogger(getClass());

        okButton = new JButton("OK");
        getRootPane().setDefaultButton(okButton);

        addCloseListeners();
        setAlwaysOnTop(ExperitestFlags.alwaysOnTop);
    }

    public void setModal(boolean b) {
        super.setModal(b);
    }

    public void setModalityType(ModalityType type) {
        super.setModalityType(type);
    }

    private void addCloseListeners() {
        addWindowListener(new AppDialogWindowListener(this));
    }

    /**
     * Escape fires on key release and Enter on key press, both while any component in the window
     * has focus. Enter clicks whatever okButton holds at that moment.
     */
    protected JRootPane createRootPane() {
        JRootPane rp = new JRootPane();

        EscapeAction escapeAction = new EscapeAction(this);
        EnterAction enterAction = new EnterAction(this);

        rp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "escape");
        rp.getActionMap().put("escape", escapeAction);

        rp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
        rp.getActionMap().put("enter", enterAction);

        rp.setOpaque(true);
        rootPane = rp;
        return rootPane;
    }

    public boolean isExpired() {
        return cancelled;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public boolean isCloseEnabled() {
        return closeEnabled;
    }

    public void setCloseEnabled(boolean closeEnabled) {
        this.closeEnabled = closeEnabled;
    }
}
