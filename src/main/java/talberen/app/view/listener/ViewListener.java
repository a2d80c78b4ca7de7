package talberen.app.view.listener;

/**
 * Callback that performs an action of the device view.
 */
public interface ViewListener {

  /**
   * Runs the action.
   */
  void perform();
}
