package talberen.app.listener;

/**
 * A change of a model, passed to the views and listeners that follow it. (Created minimal by the
 * core-model work; the app listener work fills it in.)
 */
public class ModelChange {
}
