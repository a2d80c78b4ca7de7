// Stand-in for the maker's utils library: the dialogs the program lends to MessageDialogs.
package com.experitest.utils;

public interface DialogService {

	void showErrorMessage(String message, String title);

	void reportError(String htmlOrPlain, String title);

	void showNotification(String message);

	void showInfoAuto(String htmlOrPlain, String title);

	void showWarningAuto(String htmlOrPlain, String title);

	boolean confirmYesNo(String message, String title);
}
