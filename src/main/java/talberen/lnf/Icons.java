package talberen.lnf;

/**
 * Base of the look-and-feel icon sets.
 */
public abstract class Icons {
}
