/*
 * Background scan that looks for every image element of every registered zone in the current image
 * and passes each best match to an ImageTableModel. It first counts all elements to set the
 * progress range. Then, for each element, it reports progress, honours a stop request from the
 * callback, re-reads the current image and searches its full area.
 */
package talberen;

import com.experitest.image.FoundItem;
import com.experitest.image.ImageElement;
import com.experitest.image.ItemSource;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.ImageModel;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.utils.ProgressCallback;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

class ImageScanThread extends Thread {
	public boolean stop = false;
	private ProgressCallback callback;
	private ImageTableModel consumer;

	public ImageScanThread(ProgressCallback callback, ImageTableModel consumer) {
		this.callback = callback;
		this.consumer = consumer;
	}

	@Override
	public void run() {
		ArrayList<Zone> zones = ZoneRegistry.getInstance().getZones();
		int count = 0;
		for (Zone zone : zones)
			count += zone.getElements().size();
		callback.setRange(0, count);
		int c = 0;
		for (Zone zone : zones)
			for (ImageElement reference : (ArrayList<ImageElement>) (ArrayList) zone.getElements()) {
				// Progress advances before the stop check. Stopping, or finding no current image,
				// ends the scan, and any matches found earlier stay added.
				callback.updateProgress(++c);
				if (callback.isStopRequested())
					return;
				ImageModel model = AppSettings.getInstance().getCurrentImage();
				if (model == null)
					return;
				Rectangle r = new Rectangle(0, 0, model.getImage().getWidth(),
						model.getImage().getHeight());

				FoundItem item = ItemSource.findBest(reference, model.getImage(), 0, r,
						new Point(0, 0), false);
				if (item != null) {
					item.setSource(reference);
					consumer.addImage(item);
				}
			}
	}
}
