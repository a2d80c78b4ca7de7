package talberen.app.listener;

/**
 * A change of a model, passed to the views and listeners that follow it.
 */
public class ModelChange {
}
