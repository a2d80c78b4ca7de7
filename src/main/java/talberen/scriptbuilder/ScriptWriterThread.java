/*
 * Background thread that takes generated C# and Java code from ShowCodeAction's two shared slots.
 * Each slot's text goes to its own fixed Untitled file in the scenarios folder under the working
 * directory. Each cycle takes whatever text is pending and sets the slot back to null, so a given
 * text is written at most once. A file is written only when the license includes that language's
 * export feature.
 */
package talberen.scriptbuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import com.experitest.talberen.model.AppSettings;
import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;

class ScriptWriterThread extends Thread {
  final ShowCodeAction showCodeAction;

  ScriptWriterThread(ShowCodeAction showCodeAction, String name) {
    super(name);
    this.showCodeAction = showCodeAction;
  }

  // Every ten seconds writes pending generated code to the scenarios folder.
  @Override
  public void run() {
    // The loop never exits; an interrupt only cuts the current sleep short and is printed.
    for (;;) {
      String csharpCode = this.showCodeAction.csharpCode.getAndSet(null);
      String javaCode = this.showCodeAction.javaCode.getAndSet(null);
      if (csharpCode != null) {
        // FileWriter truncates the file, so each write replaces the previous content entirely.
        File scriptFile = new File(new File(AppSettings.getInstance().getStore().getWorkingDirectory(), "scenarios"), "Untitled.cs");
        // Creates the scenarios folder if it is missing; the result is ignored, so a failure shows
        // up as an IOException from the writer.
        scriptFile.getParentFile().mkdirs();
        // Without the CSHARP_EXPORT feature the text is dropped, since the slot was already cleared.
        if (LicenseManager.getInstance().getFeatures().contains(LicenseFeature.CSHARP_EXPORT)) {
          try {
            FileWriter writer = new FileWriter(scriptFile);
            writer.write(csharpCode);
            writer.flush();
            writer.close();
          } catch (IOException e) {
            // A failed write is only printed; the text has already been taken from its slot and is
            // not retried.
            e.printStackTrace();
          }
        }
      }
      if (javaCode != null) {
        // Same flow for Java, into Untitled.java in the same folder.
        File scriptFile = new File(new File(AppSettings.getInstance().getStore().getWorkingDirectory(), "scenarios"), "Untitled.java");
        scriptFile.getParentFile().mkdirs();
        // Without the JAVA_EXPORT feature the text is dropped in the same way.
        if (LicenseManager.getInstance().getFeatures().contains(LicenseFeature.JAVA_EXPORT)) {
          try {
            FileWriter writer = new FileWriter(scriptFile);
            writer.write(javaCode);
            writer.flush();
            writer.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      try {
        // Ten-second pause between cycles; text set in the meantime waits for the next pass.
        Thread.sleep(10000L);
      } catch (InterruptedException e) {
        e.printStackTrace();

      }

    }
  }
}
