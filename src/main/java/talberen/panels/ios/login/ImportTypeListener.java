package talberen.panels.ios.login;

/**
 * The dialog that an {@link ImportTypeChooser} belongs to; the chooser keeps it as its listener.
 */
class ImportTypeListener {
    final ProfileImportDialog2 dialog;

    ImportTypeListener(ProfileImportDialog2 dialog) {
        this.dialog = dialog;
    }
}
