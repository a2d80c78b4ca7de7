/*
 * Handles OK in the AndroidSignDialog. With the default keystore radio selected, it switches the
 * signing config to the default keystore. Otherwise it passes the typed keystore path, passwords
 * and alias to setKeystore. On success it marks the dialog confirmed, not cancelled, and disposes
 * it.
 */
package talberen;

import com.experitest.talberen.model.AppSettings;
import com.experitest.utils.MessageDialogs;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener {
	final AndroidSignDialog dialog;
	
	OkActionListener(AndroidSignDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TalbeRenAction.logAction("okButton",this);
		if(!dialog.defaultKeystoreRadio.isSelected()){
			// A null selected item becomes the text "null"; the password char arrays are turned
			// into strings.
			String keystorePath = String.valueOf(dialog.keystorePathBox.getSelectedItem());
			String keystorePassword = String.valueOf(dialog.keystorePasswordField.getPassword());
			String keyAlias = String.valueOf(dialog.aliasField.getText());
			String keyPassword = String.valueOf(dialog.keyPasswordField.getPassword());
			try{
				
				AppSettings.getInstance().getSigningConfig().setKeystore(keystorePath, keystorePassword, keyAlias, keyPassword);
				dialog.cancelled = false;
				dialog.confirmed = true;
				dialog.dispose();
			}catch(Exception ex){
				MessageDialogs.getInstance().reportError(ex.getMessage(),"Error: invalid input");
			}
			
		}
		else{
			
			dialog.cancelled = false;
			dialog.confirmed = true;
			AppSettings.getInstance().getSigningConfig().useDefaultKeystore();
			dialog.dispose();
		}
		

	}

}
