package talberen;

import com.experitest.image.agent.wp.WpPackages;
import com.experitest.utils.Messages;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The file filter class. Accepts directories and .apk, .ipa, .cod and
 * .bundle.zip files, plus the files accepted by {@link WpPackages#isPackageFile}.
 */
class SupportFileFilter extends FileFilter {

	final BrowseButtonListener owner;

	SupportFileFilter(BrowseButtonListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean accept(File file) {
		// Names are lower-cased first, so "APP.APK" matches; directories pass so the user can
		// navigate into them.
		return file.isDirectory()
				|| file.getName().toLowerCase().endsWith(".apk")
				|| file.getName().toLowerCase().endsWith(".ipa")
				|| file.getName().toLowerCase().endsWith(".cod")
				|| WpPackages.isPackageFile(file.getName().toLowerCase())
				|| file.getName().toLowerCase().endsWith(".bundle.zip");
	}

	@Override
	public String getDescription() {
		return Messages.getString("collectSupportData.FileDialog.description1");
	}

}
