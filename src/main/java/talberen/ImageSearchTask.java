/*
 * Background application task that searches one zone of the current scene image for the given
 * image references and shows the matches on the frame's canvas. It also acts as the
 * ProgressCallback handed to ItemSource.findAll, turning progress into status-bar messages and
 * answering stop requests from the public stop flag. The owning panel's DeployCallback listeners
 * are told when the search starts and, from the finally block, when it ends, however it exits. The
 * zone and images are cleared at the end, so an instance serves one run.
 */
package talberen;

import talberen.app.controller.ApplicationController;

import com.experitest.image.FoundItem;
import com.experitest.image.ImageReference;
import com.experitest.image.ItemSource;
import com.experitest.talberen.model.ImageModel;
import com.experitest.talberen.model.SceneManager;
import com.experitest.talberen.model.Zone;
import com.experitest.utils.Messages;
import com.experitest.utils.ProgressCallback;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import org.jdesktop.application.Task;

class ImageSearchTask extends Task implements ProgressCallback
{

	public boolean stop = false;
	private Zone zone;
	private ImageReference[] images;
	final ScenePanel owner;

	@Override
	public boolean isStopRequested()
	{
		return stop;
	}

	@Override
	public void setRange(int min, int max)
	{
		// Stored for updateProgress; a range narrower than ten yields a zero step and no progress
		// messages.
		this.max = max;
		this.min = min;
	}

	public ImageSearchTask(ScenePanel owner, Zone zone, ImageReference... images)
	{
		super(TalbeRenApp.getApp());
		this.owner = owner;
		this.zone = zone;
		this.images = images;
	}

	@Override
	protected Object doInBackground()
	{
		for (DeployCallback l : owner.listeners)
		{
			l.notifyDeployStarted();
		}
		try
		{
			setMessage(Messages.getString("scenesPanel.ScanningMessage.text"));
			ApplicationController.getInstance().getFrame().setStatusMessage(Messages.getString("scenesPanel.WorkingMessage.text2"));
			setProgress(0, 0, 1);
			// Nothing to search, so the status is cleared and the task returns early; listeners
			// still get notifyDeployFinished from finally.
			if (zone == null || images == null || images.length == 0 || images[0] == null)
			{
				ApplicationController.getInstance().getFrame().setStatusMessage("");
				return null;
			}
			System.out.println("Launch search task for: ");

			Rectangle rec = zone.getBounds();
			System.out.println("Search in zone: " + zone.getName() + " rec: " + rec);
			Point lastHitPoint = new Point(0, 0);
			if (owner.sourceImage != null)
			{
				owner.sceneListener.onReset(owner.sourceImage, new Rectangle(0, 0, owner.sourceImage.getWidth(), owner.sourceImage.getHeight()));
			}
			ImageModel model = SceneManager.getInstance().getCurrent();
			if (model == null || model.getImage() == null)
			{
				ApplicationController.getInstance().getFrame().setStatusMessage("");
				return null;
			}
			Rectangle r = null;
			// With no zone bounds the whole image is searched; otherwise the zone rectangle is
			// used, shifted by lastHitPoint, which stays at (0,0) here.
			if (rec == null)
			{
				r = new Rectangle(0, 0, model.getImage().getWidth(), model.getImage().getHeight());
			}
			else
			{
				r = new Rectangle(rec.x + lastHitPoint.x, rec.y + lastHitPoint.y, rec.width, rec.height);
			}
			ArrayList<FoundItem> founds = ItemSource.findAll(model.getImage(), r, new Point(0, 0), this, images);
			// A stop during findAll discards any results and only clears the status.
			if (stop)
			{
				ApplicationController.getInstance().getFrame().setStatusMessage("");
				return null;
			}
			if (founds.size() == 0)
			{
				ApplicationController.getInstance().getFrame().setStatusMessage(Messages.getString("scenesPanel.NotFoundMessage.text"));
			}
			else if (founds.size() == 1)
			{
				ApplicationController.getInstance().getFrame().setStatusMessage(Messages.getString("scenesPanel.FoundOnceMessage.text"));
			}
			else
			{
				ApplicationController.getInstance().getFrame().setStatusMessage(Messages.getString("scenesPanel.FoundNtimesMessage.text", founds.size()));
			}
			System.out.println("Founds obj: " + images[0].getName() + " " + founds.size() + " times");
			// Every match is tagged with the first reference, even when several references were
			// searched.
			for (FoundItem item : founds)
			{
				item.setSource(images[0]);
			}
			ApplicationController.getInstance().getFrame().canvasPanel.showResults(founds);
			setMessage(Messages.getString("scenesPanel.DoneMessage.text"));
			return null;
		}
		finally
		{
			for (DeployCallback l : owner.listeners)
			{
				l.notifyDeployFinished();
			}
			// Cleared in finally, so running this instance again stops at the early-return check.
			images = null;
			zone = null;
		}
	}

	int min = 0;
	int max = 0;

	@Override
	public void updateProgress(final int cur)
	{
		if (max == 0)
		{
			return;
		}
		final int limit = max;
		if (cur == 0)
		{
			return;
		}
		// the status line is refreshed at every tenth of the range
		final int step = (limit - min) / 10;
		if (step == 0)
		{
			return;
		}
		// Example: min 0 and max 250 give step 25, and cur 50 passes 50 % 25 == 0, so 2 goes to
		// the message. cur is not shifted by min.
		if (cur % step == 0)
		{
			final int percent = cur / step;
			ApplicationController.getInstance().getFrame().setStatusMessage((Messages.getString("scenesPanel.WorkingMessage.text1", percent)));
		}
	}

	/**
	 * Ignores both arguments and answers from the stop flag.
	 */
	public boolean shouldStop(int count, String file)
	{
		return isStopRequested();
	}

	@Override
	public void dispose()
	{
	}
}
