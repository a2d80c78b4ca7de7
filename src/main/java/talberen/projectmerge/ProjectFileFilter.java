package talberen.projectmerge;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the folders of a project, where its zones are kept.
 */
class ProjectFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        // Every folder passes, whatever its name; plain files never do.
        return file.isDirectory();
    }
}
