/*
 * Singleton action that, for a non-floating license, asks for confirmation and then shuts the
 * application down; with a floating license it only shows an explanatory message. It is enabled
 * only while the license manager reports an active license.
 */
package talberen.actions;

import talberen.TalbeRenApp;
import talberen.MessageDialogs;

import com.experitest.talberen.model.StudioModel;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.utils.Messages;
import com.experitest.utils.ProgressMonitor;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class DeactivateAction extends TalbeRenAction {

    private static DeactivateAction instance = new DeactivateAction();

    public static DeactivateAction getInstance() {
        return instance;
    }

    /**
     * Constructor.
     */
    private DeactivateAction() {
        super(Messages.getString("deactivate.License.Action.text", new Object[0]), "DeactivateeAction");

        this.putValue(Action.SHORT_DESCRIPTION, getName());
    }

    private boolean initialized = false;

    /**
     * Runs the flow directly with a null event, which is then passed on to the application exit.
     */
    public static void main(String... args) {
        getInstance().performAction(null);
    }

    @Override
    public void performAction(ActionEvent e) {
        if (LicenseManager2.getInstance().isFloatingLicense()) {
            MessageDialogs.showPlainMessage(Messages.getString("deactivate.License.Dialog.message1", new Object[0]));
            return;
        }

        // Any answer other than Yes, including closing the dialog, cancels.
        if (MessageDialogs.showQuestionDialog(Messages.getString("deactivate.License.Dialog.message2", new Object[0]),
                Messages.getString("deactivate.License.Dialog.title", new Object[0]), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            return;
        TalbeRenApp.getInstance().exit(e);
        // The process is ended explicitly after the application's own exit handling returns.
        System.exit(0);
    }

    @Override
    public void onModelChanged(StudioModel model,
                               ProgressMonitor change) {
        setEnabled(LicenseManager2.getInstance().isLicenseActive());
    }
}
