/*
 * Shows the application's message, confirm, input, option and password dialogs plus toasts, and
 * passes a few licence, device and recording calls on to other classes. Each dialog method funnels
 * into showDialog, which wraps long plain-text messages, picks a parent and lets dispatchDialog
 * make the matching JOptionPane call. It then gives the list of windows open beforehand to
 * restoreOpenWindows. Under the headless flag the parent is a fresh always-on-top empty dialog
 * that is hidden and disposed after the call. The htmlOrPlain methods send text that starts with
 * <html> to an editor pane and all other text to the plain paths.
 */
package talberen;

import com.experitest.License.LicenseActivator;
import com.experitest.config.ExperitestFlags;
import com.experitest.image.ImageAgent;
import com.experitest.licenseutil.LicenseManager2;
import com.experitest.licenseutil.LicenseUtils;
import com.experitest.utils.DialogService;

import talberen.actions.OpenDeviceAction;
import talberen.app.controller.ApplicationController;
import talberen.lnf.LookAndFeelSetup;
import talberen.scriptbuilder.RecordAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

/**
 * Utility class for displaying various types of dialog messages to the user.
 * Wraps JOptionPane with application-specific conventions such as parent frame resolution.
 */
public class MessageDialogs implements DialogService {

    private static final Logger _log = Logger.getLogger(MessageDialogs.class);

    /**
     * Uses the application frame as parent and the error message type, and returns nothing.
     */
    @Override
    public void showErrorMessage(String message, String title) {
        showDialog(DialogType.SHOW_MESSAGE_DIALOG, message, title, null, JOptionPane.ERROR_MESSAGE, null);
    }

    /**
     * Uses the error message type whatever the text is. A null lastComponent makes resolveParent
     * use the application frame.
     */
    public static void showMessage(String msg, String title, Component lastComponent) {
        showDialog(DialogType.SHOW_MESSAGE_DIALOG, msg, title, lastComponent, JOptionPane.ERROR_MESSAGE, null);
    }

    public static void showMessage(String msg, String title) {
        showMessage(msg, title, null);
    }

    /**
     * Returns the index of the chosen option, or JOptionPane.CLOSED_OPTION (-1) when the window is
     * closed. optionType fills the type slot, while messageType, icon, options and initialValue
     * travel in DialogParams.
     */
    public static int showOptionDialog(String message, String title, int optionType, int messageType, Icon icon, Object[] options, Object initialValue) {
        return (int) showDialog(DialogType.SHOW_OPTION_DIALOG, message, title, null, optionType, new DialogParams(messageType, icon, options, initialValue));
    }

    /**
     * message may be any object JOptionPane accepts, such as an array that is stacked vertically;
     * only strings get wrapped. The message type is always plain, so type selects only the button
     * set.
     */
    public static int showConfirmDialog(Object message, String title, int type) {
        return (int) showDialog(DialogType.SHOW_CONFIRM_DIALOG, message, title, null, type, null);
    }

    /**
     * Returns the typed text, or null when the dialog is cancelled or closed.
     */
    public static String showInputDialog(String message, String title) {
        return (String) showDialog(DialogType.SHOW_INPUT_DIALOG, message, title, null, JOptionPane.QUESTION_MESSAGE, null);
    }

    /**
     * passwordField chooses between a plain text field and a masked field. Both paths return null
     * when the dialog is cancelled or closed.
     */
    public static String showPromptDialog(String message, String title, boolean passwordField) {
        if (!passwordField) {
            return showInputDialog(message, title);
        } else {
            return (String) showDialog(DialogType.SHOW_PASSWORD_INPUT_DIALOG, message, title, null, JOptionPane.QUESTION_MESSAGE, null);
        }
    }

    public static void showWarningMessage(String msg, String title) {
        showDialog(DialogType.SHOW_MESSAGE_DIALOG, msg, title, null, JOptionPane.WARNING_MESSAGE, null);
    }

    /**
     * Same call as showConfirmDialog, with a string message.
     */
    public static int showQuestionDialog(String message, String title, int type) {
        return (int) showDialog(DialogType.SHOW_CONFIRM_DIALOG, message, title, null, type, null);
    }

    /**
     * Shows selectValues as a choice and returns the chosen object, or null on cancel.
     * DEFAULT_OPTION is also passed as the message type; it has the same value as PLAIN_MESSAGE
     * (-1), so no icon is shown.
     */
    public static Object showInputWithOptions(final Component parent, String msg, String title, Object[] selectValues, Object initialValue) {
        return showDialog(DialogType.SHOW_INPUT_DIALOG_WITH_OPTIONS, msg, title, parent, JOptionPane.DEFAULT_OPTION, new DialogParams(JOptionPane.DEFAULT_OPTION, null, selectValues, initialValue));
    }

    public static void showIconMessage(String msg, String title, final ImageIcon icon) {
        showMessageWithIcon(msg, title, icon, null);
    }

    /**
     * A null icon falls back to the plain message path, where the information type supplies the
     * default icon.
     */
    private static void showMessageWithIcon(String msg, String title, final ImageIcon icon, final Component parent) {
        if (icon != null) {
            showDialog(DialogType.SHOW_MESSAGE_DIALOG_WITH_ICON, msg, title, parent, JOptionPane.INFORMATION_MESSAGE, new DialogParams(icon));
        } else {
            showDialog(DialogType.SHOW_MESSAGE_DIALOG, msg, title, parent, JOptionPane.INFORMATION_MESSAGE, null);
        }
    }

    /**
     * Information message with a null title and the default information icon.
     */
    public static void showPlainMessage(String message) {
        showIconMessage(message, (String) null, (ImageIcon) null);
    }

    public static void showInfoMessage(String message, String title) {
        showIconMessage(message, title, (ImageIcon) null);
    }

    public static void showHtmlInfo(String htmlMessage, String title) {
        showHtmlMessage(htmlMessage, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showMessageOnComponent(String message, String title, final Component parent) {
        showMessageWithIcon(message, title, null, parent);
    }

    /**
     * The editor pane lets JOptionPane render the HTML as styled text. Because the message is then
     * not a String, showDialog does not rewrap it.
     */
    private static void showHtmlMessage(String htmlMessage, String title, int messageType) {
        JEditorPane infoText = FileChooserUtils.createEditorPane();
        infoText.setText(htmlMessage);
        showDialog(DialogType.SHOW_MESSAGE_DIALOG, infoText, title, null, messageType, null);
    }

    /**
     * Stacks the message, a combo of options and a check box in one OK/Cancel dialog. It returns
     * null on cancel or close, and otherwise a two-element array of the selected option and a
     * Boolean for the box.
     */
    public static Object[] showChoiceWithCheckbox(String message, String title, Object[] options,
                                                  String checkBoxLabel, boolean initialCheckBoxState) {
        JComboBox combo = new JComboBox(options);
        JCheckBox checkBox = new JCheckBox(checkBoxLabel);
        checkBox.setSelected(initialCheckBoxState);
        checkBox.setOpaque(false);
        checkBox.setMargin(new Insets(2, -2, 0, 0));

        Object[] objs = new Object[]{message, combo, checkBox};
        int rc = showConfirmDialog(objs, title, JOptionPane.OK_CANCEL_OPTION);

        Object[] retVal = null;
        if (rc == JOptionPane.OK_OPTION) {
            Object selected = combo.getSelectedItem();
            retVal = new Object[]{selected, checkBox.isSelected()};
        }
        return retVal;
    }

    /**
     * Toasts bypass showDialog, so no parent choice, wrapping or window restore applies to them.
     */
    @Override
    public void showNotification(String message) {
        Toast.create(message, ImageAgent.NOTIFICATION).display();
    }

    public static void showToast(String message) {
        Toast.create(message, ImageAgent.DEFAULT).display();
    }

    /**
     * Runs the steps shared by all dialog kinds. The result is whatever the JOptionPane call
     * returns, or null for message dialogs.
     */
    private static Object showDialog(DialogType dialogType,
                                     Object message,
                                     String title,
                                     Component parentComponent,
                                     int type,
                                     DialogParams params) {
        final Object returnValue;

        // Only strings are wrapped, at 64 characters per line; component and array messages pass
        // through unchanged.
        message = message instanceof String ? handleLongExceStr((String) message, 64) : message;
        // This list of windows taken before the dialog opens is handed to restoreOpenWindows once
        // it closes.
        final ArrayList<Window> windowsBeforeShow = FileChooserUtils.getOpenWindows();
        Component lastComponent = resolveParent(parentComponent);
        returnValue = dispatchDialog(dialogType, message, title, lastComponent, type, params);
        // In headless mode resolveParent always returns the JDialog made by createHiddenParent, so
        // the cast holds; that parent is hidden and disposed here.
        if (ExperitestFlags.headless) {
            lastComponent.setVisible(false);
            ((JDialog) lastComponent).dispose();
        }
        FileChooserUtils.restoreOpenWindows(windowsBeforeShow);
        return returnValue;
    }

    /**
     * Headless mode ignores parentComponent and makes a new parent on every call. Otherwise a null
     * parentComponent means the application frame.
     */
    private static Component resolveParent(Component parentComponent) {
        Component lastComponent;
        if (ExperitestFlags.headless) {
            lastComponent = createHiddenParent();
        } else {
            lastComponent = parentComponent == null ? ApplicationController.getInstance().getFrame() : parentComponent;
        }
        return lastComponent;
    }

    /**
     * The option and choice kinds read the message type, icon and options from params, and the
     * icon kind reads its icon there, so those kinds need non-null params. The other kinds ignore
     * params.
     */
    private static Object dispatchDialog(DialogType dialogType, Object message, String title, Component lastComponent,
                                         int type, DialogParams params) {
        Object returnValue = null;
        switch (dialogType) {
            case SHOW_CONFIRM_DIALOG:
                returnValue = JOptionPane.showConfirmDialog(lastComponent, message, title, type, JOptionPane.PLAIN_MESSAGE);
                break;
            case SHOW_MESSAGE_DIALOG:
                JOptionPane.showMessageDialog(lastComponent, message, title, type);
                break;
            case SHOW_INPUT_DIALOG:
                returnValue = JOptionPane.showInputDialog(lastComponent, message, title, type);
                break;
            case SHOW_MESSAGE_DIALOG_WITH_ICON:
                JOptionPane.showMessageDialog(lastComponent, message, title, JOptionPane.INFORMATION_MESSAGE, params.getIcon());
                break;
            case SHOW_INPUT_DIALOG_WITH_OPTIONS:
                returnValue = JOptionPane.showInputDialog(lastComponent, message, title, params.getMessageType(), params.getIcon(), params.getOptions(),
                        params.getInitialValue());
                break;
            case SHOW_OPTION_DIALOG:
                returnValue = JOptionPane.showOptionDialog(lastComponent, message, title, type,
                        params.getMessageType(),
                        params.getIcon(),
                        params.getOptions(),
                        params.getInitialValue());
                break;
            case SHOW_PASSWORD_INPUT_DIALOG:
                // The message arrives already wrapped by showDialog, so long text shows over
                // several lines in the text area.
                returnValue = showPasswordDialog((String) message, title, lastComponent);
                break;
            default:
                _log.warn("Error on showing dialog message, not such dialog option");
        }
        return returnValue;
    }

    /**
     * Builds a panel with the message on top and a labelled password field below it. The dialog
     * shows OK and Cancel with Cancel initially selected, and the password comes back as a String
     * only when OK is chosen.
     */
    private static Object showPasswordDialog(String message, String title, Component lastComponent) {
        Object returnValue;
        JPanel passwordPanel = new JPanel(new BorderLayout());
        passwordPanel.setOpaque(false);

        JTextArea description = new JTextArea(message);
        description.setEditable(false);
        description.setOpaque(false);
        passwordPanel.add(description, BorderLayout.NORTH);

        JLabel label = new JLabel("Enter a password:");
        label.setOpaque(false);

        JPasswordField pass = new JPasswordField();

        passwordPanel.add(label, BorderLayout.WEST);
        passwordPanel.add(pass, BorderLayout.CENTER);

        String[] options = new String[]{"OK", "Cancel"};
        // With custom options, the returned int is an index into options, so 0 means OK, which
        // matches OK_OPTION (also 0); closing gives -1 and Cancel gives 1, and both yield null.
        int option = JOptionPane.showOptionDialog(lastComponent, passwordPanel, title,
                JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
                null, options, options[1]);

        returnValue = null;
        if (option == JOptionPane.OK_OPTION) {
            char[] password = pass.getPassword();
            returnValue = new String(password);
        }
        return returnValue;
    }

    /**
     * Shown before use so it can serve as a visible, always-on-top parent; showDialog hides and
     * disposes it afterwards.
     */
    private static JDialog createHiddenParent() {
        JDialog emptyDialog = new JDialog();
        emptyDialog.setAlwaysOnTop(true);
        emptyDialog.setLocationRelativeTo(null);
        emptyDialog.setVisible(true);
        return emptyDialog;
    }

    // Breaks long messages into lines of at most the given length
    private static String handleLongExceStr(String msgError, int length) {
        // Null and messages shorter than length come back unchanged; a message of exactly length
        // characters is still split. Each match is a run of up to length characters ending at
        // whitespace or at the end, or else a hard cut of up to length characters. Blank matches
        // are dropped, and each kept piece gets a tab and a newline. Example with length 10:
        // "alpha beta gamma" becomes "alpha beta " and "gamma" on two lines.
        String regex = "(?:.{1," + length + "}(?:\\s|$))|(?:.{0," + length + "})";
        StringBuilder retString = new StringBuilder();
        if ((msgError != null) && (msgError.length() >= length)) {
            // DOTALL lets dot also match line breaks that are already in the message.
            Pattern patt = Pattern.compile(regex, Pattern.DOTALL);
            Matcher matcher = patt.matcher(msgError);
            for (; matcher.find(); ) {
                if ((matcher.group() != null) && (!matcher.group().trim().isEmpty())) {
                    retString.append(matcher.group() + "\t\n");
                }
            }
            return retString.toString();
        }
        return msgError;
    }

    /**
     * Text counts as HTML only when it starts exactly with <html>, in lowercase and with no
     * leading spaces; a null argument throws NullPointerException.
     */
    public void showInfoAuto(String htmlOrPlain, String title) {
        if (htmlOrPlain.startsWith("<html>")) {
            showHtmlMessage(htmlOrPlain, title, JOptionPane.INFORMATION_MESSAGE);
        } else {
            showInfoMessage(htmlOrPlain, title);
        }
    }

    public void showWarningAuto(String htmlOrPlain, String title) {
        if (htmlOrPlain.startsWith("<html>")) {
            showHtmlMessage(htmlOrPlain, title, JOptionPane.WARNING_MESSAGE);
        } else {
            showWarningMessage(htmlOrPlain, title);
        }
    }

    @Override
    public void reportError(String htmlOrPlain, String title) {
        if (htmlOrPlain.startsWith("<html>")) {
            showHtmlMessage(htmlOrPlain, title, JOptionPane.ERROR_MESSAGE);
        } else {
            showErrorMessage(htmlOrPlain, title);
        }
    }

    /**
     * Closing the window returns -1, which counts as no.
     */
    public boolean confirmYesNo(String message, String title) {
        int rc = showConfirmDialog(message, title, JOptionPane.YES_NO_OPTION);
        return rc == JOptionPane.YES_OPTION;
    }

    public void applyLicense(boolean isCloud, String cloudUrl) {
        LicenseActivator.activate(LicenseUtils.getInstance(), isCloud, cloudUrl);
    }

    public boolean showLicenseDialog() {
        LicenseDialog d = new LicenseDialog();
        d.setVisible(true);
        return d.isConfirmed();
    }

    public void showAboutDialog() {
        new LookAndFeelSetup();
        new ChooseFeaturesDialog(ApplicationController.getInstance().getFrame()).setVisible(true);
    }

    /**
     * Wraps targetDevice in a one-element list for the open-device action. A non-Device argument
     * throws ClassCastException in the list constructor.
     */
    public void notifyDevices(Object targetDevice) {
        OpenDeviceAction.setSelectedDevices(new SingleDeviceList(this, targetDevice));
    }

    /**
     * Invokes the recording action directly, passing a null event.
     */
    public void openScriptBuilder() {
        RecordAction.getInstance().actionPerformed((ActionEvent) null);
    }

    public void showStyledToast(String message, ImageAgent style) {
        Toast.create(message, style).display();
    }

    /**
     * Returns YES_OPTION, NO_OPTION, CANCEL_OPTION, or -1 when the window is closed, always with a
     * plain message type.
     */
    public int showYesNoPrompt(String message, String title) {
        return showConfirmDialog(message, title, JOptionPane.YES_NO_CANCEL_OPTION);
    }

    public void dismissToasts() {
        FileChooserUtils.getOpenWindows();
    }

    public void releaseLicense() {
        LicenseManager2.getInstance().releaseLicense();
    }

    public String promptInput(String message, String title, boolean masked) {
        return showPromptDialog(message, title, masked);
    }
}
