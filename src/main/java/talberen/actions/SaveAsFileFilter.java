/*
 * Shows directories, plus files whose lowercased name ends with a dot and the owning
 * SaveAsAction's suffix. The filter's description is that suffix.
 */
package talberen.actions;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class SaveAsFileFilter extends FileFilter {
  final SaveAsAction owner;
  
  SaveAsFileFilter(SaveAsAction owner)
  {
    this.owner = owner;
  }
  
  @Override
  public boolean accept(File f) {
    return f.getName().toLowerCase().endsWith("." + owner.suffix) || f.isDirectory();
  }

  @Override
  public String getDescription() {
    return owner.suffix;
  }
}
