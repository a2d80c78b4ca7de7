// Stand-in for the maker's image engine: saves a zone to its folder.
package com.experitest.image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class ItemSourceIO {

	/** Writes the reference images and then "zone.xml" into the zone's folder. */
	public static void save(ItemSource source) {
		File dir = source.getDirectory();
		if (dir == null) {
			throw new IllegalArgumentException("The zone " + source.getName() + " has no folder");
		}
		dir.mkdirs();
		for (ImageElement e : source.getElements()) {
			e.setSource(source);
			for (ImageReference r : e.getReferences()) {
				r.save();
			}
		}
		try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, ItemSource.FILE_NAME)), "UTF-8")) {
			w.write(source.serialize());
		} catch (IOException e) {
			throw new RuntimeException("Cannot save the zone " + source.getName(), e);
		}
		source.setModified(false);
	}
}
