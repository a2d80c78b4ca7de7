/*
 * Turns a NamedOption into an AppInfo and opens an AppInfoDialog for it. The constructor builds
 * the info, then builds the dialog from it, then schedules the dialog to show. buildInfo copies
 * each optional app value and appends the matching AppProperty only when that value is present.
 * The resulting property list decides which rows the dialog's table shows and in what order.
 */
package talberen.app.info;

import com.experitest.device.OsTypes;
import com.experitest.talberen.apps.NamedOption;
import com.experitest.talberen.apps.AppNameUtil;

import talberen.app.appmanager.LanguageFiles;
import talberen.audio.AudioSettings;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class AppInfoController {
  private static final Logger log = Logger.getLogger(AudioSettings.class);
  private AppInfoDialog dialog;
  private AppInfo info;

  public AppInfoController(NamedOption app) {
    // If building the info or the dialog throws any exception, only its message is logged as a
    // warning and no dialog is shown.
    try {
       info = buildInfo(app);
       dialog = new AppInfoDialog(info);
       show();
    }
    catch (Exception e){
      log.warn(e.getMessage());
    }
  }

  private AppInfo buildInfo(NamedOption app){
    var appName = AppNameUtil.getDisplayName(app);
    // A null version shows as Unknown.
    var version = app.getVersion() != null ? app.getVersion() : "Unknown";
    var osType = OsTypes.toName(app.getPlatform());
    var icon = LanguageFiles.getAppIcon(app);
    var appInfo = new AppInfo(appName, version, osType, icon);
    // The list starts with OS and VERSION, then gains ACTIVITY, SIZE, UPLOAD, CAMERA and NOTES in
    // that order. NOTES, when present, is always last, and the dialog's row-height step relies on
    // that.
    var properties = createDefaultProperties();

    if(app.getMainActivity() != null) {
      appInfo.setActivity(app.getMainActivity());
      properties.add(AppProperty.ACTIVITY);
    }
    // -1 marks an absent size or upload time; any other value is formatted to text.
    if(app.getSize() != -1) {
      appInfo.setSize(LanguageFiles.formatSize(app.getSize()));
      properties.add(AppProperty.SIZE);
    }
    if(app.getUploadTime() != -1) {
      appInfo.setUpload(LanguageFiles.formatTimestamp(app.getUploadTime()));
      properties.add(AppProperty.UPLOAD);
    }
    if (app.getCameraSupport() != null){
      // The Boolean becomes the text true or false.
      appInfo.setCamera(Boolean.toString(app.getCameraSupport()));
      properties.add(AppProperty.CAMERA);
    }
    if (app.getNotes() != null){
      appInfo.setNotes(app.getNotes());
      properties.add(AppProperty.NOTES);
    }

    appInfo.setProperties(properties);
    return appInfo;
  }

  private List<AppProperty> createDefaultProperties() {
    var properties = new ArrayList<AppProperty>();
    properties.add(AppProperty.OS);
    properties.add(AppProperty.VERSION);
    return properties;
  }

  public void show() {
    // invokeLater makes the dialog visible on the event dispatch thread, after the constructor has
    // returned.
    SwingUtilities.invokeLater( () -> this.dialog.setVisible(true));
  }
}
