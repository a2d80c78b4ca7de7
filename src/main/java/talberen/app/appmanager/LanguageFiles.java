/*
 * Extracts an application's language files into a temporary folder, either by downloading them
 * from the configured cloud server or by unpacking or instrumenting the local app per device type.
 * It then copies them into a destination folder and deletes the temporary one. importLanguageFiles
 * asks before overwriting and returns 1, 0 or -1, and LanguageImportWorker runs it in the
 * background; importLanguageFilesFromDirectory returns a map of the copied files. The import, copy
 * and instrument methods are static synchronized, so they share the class lock and one thread
 * imports at a time. Other helpers format sizes, timestamps, icons and version order for the UI.
 */
package talberen.app.appmanager;

import com.experitest.device.DeviceIcons;
import com.experitest.device.DeviceType;
import com.experitest.device.IosAppLocator;
import com.experitest.device.instrumentation.android.InstrumentationUtils;
import com.experitest.device.instrumentation.android.LanguageFileExtractor;
import com.experitest.device.instrumentation.generic.GenericInstrumentation;
import com.experitest.device.instrumentation.ios.IosInstrumentation;
import com.experitest.image.agent.cloud.AgentEvent;
import com.experitest.image.agent.cloud.CloudServerSettingsStore;
import com.experitest.talberen.CloudServerInfo;
import com.experitest.talberen.apps.AppNameUtil;
import com.experitest.talberen.apps.ApplicationRepository;
import com.experitest.talberen.apps.NamedOption;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.UserPreferences;
import com.experitest.talberen.model.FileUtils;
import com.experitest.talberen.model.SettingsKey;
import com.experitest.utils.HttpDownloader;
import com.experitest.utils.Messages;
import com.experitest.utils.TempFiles;

import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;

import java.io.File;
import java.math.RoundingMode;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.log4j.Logger;

/**
 * Helper methods for importing application language files and for
 * formatting application data shown by the UI.
 */
public class LanguageFiles {

	private static Logger log = Logger.getLogger(LanguageFiles.class);

	/**
	 * Rounds up to at most two decimals, because the static block below sets the rounding mode to
	 * CEILING.
	 */
	private static final DecimalFormat df = new DecimalFormat("#.##");
	/**
	 * Two spaces separate the date from the time.
	 */
	private static final SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

	static {
		df.setRoundingMode(RoundingMode.CEILING);
	}

	/**
	 * Import the language files for a specific app into a destination folder.
	 *
	 * @param destFolder
	 *            The destination folder.
	 * @param appName
	 *            The application's name.
	 * @param type
	 *            The device's type.
	 * @return 1 if the files were copied, 0 if not, -1 on failure.
	 */
	public static synchronized int importLanguageFiles(File destFolder, String appName, DeviceType type) {
		// Starts as OK so the copy happens when no duplicates are found; a Yes answer also equals
		// OK_OPTION, while No, Cancel or closing the dialog lead to a return of 0.
		int res = JOptionPane.OK_OPTION;
		File fileFolder = null; //keep the folder that containing the files, to delete it in the end.
		try {
			fileFolder = findApplicationFiles(appName, type);
			boolean duplicatesFound = false;
			duplicatesFound = FileUtils.hasDuplicates(fileFolder, destFolder);
			if (duplicatesFound) {
		        String title = Messages.getString("import.Zone.Dialog.title");
		        String message = Messages.getString("import.Zone.Dialog.message3");
		        res = MessageDialogs.showConfirmDialog(message, title, JOptionPane.YES_NO_CANCEL_OPTION);
			}
			if (!duplicatesFound || res == JOptionPane.OK_OPTION) {
				org.apache.commons.io.FileUtils.copyDirectory(fileFolder, destFolder);
			}
		} catch(Exception e) {
			log.error("Failed to import language files, "+e.getMessage());
			// Any failure, including an app that cannot be found, ends as -1; the temporary folder
			// is still removed in finally.
			return -1;
		} finally {
			//delete the folder...
			if (fileFolder!=null) {
				org.apache.commons.io.FileUtils.deleteQuietly(fileFolder);
			}

		}

		return res==JOptionPane.OK_OPTION ? 1 : 0;
	}

	public static synchronized void importLanguageFilesAsync(final File destFolder, String appName, DeviceType type) {
	    final ProgressDialog progressDialog = new ProgressDialog(ApplicationController.getInstance().getView(), true, true);
	    progressDialog.setTitle(Messages.getString("importLanguageFiles.Dialog.title"));
	    progressDialog.setIndeterminate(true);
	    // Deferred with invokeLater, so making the dialog visible does not hold up starting the
	    // worker in the next line.
	    SwingUtilities.invokeLater(()-> progressDialog.setVisible(true));

		// The worker runs importLanguageFiles off the event thread and disposes this dialog when
		// it finishes.
		new LanguageImportWorker(destFolder, appName, type, progressDialog).execute();
	}


	private static File findApplicationFiles(String appName, DeviceType type) {
		NamedOption sp = null;
		// Cloud application
		if (appName.startsWith("cloud:")) {
			for (NamedOption spTmp : (List<NamedOption>) (List) ApplicationRepository.getInstance().getApplications(type)) {
				if (spTmp.isCloudApp()) {
					if (spTmp.getAppName().equals(appName)) {
						sp = spTmp;
						break;
					}

				}
			}
			return fetchCloudLanguageFiles(sp, type);
		}
		//from local files
		for (NamedOption spTmp : (List<NamedOption>) (List) ApplicationRepository.getInstance().getApplications(type)) {
			if (spTmp.toString().equals(appName)) {
				sp = spTmp;
				break;
			}
		}
		return instrumentApplication(sp, type);
	}



	/**
	 * Downloads the application's language files from the cloud server into a temporary location.
	 *
	 * @return the downloaded files, or null if no cloud server is configured
	 */
	private static File fetchCloudLanguageFiles(final NamedOption sp, DeviceType type) {
		String cloudServerDetails = new CloudServerSettingsStore().getCloudServerInfo();
		CloudServerInfo serverInfo = new CloudServerInfo(cloudServerDetails);
		if (cloudServerDetails == null) {
			return null;
		}

		AgentEvent agent = AgentEvent.connect(serverInfo);
		File tempFile = null;
		try {
			// A fresh temp folder, named by the current nanoTime, receives the download; it is
			// returned to the caller, who deletes it.
			tempFile = TempFiles.getInstance().createTempFolder("temp", Long.toString(System.nanoTime()), null);
			String fileId = agent.getLanguageFileId(sp, type);
			// The URL uses https when the server info is secure and http otherwise, followed by
			// host, port and the langfile API path ending in the id obtained from the agent.
			String url = (serverInfo.isSecure() ? "https://" : "http://") + serverInfo.getHost() + ":"
					+ serverInfo.getPort() + "/api/v2/configuration/langfile/"+fileId;

			HttpDownloader.download(new URL(url), tempFile.getAbsolutePath(), serverInfo, sp);
    	} catch (Exception e) {
    	    if(tempFile != null) {
    	    	org.apache.commons.io.FileUtils.deleteQuietly(tempFile);
    	    }
    	    throw new RuntimeException(e.getMessage());
        } finally {
        	if (agent != null) {
        		agent.close();
        	}
        }
		return tempFile;
	}

	private static synchronized File instrumentApplication(NamedOption sp, DeviceType type) {
		File zipFileContentFolder = null;
		File langFolder = null;
		File android_dir = null;
		File instrumentFile = null;
		boolean isZonesEnabled =false;
		UserPreferences settings = UserPreferences.getInstance();
		// The ZONES user preference is passed to the iOS and Android extractors.
		isZonesEnabled = settings.isEnabled(SettingsKey.ZONES);

		try {
			if (sp == null) {
				// A missing app becomes, like every other failure here, a RuntimeException with
				// the message.
				throw new Exception("Cannot find the application");
			}
			langFolder = TempFiles.getInstance().createTempFolder("temp", Long.toString(System.nanoTime()),
					null);
			// iOS and iOS simulator apps are unzipped from their archive file and the app is
			// located inside; Android apps are instrumented first; generic apps are unzipped from
			// their file. Any other type returns the empty temp folder.
			if ((type == DeviceType.IOS)
					|| (type == DeviceType.IOS_SIMULATOR)) {
				zipFileContentFolder = TempFiles.getInstance().createTempFolder("temp", Long.toString(System.nanoTime()), null);
				FileUtils.unzip(sp.getArchiveFile(), zipFileContentFolder, true);
				instrumentFile = IosAppLocator.findApp(zipFileContentFolder);
				IosInstrumentation.extractLanguageFiles(instrumentFile, langFolder, isZonesEnabled);
			} else{		
				if (type == DeviceType.ANDROID) {
					instrumentFile = InstrumentationUtils.instrument(sp.getFile(), true, false, false, true);
					LanguageFileExtractor.extract(instrumentFile, langFolder, isZonesEnabled);
				}else if(type == DeviceType.GENERIC){
					android_dir = TempFiles.getInstance().createTempFolder("temp", Long.toString(System.nanoTime()), null);
					FileUtils.unzip(sp.getFile(), android_dir, true);
					GenericInstrumentation.extractLanguageFiles(android_dir,langFolder);	
					
				}
			}
			// langFolder is the only temp output kept, and the caller owns and deletes it; finally
			// removes every intermediate file and folder.
			return langFolder;
		} catch (Exception e) {
			if(langFolder != null) {
				org.apache.commons.io.FileUtils.deleteQuietly(langFolder);
			}
			throw new RuntimeException(e.getMessage());
		} finally {
			if(zipFileContentFolder != null){
				org.apache.commons.io.FileUtils.deleteQuietly(zipFileContentFolder);
			}
			if(instrumentFile != null){
				org.apache.commons.io.FileUtils.deleteQuietly(instrumentFile);
			}
			if(android_dir != null) {
				org.apache.commons.io.FileUtils.deleteQuietly(android_dir);
			}
		}
	}

	/**
	 * Copies the language files of an application into the destination folder.
	 *
	 * @param destFolder
	 *            A folder to copy the language files to
	 * @param appName
	 *            The application's name
	 * @param remote
	 *            The device's type
	 * @param overwrite If true, overwrite existing files in the destination folder
	 * @return A map from each language file's name without extension to its path in the destination folder
	 */
	private static synchronized Map<String, String> copyLanguageFiles(File destFolder, String appName,
			DeviceType remote, boolean overwrite) {
		Map<String, String> langFilesList = new HashMap<String, String>();
		File fileFolder = null;
		try {
			fileFolder = findApplicationFiles(appName, remote);
			boolean duplicatesFound = false;
			// Without overwrite, any file already present in destFolder aborts the copy with an
			// exception; with overwrite the check is skipped.
			if (!overwrite) {
				duplicatesFound = FileUtils.hasDuplicates(fileFolder, destFolder);
				if (duplicatesFound) {
					throw new RuntimeException("Cannot overwrite an existing language files");
				}
			}
			if (!duplicatesFound || overwrite) {
				org.apache.commons.io.FileUtils.copyDirectory(fileFolder, destFolder);
				// Only the top-level entries of the extracted folder are mapped, keyed by name
				// without extension, so en.strings becomes the key en pointing at en.strings
				// inside destFolder.
				File[] tmpList = fileFolder.listFiles();
				if(tmpList != null) {
					for(File file : tmpList) {
						langFilesList.put(FilenameUtils.removeExtension(file.getName()), destFolder.getAbsolutePath()+File.separatorChar+file.getName());
					}
				}
			}
		} catch(Exception e) {
			log.error("Failed to import language files, "+e.getMessage());
			// Errors are logged and rethrown with their message; the extracted folder is deleted
			// either way.
			throw new RuntimeException(e.getMessage());
		} finally {
			//delete the folder...
			if (fileFolder!=null) {
				org.apache.commons.io.FileUtils.deleteQuietly(fileFolder);
			}
		}
		return langFilesList;
	}

	/**
	 * Import the language files for a specific app into a destination folder.
	 *
	 * @param destFolderStr
	 *            The path of the destination folder.
	 * @param appName
	 *            The application's name.
	 * @param overwrite
	 *            If true, overwrite existing files in the destination folder.
	 * @return A map from each language file's name without extension to its path in the destination folder.
	 */
	public static synchronized Map<String, String> importLanguageFilesFromDirectory(String destFolderStr, String appName, boolean overwrite) {
		// Both checks run before throwing so one exception can report both problems, as in Cannot
		// find the application and the directory path is invalid.
		RuntimeException exception = null;
		NamedOption sp  = ApplicationRepository.getInstance().findApplication(appName);
		if (sp == null) {
			exception = new RuntimeException("Cannot find the application");
		}

		File destFolder = new File(destFolderStr);
		if(!destFolder.isDirectory() || !destFolder.exists()) {
			String messagePrefix = exception == null ? "Invalid directory path" : exception.getMessage()+" and the directory path is invalid";
			exception = new RuntimeException(messagePrefix);
		}
		if(exception != null) {
			throw exception;
		}

		// Delegates with the repository entry's toString and its own device type, so the caller
		// need not know the type.
		return copyLanguageFiles(destFolder, sp.toString(), sp.getDeviceType(), overwrite);
	}

	/**
	 * Chrome and Safari get the browser icon for their device type; other apps get an icon chosen
	 * by device type, cloud and installed flags and icon name.
	 */
	public static ImageIcon getAppIcon(NamedOption application) {
		if (isBrowserApp(application)) {
			return talberen.app.imaging.IconHelper.loadDefaultIcon(DeviceIcons.getBrowserIcon(application.getDeviceType()));
		} else {
			return talberen.app.imaging.IconHelper.loadDefaultIcon(DeviceIcons.getAppIcon(application.getDeviceType(),
					application.isCloudApp(), application.isInstalled(), false, application.getIconName()));
		}
	}

	private static boolean isBrowserApp(NamedOption application) {
		return application.getName().equals("Chrome") || application.getName().equals("Safari");
	}

	public static String getAbsolutePath() {
		// Returns the folder holding the settings file, not the file itself.
		File file = AppSettings.getInstance().getStore().getSettingsFile();
		return file.getParentFile().getAbsolutePath();
	}

	public static String formatTimestamp(Long date) {
		// Milliseconds since the epoch, shown in the default time zone through df2.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date);
		Date convertedDate = calendar.getTime();
		return df2.format(convertedDate);
	}

	/**
	 * Changes unit once the value reaches 1000 and divides by 1024: 1500 gives 1.4648..., rounded
	 * up to 1.47 KB; 2,000,000 gives 1953.125 KB, then 1.9073..., rounded up to 1.91 MB. Values
	 * below 1000 stay in Bytes, and MB is the largest unit.
	 */
	public static String formatSize(double sizeInBytes) {
		String result = "Bytes";
		double bytesInKB = Math.pow(10, 3);
		if (sizeInBytes >= bytesInKB) {
			sizeInBytes = sizeInBytes / Math.pow(2, 10);
			result = "KB";
		}
		if (sizeInBytes >= bytesInKB) {
			sizeInBytes = sizeInBytes / Math.pow(2, 10);
			result = "MB";
		}
		return df.format(sizeInBytes) + " " + result;
	}

	public static int compareAppNames(NamedOption app1, NamedOption app2) {
		return AppNameUtil.getDisplayName(app1).compareToIgnoreCase(AppNameUtil.getDisplayName(app2));
	}

	/**
	 * Splits on dots and compares segment by segment up to the shorter length, returning the first
	 * non-zero difference; if all shared segments match, the longer version is greater. For 1.2 vs
	 * 1.10 this gives 2 - 10 = -8; for 1.2 vs 1.2.0 it gives 2 - 3 = -1. Any exception yields 0.
	 */
	public static int compareVersions(Object version1, Object version2) {
		try {
	        String v1str = versionToString(version1);
	        String v2str = versionToString(version2);
	        String[] v1 = v1str.split("\\.");
	        String[] v2 = v2str.split("\\.");

	        //Find the common index that is available to both arrays
	        int idxCommon = Math.min(v1.length , v2.length);
	        int res = IntStream.iterate(0, i -> i + 1).limit(idxCommon)
	          .map(i -> compareVersion(v1[i], v2[i]))
	          .filter(i -> i != 0).findFirst().orElse(0);
	        return res != 0 ? res : v1.length - v2.length;
	    }  catch(Exception e) {
	    	return 0;
	    }
	}

	/**
	 * A non-String is taken to be a DefaultCellEditor, whose trimmed editor value is used; a
	 * String is used untrimmed.
	 */
	private static String versionToString(Object version) {
		if (String.class.isInstance(version)) {
			return (String)version;
		}
		return ((String)((DefaultCellEditor)version).getCellEditorValue()).trim();
	}

	//compare in the same element. (between "2" and "3" for example. NOT between "3" and "3.2")
	private static int compareVersion(String v1, String v2) {
		// Numeric segments compare by value and anything else case-insensitively as text, so 2 vs
		// 10 is negative and beta vs Alpha positive.
		if(NumberUtils.isNumber(v1) && NumberUtils.isNumber(v2)) {
			return Integer.parseInt(v1) - Integer.parseInt(v2);
		}
		return v1.compareToIgnoreCase(v2);
	}

	public static boolean isPlaceholderApp(NamedOption application) {
		// Null-safe check for the no.app name.
		return application != null && application.getName() != null && application.getName().equals("no.app");
	}
}
