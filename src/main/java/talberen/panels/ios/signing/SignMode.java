package talberen.panels.ios.signing;

/**
 * How an app is signed: with the default configuration or with a chosen provisioning profile.
 */
enum SignMode {
    /**
     * CUSTOM is the mode that uses a chosen provisioning profile.
     */
    DEFAULT,
    CUSTOM
}
