package talberen;

/**
 * Kept by the application once it has been launched.
 */
final class AppStateHolder {
}
