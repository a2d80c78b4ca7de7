/*
 * Runs a license activation off the event thread while an indeterminate progress dialog with no
 * cancel button is shown. The target license file is prepared first. Then either the registration
 * is activated or, when there is none, the input file is. A cancellation or failure is reported
 * and shown to the user. After a success, app settings persistence may be switched off before the
 * license manager persists its state.
 */
package talberen;

import com.experitest.config.AppFlags;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.AppSettings;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.licenseutil.Registration;
import com.experitest.licenseutil.RegistrationCanceled;
import com.experitest.utils.Messages;

import java.io.File;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

class LicenseActivationWorker extends SwingWorker<Object, Object> {

    public LicenseActivationWorker(LicenseInfoDialog dialog, File file, Registration registration1, File file1) {
        super();
        owner = dialog;
        inputFile = file;
        registration = registration1;
        licenseFile = file1;
    }

    protected Object doInBackground() {
        ProgressDialog progressdialog = new ProgressDialog(owner, true, false);
        progressdialog.setTitle(Messages.getString("languageSelection.ProgressDialog.title"));
        progressdialog.setIndeterminate(true);
        progressdialog.hideCancelButton();
        // The progress dialog is shown through invokeLater because doInBackground runs on a worker
        // thread, not the event thread.
        SwingUtilities.invokeLater(new WindowShowThread(this, "Activating License", progressdialog));
        try {
            LicenseManager2.prepareLicenseFile(licenseFile);
            // A non-null registration takes precedence; inputFile is only read when registration
            // is null, which is why the seat-license path can pass a null file.
            if(registration != null)
                LicenseManager2.getInstance().activate(registration);
            else {
                // A missing input file ends the work with nothing activated and no message shown.
                if(!inputFile.exists())
                    return null;
                LicenseManager2.getInstance().activateFile(inputFile);
            }
        }
        catch(RegistrationCanceled canceled) {
            // A cancellation is reported like any failure, but the user gets an informational
            // message instead of the error dialog used below.
            ErrorReporter.getInstance().report(canceled);
            MessageDialogs.showInfoMessage(Messages.getString("licenseInformation.InfoDialog.message"), Messages.getString("licenseInformation.InfoDialog.title"));
            progressdialog.dispose();
            return null;
        }
        catch(Exception exception) {
            ErrorReporter.getInstance().report(exception);
            new MessageDialogs().showErrorMessage(Messages.getString("licenseInformation.ErrorDialog.message", new Object[] {
                exception.getMessage()
            }), Messages.getString("licenseInformation.ErrorDialog.title"));
            progressdialog.dispose();
            return null;
        }
        try {
            // App settings lose persistence only when both AppFlags checks are off; the license
            // state is persisted either way.
            if(!AppFlags.isEnabled() && !AppFlags.forceEnabled)
                AppSettings.getInstance().setPersistent(false);
            LicenseManager2.getInstance().persist();
        }
        finally {
            // The progress dialog is disposed here even if persist throws.
            progressdialog.dispose();
        }
        return null;
    }


    final LicenseInfoDialog owner;
    private File inputFile;
    private Registration registration;
    private final File licenseFile;

}
