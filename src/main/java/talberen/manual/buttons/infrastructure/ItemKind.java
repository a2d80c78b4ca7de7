package talberen.manual.buttons.infrastructure;

/**
 * The kind of an entry of a popup menu, which picks its border and look.
 */
enum ItemKind {
    /** The menu title, shown above the items; it does not highlight on hover. */
    TITLE,
    /** An action below the items, such as choosing or uploading a file. */
    LIST_ACTION,
    /** An entry that can't be used; it shows an icon and its tooltip. */
    DISABLE,
    /** Shown when the list has no items. */
    EMPTY
}
