// Stand-in for the maker's Android screen UI: the dialog of an element's properties, from which the layout dialog is opened.
package com.experitest.image.agent.android.adb.screen.ui;

import java.awt.Frame;

import javax.swing.JDialog;

public class PropertiesDialog extends JDialog {

    /** Separates a property's name from its value, as in "xpath=//a". */
    public static final String PROPERTY_SEPARATOR = "=";

    public PropertiesDialog(Frame owner) {
        super(owner, false);
    }

    /** Comes back to the front once the layout dialog it opened is closed. */
    public void onLayoutDialogClosed() {
        toFront();
        requestFocus();
    }
}
