/*
 * Filters the import-from-disk file chooser. Directories always pass, so the user can browse into
 * them, and files pass by package extension.
 */
package talberen.app.appmanager;

import com.experitest.image.agent.wp.WpPackages;
import com.experitest.utils.Messages;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ApplicationFileFilter extends FileFilter {
    
    final ApplicationManagerPresenter presenter;
    
    ApplicationFileFilter(final ApplicationManagerPresenter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public boolean accept(final File f) {
        if (f.isDirectory()) {
            return true;
        }
        // Matching is case-insensitive, so MyApp.APK passes. A plain .zip passes only if
        // WpPackages accepts it, because the check needs the full .bundle.zip suffix.
        return (f.getName().toLowerCase().endsWith(".apk")
            || f.getName().toLowerCase().endsWith(".ipa")
            || f.getName().toLowerCase().endsWith(".app")
            || f.getName().toLowerCase().endsWith(".cod")
            || f.getName().toLowerCase().endsWith(".bundle.zip")
            || WpPackages.isPackageFile(f.getName().toLowerCase()));
    }

    @Override
    public String getDescription() {
        return Messages.getString("appManager.FileDialog.description");
    }
}
