/*
 * Receives scene-model events and passes them on to the frame's objects dialog whenever that
 * dialog exists. It also updates the main frame: the model-updated callback, the scene index and
 * count fields, the zoom buttons and the zoom check icons. The main view is repainted only after
 * attach has supplied it. canPerform lets the objects dialog veto an operation, and setTestName
 * retitles the first tab.
 */
package talberen.app.mainwindow;

import com.experitest.image.ImageElement;
import com.experitest.talberen.model.SceneManager;
import com.experitest.talberen.model.SceneModelListener;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoomState;
import com.experitest.utils.ChangeInfo;
import com.experitest.utils.Messages;

import talberen.ScenePanel;

public class ModelListener implements SceneModelListener {
  final MainFrame frame;
  /**
   * Null until attach is called; repaints are skipped until then.
   */
  private ScenePanel view;

  ModelListener(MainFrame _frame) {
    this.frame = _frame;
  }

  /**
   * The main view is repainted on every table and zoom change from now on.
   */
  public void attach(ScenePanel view) {
    this.view = view;
  }

  @Override
  public void onTableChanged(SceneManager pic) {
    if (this.frame.objectsDialog != null) {
      this.frame.objectsDialog.onTableChanged(pic);
    }

    this.frame.onModelUpdated(pic);
    if (this.view != null) {
      this.view.repaint();
    }
  }

  @Override
  public void refreshZoom(ZoomState state) {
    if (this.view != null) {
      this.view.repaint();
    }
    // The index is shown 1-based: current index 0 displays 1.
    this.frame.sceneIndexField.setText(SceneManager.getInstance().getCurrentIndex() + 1 + "");
    // The index field is disabled when there are no scenes.
    this.frame.sceneIndexField.setEnabled(SceneManager.getInstance().getSceneCount() != 0);
    this.frame.sceneCountLabel.setText(SceneManager.getInstance().getSceneCount() + "");
    // Zoom buttons and check icons are updated only while the objects dialog exists.
    if (this.frame.objectsDialog != null) {
      this.frame.objectsDialog.refreshZoom(state);
      boolean isZoomAvailable = SceneManager.getInstance().getSceneCount() != 0;
      this.frame.zoom1x1Button.setEnabled(isZoomAvailable);
      this.frame.zoom1x2Button.setEnabled(isZoomAvailable);
      this.frame.zoom1x4Button.setEnabled(isZoomAvailable);
      this.frame.zoomToFitButton.setEnabled(isZoomAvailable);
      // A null state is shown as 1x.
      if (state == null) {
        this.frame.zoom1xLabel.setIcon(this.frame.checkboxSelectedIcon);
        this.frame.zoom2xLabel.setIcon(null);
        this.frame.zoom4xLabel.setIcon(null);
      } else {
        // The factor is truncated to int: 2.5 marks 2x, and 3 matches no case and leaves the icons
        // as they were.
        switch ((int) state.getZoomFactor()) {
          case 1:
            this.frame.zoom1xLabel.setIcon(this.frame.checkboxSelectedIcon);
            this.frame.zoom2xLabel.setIcon(null);
            this.frame.zoom4xLabel.setIcon(null);
            break;
          case 2:
            this.frame.zoom1xLabel.setIcon(null);
            this.frame.zoom2xLabel.setIcon(this.frame.checkboxSelectedIcon);
            this.frame.zoom4xLabel.setIcon(null);
            break;
          case 4:
            this.frame.zoom1xLabel.setIcon(null);
            this.frame.zoom2xLabel.setIcon(null);
            this.frame.zoom4xLabel.setIcon(this.frame.checkboxSelectedIcon);
        }
      }
    }

  }

  @Override
  public void onItemAdded(Zone zone) {
    if (this.frame.objectsDialog != null) {
      this.frame.objectsDialog.onItemAdded(zone);
    }

  }

  @Override
  public void onItemRemoved(Zone zone) {
    if (this.frame.objectsDialog != null) {
      this.frame.objectsDialog.onItemRemoved(zone);
    }

  }

  /**
   * Forwards the selected elements only; the main view is not repainted here.
   */
  public void onElementsSelected(ImageElement[] images) {
    if (this.frame.objectsDialog != null) {
      this.frame.objectsDialog.onElementsSelected(images);
    }

  }

  @Override
  public void refresh() {
    //empty
  }

  @Override
  public boolean canPerform(boolean forceful) {
    // Without an objects dialog the operation is always allowed; otherwise that dialog decides.
    return this.frame.objectsDialog == null ? true : this.frame.objectsDialog.canPerform(forceful);
  }

  public void setTestName(String name) {
    if (this.frame.objectsDialog != null) {
      this.frame.objectsDialog.setTestName(name);
    }

    // The first tab's title becomes the localized prefix followed by the name.
    this.frame.testDebugTabs.setTitleAt(0, Messages.getString("testTab.prefix") + name);
  }
}
