// Stand-in for the maker's image engine: the report view, a list of the actions done on devices with their screenshots.
package com.experitest.image.report.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.image.BufferedImage;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class ReportView {

	/** One reported action. */
	static class Entry {
		final String text;
		final BufferedImage image;

		Entry(String text, BufferedImage image) {
			this.text = text;
			this.image = image;
		}
	}

	/** The header of the report: its title and tool bar. */
	public static class Header extends JPanel {
		private final JToolBar toolBar = new JToolBar();

		Header(DefaultListModel<Entry> entries) {
			super(new BorderLayout());
			add(new JLabel("Report"), BorderLayout.WEST);
			toolBar.setFloatable(false);
			JButton clear = new JButton("Clear");
			clear.addActionListener(e -> entries.clear());
			toolBar.add(clear);
			add(toolBar, BorderLayout.EAST);
		}

		public JToolBar getToolBar() {
			return toolBar;
		}
	}

	/** The panel of the report: the header above the list of actions. */
	public static class Panel extends JPanel {
		private final Header header;

		Panel(DefaultListModel<Entry> entries) {
			super(new BorderLayout());
			header = new Header(entries);
			JList<Entry> list = new JList<Entry>(entries);
			list.setCellRenderer(new DefaultListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
					Entry e = (Entry) value;
					JLabel label = (JLabel) super.getListCellRendererComponent(l, e.text, index, selected, focus);
					label.setIcon(e.image == null ? null : new ImageIcon(e.image.getScaledInstance(-1, 80, java.awt.Image.SCALE_SMOOTH)));
					return label;
				}
			});
			add(header, BorderLayout.NORTH);
			add(new JScrollPane(list), BorderLayout.CENTER);
		}

		public Header getHeader() {
			return header;
		}
	}

	private final Frame owner;
	private final DefaultListModel<Entry> entries = new DefaultListModel<Entry>();
	private final Panel panel = new Panel(entries);

	public ReportView(Frame owner) {
		this.owner = owner;
	}

	public Panel getPanel() {
		return panel;
	}

	/** Adds an action to the report (on the event thread). */
	void add(String text, BufferedImage image) {
		SwingUtilities.invokeLater(() -> entries.addElement(new Entry(text, image)));
	}

	@Override
	public String toString() {
		return "Report" + (owner == null ? "" : " of " + owner.getTitle());
	}
}
