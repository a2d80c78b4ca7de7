package talberen.panels.ios.login;

/**
 * The dialog that an {@link ImportTypeChooser} belongs to; the chooser keeps it as its listener.
 */
class ImportTypeListener {
    /**
     * The wizard given at construction; the field is final.
     */
    final DeveloperProfileImportWizard dialog;

    ImportTypeListener(DeveloperProfileImportWizard dialog) {
        this.dialog = dialog;
    }
}
