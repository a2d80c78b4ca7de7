/*
 * A rectangular selection drawn with the mouse over a zoomed, offset panel, which can then be
 * moved or resized by its corner handles. Points arrive in panel coordinates and are stored in
 * local units through toLocal, using origin and zoomFactor; toScreen maps them back for hit
 * testing and painting. beginPress picks a WindowState, dragTo updates the corners for that state,
 * finishDraw settles it, and hover drives the cursor and the handle display. Call setOrigin before
 * passing in any point and setMaxDelta before drawing, since both start unset.
 */
package talberen;

import com.experitest.talberen.model.UserPreferences;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SelectionTool
{
	private Point startPoint;

	private Point endPoint;
	private Point lastPoint;
	/**
	 * Panel position of local (0,0). It stays null until setOrigin, and every coordinate
	 * conversion dereferences it.
	 */
	private Point origin;
	/**
	 * Largest width and height in local units. They stay zero until setMaxDelta, and at zero every
	 * new rectangle is clamped to a point that finishDraw then hides.
	 */
	private int maxDeltaX;
	private int maxDeltaY;
	private final int handleSize = 4;

	JPanel panel;
	boolean drawing = false;
	Cursor currentCursor;
	boolean handleHover = false;

	double zoomFactor;
	Color selectColor = Color.black;

	WindowState state = null;

	public SelectionTool(JPanel panel)
	{
		origin = null;
		currentCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		try
		{
			// Optional "r,g,b" preference. A missing value or the wrong number of parts keeps
			// black. A non-number or out-of-range component throws, and the exception is
			// swallowed, which also keeps black.
			String variant = UserPreferences.getInstance().getValue("select.color");
			if (variant != null)
			{
				String vals[] = variant.split(",");
				if (vals.length == 3)
				{
					selectColor = new Color(Integer.parseInt(vals[0]), Integer.parseInt(vals[1]), Integer.parseInt(vals[2]));
				}
			}
		}
		catch (Exception e)
		{

		}
		// reset runs before panel is assigned, so the constructor queues no cursor update.
		reset();
		this.panel = panel;
	}

	/**
	 * Clears the rectangle and the hover state and sets zoom back to 1.0; origin, the size limits
	 * and the colour are kept.
	 */
	public void reset()
	{
		startPoint = null;
		endPoint = null;
		lastPoint = null;

		handleHover = false;
		drawing = false;
		zoomFactor = 1.0;
		state = WindowState.NOT_SHOWN;
		updateCursor();
	}

	public void updateCursor()
	{
		if (null != panel)
		{
			// Deferred to the event thread.
			SwingUtilities.invokeLater(new CursorResetRunnable(this));
		}
	}

	public void setOrigin(Point p)
	{
		origin = p;
	}

	public void setZoomFactor(double factor)
	{
		this.zoomFactor = factor;
	}

	public void setMaxDelta(int x, int y)
	{
		maxDeltaX = x;
		maxDeltaY = y;
	}

	/**
	 * Keeps the end within maxDelta of the start on each axis, in either direction. Example: start
	 * (10,10), end (200,5) and limits of 100 make the end (110,5).
	 */
	void clampToMax()
	{
		if (endPoint.x - startPoint.x > maxDeltaX)
			endPoint.x = startPoint.x + maxDeltaX;

		if (endPoint.y - startPoint.y > maxDeltaY)
			endPoint.y = startPoint.y + maxDeltaY;

		if (endPoint.x - startPoint.x < -maxDeltaX)
			endPoint.x = startPoint.x - maxDeltaX;

		if (endPoint.y - startPoint.y < -maxDeltaY)
			endPoint.y = startPoint.y - maxDeltaY;
	}

	/**
	 * Moves only the grabbed corner, keeping each side between 1 and maxDelta local units, and
	 * assumes start is the top-left corner, as finishDraw leaves it. Example: for the upper-left
	 * corner with start.x 50, end.x 100, maxDeltaX 80 and deltaX -40, the new start.x of 10 is
	 * raised to 20.
	 */
	void resize(final int deltaX, final int deltaY)
	{
		switch (state)
		{
			case RESIZE_UPPER_LEFT:
				startPoint.x = Math.min(deltaX + startPoint.x, endPoint.x - 1);
				startPoint.x = Math.max(startPoint.x, endPoint.x - maxDeltaX);
				startPoint.y = Math.min(deltaY + startPoint.y, endPoint.y - 1);
				startPoint.y = Math.max(startPoint.y, endPoint.y - maxDeltaY);
				break;
			case RESIZE_UPPER_RIGHT:
				endPoint.x = Math.max(deltaX + endPoint.x, startPoint.x + 1);
				endPoint.x = Math.min(endPoint.x, startPoint.x + maxDeltaX);
				startPoint.y = Math.min(deltaY + startPoint.y, endPoint.y - 1);
				startPoint.y = Math.max(startPoint.y, endPoint.y - maxDeltaY);
				break;
			case RESIZE_LOWER_LEFT:
				startPoint.x = Math.min(deltaX + startPoint.x, endPoint.x - 1);
				startPoint.x = Math.max(startPoint.x, endPoint.x - maxDeltaX);
				endPoint.y = Math.max(deltaY + endPoint.y, startPoint.y + 1);
				endPoint.y = Math.min(endPoint.y, startPoint.y + maxDeltaY);
				break;
			case RESIZE_LOWER_RIGHT:
				endPoint.x = Math.max(deltaX + endPoint.x, startPoint.x + 1);
				endPoint.x = Math.min(endPoint.x, startPoint.x + maxDeltaX);
				endPoint.y = Math.max(deltaY + endPoint.y, startPoint.y + 1);
				endPoint.y = Math.min(endPoint.y, startPoint.y + maxDeltaY);
				break;
			default:
				break;
		}
	}

	/**
	 * Tests the last point, mapped back to panel coordinates, and sets a cursor for each region;
	 * outside the rectangle the cursor falls back to currentCursor. Returns true only when
	 * handleHover flips.
	 */
	boolean hoverHandle()
	{
		final boolean changed;
		Cursor cursor = currentCursor;
		final HitRegion hit = hitTest(toScreen(lastPoint));
		if (hit == HitRegion.NONE)
		{
			changed = handleHover;
			handleHover = false;
		}
		else
		{
			switch (hit)
			{
				case INSIDE:
					cursor = new Cursor(Cursor.MOVE_CURSOR);
					break;
				case UPPER_LEFT:
					cursor = new Cursor(Cursor.NW_RESIZE_CURSOR);
					break;
				case UPPER_RIGHT:
					cursor = new Cursor(Cursor.NE_RESIZE_CURSOR);
					break;
				case LOWER_LEFT:
					cursor = new Cursor(Cursor.SW_RESIZE_CURSOR);
					break;
				case LOWER_RIGHT:
					cursor = new Cursor(Cursor.SE_RESIZE_CURSOR);
					break;
				default:
					break;
			}
			// INSIDE also counts as hovering, so the handles appear whenever the mouse is over the
			// rectangle.
			changed = !handleHover;
			handleHover = true;
		}
		panel.setCursor(cursor);
		return changed;
	}

	public boolean hover(Point p)
	{
		setLastPoint(p);
		return hoverHandle();
	}

	/**
	 * Returns true only when a new rectangle starts, with both corners at the press point.
	 * Otherwise it records the press as the drag reference and picks the move or resize state.
	 */
	public boolean beginPress(final Point p)
	{
		final HitRegion hit = hitTest(p);
		if (hit == HitRegion.NONE)
		{
			setStartPoint(p);
			setEndPoint(p);
			state = WindowState.INITIAL_DRAW;
			return true;
		}
		setLastPoint(p);
		switch (hit)
		{
			case INSIDE:
				state = WindowState.MOVING;
				break;
			case UPPER_LEFT:
				state = WindowState.RESIZE_UPPER_LEFT;
				break;
			case UPPER_RIGHT:
				state = WindowState.RESIZE_UPPER_RIGHT;
				break;
			case LOWER_LEFT:
				state = WindowState.RESIZE_LOWER_LEFT;
				break;
			case LOWER_RIGHT:
				state = WindowState.RESIZE_LOWER_RIGHT;
				break;
			default:
				state = WindowState.SHOWN_IDLE;
				break;
		}
		return false;
	}

	/**
	 * Example: with origin (100,50) and zoom 2, panel point (140,90) becomes local (20,20), and
	 * toScreen maps it back. The casts truncate toward zero.
	 */
	private Point toLocal(Point p)
	{
		return new Point((int) ((p.x - origin.x) / zoomFactor), (int) ((p.y - origin.y) / zoomFactor));
	}

	private Point toScreen(Point p)
	{
		return new Point((int) (p.x * zoomFactor + origin.x), (int) (p.y * zoomFactor + origin.y));
	}

	public void setLastPoint(Point p)
	{
		lastPoint = toLocal(p);
	}

	public void setEndPoint(Point p)
	{
		endPoint = toLocal(p);
	}

	public void setStartPoint(Point p)
	{
		startPoint = toLocal(p);
	}

	public JPanel getPanel()
	{
		return panel;
	}

	/**
	 * For a new rectangle, clamps it and reorders the corners so start is the top-left; if both
	 * sides are within 2 local units, it counts as a click and is hidden. Returns true only when
	 * ending a new draw; a move or resize simply returns to SHOWN_IDLE.
	 */
	public boolean finishDraw(Point p)
	{
		if (state == WindowState.INITIAL_DRAW)
		{
			setEndPoint(p);
			clampToMax();
			Point newStart = new Point(Math.min(startPoint.x, endPoint.x), Math.min(startPoint.y, endPoint.y));
			Point newEnd = new Point(Math.max(startPoint.x, endPoint.x), Math.max(startPoint.y, endPoint.y));
			startPoint = newStart;
			endPoint = newEnd;
			if (Math.abs(startPoint.x - endPoint.x) <= 2 && Math.abs(startPoint.y - endPoint.y) <= 2)
			{
				state = WindowState.NOT_SHOWN;
			}
			return true;
		}
		if (state != WindowState.NOT_SHOWN)
		{
			state = WindowState.SHOWN_IDLE;
		}
		return false;
	}

	public boolean dragTo(Point p)
	{
		if (state == WindowState.NOT_SHOWN || state == WindowState.SHOWN_IDLE)
		{
			return false;
		}
		// While drawing, the end may lie above or left of the start; paint orders the corners
		// itself.
		if (state == WindowState.INITIAL_DRAW)
		{
			setEndPoint(p);
			clampToMax();
			return true;
		}
		// Deltas are in local units, measured from the previous point, and lastPoint then
		// advances, so each drag step applies only its own movement.
		Point local = toLocal(p);
		final int deltaX = local.x - lastPoint.x;
		final int deltaY = local.y - lastPoint.y;
		setLastPoint(p);
		if (state == WindowState.MOVING)
		{
			move(deltaX, deltaY);
			return true;
		}
		this.resize(deltaX, deltaY);
		return true;
	}

	/**
	 * The interior is tested first, so it wins over any handle that overlaps it. The handles are
	 * squares of handleSize times zoom, placed just outside the start corner's sides and starting
	 * at the end corner. At zoom 1 with start (100,100), the upper-left handle spans 97 to 100.
	 */
	HitRegion hitTest(final Point p)
	{
		if (startPoint == null || endPoint == null || state == WindowState.NOT_SHOWN)
			return HitRegion.NONE;
		final Point realStart = toScreen(startPoint);
		final Point realEnd = toScreen(endPoint);
		final Rectangle r = new Rectangle(realStart.x, realStart.y, realEnd.x - realStart.x, realEnd.y - realStart.y);
		if (r.contains(p))
		{
			return HitRegion.INSIDE;
		}
		Rectangle q = new Rectangle((int) (realStart.x - (handleSize / 2 + 1) * zoomFactor),
				(int) (realStart.y - (handleSize / 2 + 1) * zoomFactor), (int) (handleSize * zoomFactor),
				(int) (handleSize * zoomFactor));
		if (q.contains(p))
		{
			return HitRegion.UPPER_LEFT;
		}
		q = new Rectangle((int) (realStart.x - (handleSize / 2 + 1) * zoomFactor), realEnd.y,
				(int) (handleSize * zoomFactor), (int) (handleSize * zoomFactor));
		if (q.contains(p))
		{
			return HitRegion.LOWER_LEFT;
		}
		q = new Rectangle(realEnd.x, (int) (realStart.y - (handleSize / 2 + 1) * zoomFactor),
				(int) (handleSize * zoomFactor), (int) (handleSize * zoomFactor));
		if (q.contains(p))
		{
			return HitRegion.UPPER_RIGHT;
		}
		q = new Rectangle(realEnd.x, realEnd.y, (int) (handleSize * zoomFactor), (int) (handleSize * zoomFactor));
		if (q.contains(p))
		{
			return HitRegion.LOWER_RIGHT;
		}
		return HitRegion.NONE;

	}

	public Point getStartPoint()
	{
		return startPoint;
	}

	public Point getEndPoint()
	{
		return endPoint;
	}

	void move(int deltaX, int deltaY)
	{
		startPoint.x += deltaX;
		startPoint.y += deltaY;
		endPoint.x += deltaX;
		endPoint.y += deltaY;
	}

	public void paint(Graphics g, Point offset)
	{
		Graphics2D g2d = (Graphics2D) g;
		if (state == WindowState.NOT_SHOWN)
		{
			return;
		}
		if (startPoint != null && endPoint != null)
		{
			final Point realStart = toScreen(startPoint);
			final Point realEnd = toScreen(endPoint);
			final Point start = new Point(offset.x + Math.min(realStart.x, realEnd.x), offset.y + Math.min(realStart.y, realEnd.y));
			final Point end = new Point(offset.x + Math.max(realStart.x, realEnd.x), offset.y + Math.max(realStart.y, realEnd.y));
			g2d.setStroke(new BasicStroke((float) (1.0 * zoomFactor), BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, (float) (1.0 * zoomFactor), new float[]{(float) (5 * zoomFactor), (float) (3 * zoomFactor)}, 0));
			g2d.setColor(selectColor);
			// In XOR mode, drawing the same outline twice restores the original pixels.
			g2d.setXORMode(Color.white);
			final double delta = 1;
			g2d.drawRect((int) (start.x + zoomFactor / 2), (int) (start.y + zoomFactor / 2), end.x - start.x, end.y - start.y);
			if (handleHover)
			{
				// The handle squares sit where hitTest looks for them, with delta playing the part
				// of its +1.
				g2d.fillRect((int) (start.x - (handleSize / 2 + delta) * zoomFactor), (int) (start.y - (handleSize / 2 + delta) * zoomFactor), (int) (handleSize * zoomFactor), (int) (handleSize * zoomFactor));
				g2d.fillRect((int) (start.x - (handleSize / 2 + delta) * zoomFactor), end.y, (int) (handleSize * zoomFactor), (int) (handleSize * zoomFactor));
				g2d.fillRect(end.x, (int) (start.y - (handleSize / 2 + delta) * zoomFactor), (int) (handleSize * zoomFactor), (int) (handleSize * zoomFactor));
				g2d.fillRect(end.x, end.y, (int) (handleSize * zoomFactor), (int) (handleSize * zoomFactor));
			}

		}
	}

	public WindowState getState()
	{
		return state;
	}

	public void setState(WindowState state)
	{
		this.state = state;
	}

}
