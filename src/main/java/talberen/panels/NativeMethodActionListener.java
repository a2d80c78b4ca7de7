/*
 * Sets the element's android property from the combo and shows the element's native value for
 * Android in the android field.
 */
package talberen.panels;

import com.experitest.device.DeviceType;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NativeMethodActionListener implements ActionListener
{
    final ElementDialog dialog;

    NativeMethodActionListener(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        TalbeRenAction.logAction("nativeMathodCombo", this);
        // A null selection becomes the text "null" through String.valueOf.
        dialog.getElement().setAndroidProperty(String.valueOf(dialog.androidCombo.getSelectedItem()));
        dialog.androidField.setText(dialog.getElement().getNativeValue(DeviceType.ANDROID));
    }
}
