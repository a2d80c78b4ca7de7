/*
 * A file chooser filter that accepts folders, so the user can move between them, and files whose
 * names end in the given extension, ignoring case on both sides.
 */
package talberen;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and the files ending in one extension, ignoring case.
 */
public class ExtensionFileFilter extends FileFilter
{
    private final String extension;
    private final String description;

    public ExtensionFileFilter(String extension, String description)
    {
        this.extension = extension;
        this.description = description;
    }

    public boolean accept(File file)
    {
        // With ".apk", "App.APK" is accepted; the match is a plain suffix, so an extension without
        // a dot also matches any name that merely ends in those letters.
        return file.isDirectory() || file.getName().toLowerCase().endsWith(extension.toLowerCase());
    }

    public String getDescription()
    {
        return description;
    }

    String getExtension()
    {
        return extension;
    }
}
