/*
 * Sets up the look and feel, then opens an ElementUiApiCallDialog built with two null arguments
 * and an empty method array.
 */
package talberen;

import com.experitest.nativeuiapi.UiElementMethod;

import talberen.lnf.LookAndFeelSetup;

final class ElementUiApiCallDialogLauncher implements java.lang.Runnable
{
    ElementUiApiCallDialogLauncher() {
    }
    
    public void run() {
        new LookAndFeelSetup();
        (new ElementUiApiCallDialog(null, null, new UiElementMethod[0])).setVisible(true);
    }
}
