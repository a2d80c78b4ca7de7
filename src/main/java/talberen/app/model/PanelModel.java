package talberen.app.model;

/**
 * A plain group of editors stacked one above the other.
 */
public class PanelModel extends PropertyGroup {
}
