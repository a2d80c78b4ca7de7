/*
 * Collects time-stamped samples of one monitor graph in named series and draws them as line
 * charts, either live in a Swing panel made on first request or into an image. addValue appends a
 * sample and repaints the panel if it exists. The panel's painting and toImage both go through
 * draw, which scales every series to a shared time axis and to a value axis from zero to the
 * largest sample. The series map is also read by the monitor service in the same package, which
 * locks this object while it reads.
 */
package com.experitest.talberen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * The samples of one monitor graph, one series per key, with the panel that draws them.
 */
public class GraphData {

	/**
	 * Series colours in map order; a sixth series wraps round to the first colour.
	 */
	private static final Color[] COLORS = { Color.BLUE, Color.RED, new Color(0, 140, 0), Color.MAGENTA, Color.ORANGE };

	static class Sample {
		final Date time;
		final double value;

		Sample(Date time, double value) {
			this.time = time;
			this.value = value;
		}
	}

	private final String title;
	/**
	 * Kept in insertion order, so each series keeps its colour and legend position as samples
	 * arrive.
	 */
	final Map<String, List<Sample>> series = new LinkedHashMap<String, List<Sample>>();
	private JPanel panel = null;

	public GraphData(String title) {
		this.title = title;
	}

	/**
	 * A key not seen before starts a new series at the end of the map.
	 */
	public synchronized void addValue(double value, Date time, String key) {
		List<Sample> list = series.get(key);
		if (list == null) {
			list = new ArrayList<Sample>();
			series.put(key, list);
		}
		list.add(new Sample(time, value));
		if (panel != null)
			panel.repaint();
	}

	public synchronized JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel() {
				@Override
				protected void paintComponent(Graphics g) {
					super.paintComponent(g);
					draw((Graphics2D) g, getWidth(), getHeight());
				}
			};
			panel.setBackground(Color.WHITE);
			panel.setPreferredSize(new Dimension(400, 250));
		}
		return panel;
	}

	/**
	 * One line per sample: time, key, value.
	 */
	public synchronized String toCsv() {
		// A new formatter on each call, since SimpleDateFormat keeps state and is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		StringBuilder csv = new StringBuilder("time,key,value\n");
		for (Map.Entry<String, List<Sample>> entry : series.entrySet()) {
			for (Sample sample : entry.getValue()) {
				csv.append(format.format(sample.time)).append(',').append(entry.getKey()).append(',')
						.append(sample.value).append('\n');
			}
		}
		return csv.toString();
	}

	public BufferedImage toImage() {
		// Uses the panel's current size, or 400 by 250 if the panel was never laid out.
		Dimension size = getPanel().getSize();
		int width = size.width > 0 ? size.width : 400;
		int height = size.height > 0 ? size.height : 250;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		draw(g, width, height);
		g.dispose();
		return image;
	}

	synchronized void draw(Graphics2D g, int width, int height) {
		int left = 40, top = 20, right = width - 10, bottom = height - 20;
		g.setColor(Color.BLACK);
		g.drawString(title, left, 14);
		g.drawLine(left, bottom, right, bottom);
		g.drawLine(left, top, left, bottom);
		long minTime = Long.MAX_VALUE, maxTime = Long.MIN_VALUE;
		double maxValue = 0;
		for (List<Sample> list : series.values()) {
			for (Sample sample : list) {
				minTime = Math.min(minTime, sample.time.getTime());
				maxTime = Math.max(maxTime, sample.time.getTime());
				maxValue = Math.max(maxValue, sample.value);
			}
		}
		// No samples at all leaves the extremes untouched, so only the title and axes are drawn.
		if (minTime > maxTime)
			return;
		// If every value is zero or below, the scale becomes 1 to avoid dividing by zero.
		if (maxValue <= 0)
			maxValue = 1;
		g.drawString(String.valueOf(Math.round(maxValue)), 2, top + 10);
		// At least 1 ms, so a graph whose samples all share one time still maps without dividing
		// by zero; such samples land on the left edge.
		long timeSpan = Math.max(1, maxTime - minTime);
		int index = 0;
		for (Map.Entry<String, List<Sample>> entry : series.entrySet()) {
			g.setColor(COLORS[index % COLORS.length]);
			g.drawString(entry.getKey(), left + 10 + index * 80, top + 12);
			int lastX = -1, lastY = -1;
			for (Sample sample : entry.getValue()) {
				// Example: width 450 gives right 440, so a sample halfway through the time span
				// lands at x = 40 + 400 / 2 = 240.
				int x = left + (int) ((sample.time.getTime() - minTime) * (right - left) / timeSpan);
				// Example: height 270 gives bottom 250 and top 20; value 50 with maximum 100 lands
				// at y = 250 - 230 * 50 / 100 = 135.
				int y = bottom - (int) (sample.value * (bottom - top) / maxValue);
				if (lastX >= 0)
					g.drawLine(lastX, lastY, x, y);
				lastX = x;
				lastY = y;
			}
			index++;
		}
	}
}
