// Stand-in for the maker's capabilities library: shows name/value capabilities as a table in a container.
package com.experitest.capabilities;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class CapabilitiesView {

	private final DefaultTableModel model = new DefaultTableModel(new Object[] { "Capability", "Value" }, 0) {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	public CapabilitiesView(JPanel container) {
		container.add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
	}

	/** Shows these capabilities in place of the ones shown before. */
	public void setCapabilities(final Map<String, ?> capabilities) {
		SwingUtilities.invokeLater(() -> {
			model.setRowCount(0);
			for (Map.Entry<String, ?> e : capabilities.entrySet()) {
				model.addRow(new Object[] { e.getKey(), String.valueOf(e.getValue()) });
			}
		});
	}
}
