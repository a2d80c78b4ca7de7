/*
 * Names the seven dialog kinds that can be requested, including confirm, input, option, message,
 * icon and password variants.
 */
package talberen;

/**
 * Enumerates supported dialogs to show
 */
enum DialogType {
    SHOW_CONFIRM_DIALOG,
    SHOW_INPUT_DIALOG,
    SHOW_OPTION_DIALOG,
    SHOW_MESSAGE_DIALOG,
    SHOW_INPUT_DIALOG_WITH_OPTIONS,
    SHOW_MESSAGE_DIALOG_WITH_ICON,
    SHOW_PASSWORD_INPUT_DIALOG;
}
