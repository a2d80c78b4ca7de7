/*
 * Merges the zones of another project directory into the open project. A missing directory, one
 * that is not a project, the open project itself, or one with no item-source files each end the
 * merge with a message. For each source zone, the code finds the destination zone of the same name
 * or creates it. It moves over each element whose images all lie under the source and are new to
 * the destination, copying the image, its properties file and its scene file, and then saves the
 * zone. Finally it refreshes the project and shows a summary for each zone.
 */
package talberen.projectmerge;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageReference;
import com.experitest.image.ItemSource;
import com.experitest.image.ItemSourceIO;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.FileUtils;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.talberen.model.AppSettings;
import com.experitest.utils.Messages;

import talberen.actions.RefreshProjectAction;
import talberen.MessageDialogs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ProjectMerger {

	public static void mergeProject(File source) {
		if (!source.exists()) {
			new MessageDialogs().showMessage(Messages.getString("projectMerge.Dialog.message1", new Object[] {source.getAbsolutePath()}), Messages.getString("projectMerge.Dialog.title1", new Object[] {}));
			return;
		}
		
		if (!AppSettings.getInstance().isProject(source)) {
			new MessageDialogs().showMessage(Messages.getString("projectMerge.Dialog.message2", new Object[] {source.getAbsolutePath()}), Messages.getString("projectMerge.Dialog.title1", new Object[] {}));
			return;
		}
		
		if (source.equals(AppSettings.getInstance().getProject().getDirectory())) {
			new MessageDialogs().showMessage(Messages.getString("projectMerge.Dialog.message3", new Object[] {}), Messages.getString("projectMerge.Dialog.title1", new Object[] {}));
			return;
		}
		
		File[] listFiles = source.listFiles(new ProjectFileFilter());
		
		ArrayList<File> list2 = new ArrayList<File>();
		for (File f : listFiles) {
			if (ItemSource.isItemSource(f))
				list2.add(f);
		}
		
		if (list2.size() == 0) {
			new MessageDialogs().showMessage(Messages.getString("projectMerge.Dialog.message4", new Object[] {source.getAbsolutePath()}), Messages.getString("projectMerge.Dialog.title1", new Object[] {}));
			return;
		}

		
		StringBuffer summary = new StringBuffer();
		summary.append(Messages.getString("projectMerge.Dialog.message5", new Object[] {}));
		
		for (File file : list2) {
			if (!ItemSource.isItemSource(file))
				continue;
			
			String name = ItemSource.readName(file);

			// Files whose zone name cannot be read are skipped without a message.
			if (name == null)
				continue;

			ItemSource sourceItem = ItemSource.load(file, name, null);
			ItemSource destionationItem = ZoneRegistry.getInstance().getItemSource(name);
			if (destionationItem == null) {
				// With no zone of that name in the open project, a new empty zone is made in a
				// project folder named like the source zone's folder, reusing the source
				// properties.
				destionationItem = new ItemSource(new File(
						AppSettings.getInstance().getProject().getDirectory(),
						sourceItem.getDirectory().getName()), sourceItem.getName(),
						new ArrayList<ImageElement>(), sourceItem.getProperties());

			}

			StringBuffer mergedNames = new StringBuffer();
			StringBuffer errorSB = new StringBuffer();
			boolean first = true;
			boolean hasError = false;
			int count = 0;

			boolean firstError = true;
			for (ImageElement e : sourceItem.getElements()) {
				boolean error = false;
				ArrayList<ImageReference> refs = e.getReferences();
				ArrayList<File> origFiles = new ArrayList<File>();
				for (ImageReference ref : refs) {
					origFiles.add(ref.getFile());

					// A plain substring test on absolute paths: an image outside the source
					// directory marks the whole element as skipped.
					if (!ref.getFile().getAbsolutePath().contains(source.getAbsolutePath())) {
						error = true;

						if (!firstError) {
							errorSB.append(", ");
							firstError = false;
							errorSB.append(ref.getFile().getName());
						}
					}

					// An image file name that the destination zone already has also marks the
					// element as skipped.
					if (destionationItem.containsImage(ref.getFile().getName())) {
						error = true;

						if (!firstError) {
							errorSB.append(", ");
							firstError = false;
							errorSB.append(ref.getFile().getName());
						}
					}

				}

				// One failing reference skips the whole element. Only elements with all references
				// clean are added and counted.
				hasError |= error;
				if (!error) {
					destionationItem.getElements().add(e);

					destionationItem.setModified(true);

					for (ImageReference ref : refs) {

						ref.getImageName();
						// Swaps the source prefix for the project directory. Example: source
						// /a/p2, image /a/p2/zone/img.png, project /b/p1 gives /b/p1/zone/img.png.
						String replace = ref.getFile().getAbsolutePath().replace(source.getAbsolutePath(), AppSettings.getInstance().getProject().getDirectory().getAbsolutePath());
						File newFile = new File(replace);
						newFile.getParentFile().mkdirs();
						File oldFile = ref.getFile();

						// The reference is repointed before copying, so the saved zone uses the
						// new location even when the copy fails and is only reported.
						ref.setFile(newFile);
						
						try {
							FileUtils.copyFile(oldFile, ref.getFile());
						} catch (IOException e2) {
							ErrorReporter.getInstance().report(e2);
						}

						String name2 = ref.getFile().getName();
						// Drops the last four characters of the file name, so img.png gives
						// img.properties. It is copied only when present and not already at the
						// target.
						File oldpropFile = new File(oldFile.getParentFile(), name2.substring(0, name2.length() - 4) + ".properties");
						File propFile = new File(newFile.getParentFile(), oldpropFile.getName());
						if (oldpropFile.exists() && !propFile.exists()) {
							try {
								FileUtils.copyFile(oldpropFile, propFile);
							} catch (IOException e2) {
								ErrorReporter.getInstance().report(e2);
							}
						}
						
						String sceneName = ref.getImageName();
						// Scene files live in a scenes folder beside the image's folder, named by
						// the reference's image name. An existing target is kept.
						File oldSceneFile = new File(new File(oldFile.getParentFile().getParentFile(), "scenes"), sceneName);
						File newSceneFile = new File(new File(newFile.getParentFile().getParentFile(), "scenes"), sceneName);
						if (oldSceneFile.exists() && !newSceneFile.exists()) {
							try {
								FileUtils.copyFile(oldSceneFile, newSceneFile);
							} catch (IOException e2) {
								ErrorReporter.getInstance().report(e2);
							}
						}
					}
					

					if (!first)
						mergedNames.append(", ");

					mergedNames.append(e.getName());
					first = false;
					
					count++;
				}

			}
			
			// Saved even when no element was merged.
			ItemSourceIO.save(destionationItem);
			
			// Shown when an element of this zone was skipped.
			if (hasError) {
				new MessageDialogs()
						.showMessage(Messages
								.getString("projectMerge.Dialog.message6", new Object[] {}),
								Messages.getString("projectMerge.Dialog.title3", new Object[] {}));
			}

			// Adds a line such as "zone (2): e1, e2" only for zones that gained elements.
			if (count > 0) {
				summary.append(destionationItem.getName());
				summary.append(" (" + count + "): ");
				summary.append(mergedNames.toString());
				summary.append("\n");
			}

		}
		
		// Refreshes the project so that the merged zones and images appear before the summary is
		// shown.
		RefreshProjectAction.getInstance().actionPerformed(null);
		
		MessageDialogs.showInfoMessage(summary.toString(), Messages.getString("projectMerge.Dialog.title2", new Object[] {}));
	}
	
	

}
