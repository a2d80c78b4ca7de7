/*
 * Runnable that sets the frame title from the product flags and, when available, the scene model's
 * project.
 */
package talberen.app.mainwindow;

import com.experitest.talberen.model.SceneManager;
import com.experitest.config.ExperitestFlags;

import talberen.app.controller.ApplicationController;

class TitleUpdater implements Runnable {
  final SceneManager report;
  final MainFrame frame;

  TitleUpdater(MainFrame _frame, SceneManager _model) {
    this.frame = _frame;
    this.report = _model;
  }

  @Override
  public void run() {
    // Embedded mode always uses the product name, edition, a space and the version. Otherwise a
    // fixed title from the application controller wins. Otherwise, with no model or no project,
    // the same product title is used. In every remaining case, " - " and the project name are
    // appended to it.
    if (ExperitestFlags.embeddedMode) {
      this.frame.setTitle(ExperitestFlags.pname + ExperitestFlags.getEdition() + " " + ExperitestFlags.getVersion());
    } else if (ApplicationController.getInstance().getFixTitle() != null) {
      this.frame.setTitle(ApplicationController.getInstance().getFixTitle());
    } else if (this.report == null || this.report.getProject() == null) {
      this.frame.setTitle(ExperitestFlags.pname + ExperitestFlags.getEdition() + " " + ExperitestFlags.getVersion());
    } else {
      this.frame.setTitle(ExperitestFlags.pname + ExperitestFlags.getEdition() + " " + ExperitestFlags.getVersion() + " - " + this.report.getProject().getName());
    }

  }
}
