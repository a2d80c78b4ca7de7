/*
 * A file-chooser filter that keeps directories browsable and accepts files whose lowercased name
 * ends in .lic or .v2c. Matching is case-insensitive, so LICENSE.V2C also passes.
 */
package talberen;

import com.experitest.utils.Messages;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class LicenseFileFilter extends FileFilter
{
    LicenseFileFilter(LicenseInfoDialog dialog)
    {
        super();
        owner = dialog;
    }

    public boolean accept(File file)
    {
        if(file.isDirectory())
            return true;
        String name = file.getName().toLowerCase();
        return name.endsWith(".lic") || name.endsWith(".v2c");
    }

    public String getDescription()
    {
        return Messages.getString("languageSelection.FileDialog.description");
    }

    final LicenseInfoDialog owner;
}
