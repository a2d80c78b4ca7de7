package talberen.panels;

/**
 * Where the device actions of {@link RemoteDevicesPanel} are shown: the context menu or the toolbar.
 */
enum ActionArea {
    MENU_ACTIONS_ITEM,
    /**
     * The toolbar above the device table.
     */
    TOOLBAR_BUTTONS
}
