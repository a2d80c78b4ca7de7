package talberen.scriptbuilder;

import talberen.app.widget.infra.StyledTable;

/**
 * Table that moves selection off non-editable cells, stepping until an editable one is found.
 */
class ArrowKeyNavigationTable extends StyledTable {
		
		public ArrowKeyNavigationTable() {
			init();
		}
		
		private void init() {
			setCellSelectionEnabled(true);
		}
		
		@Override
		public void changeSelection(int rowIndex, int colIndex, boolean toggle,
				boolean extend) {
			// Non-focusable tables ignore all selection changes.
			if (!isFocusable()) {
				return;
			}
			int row = rowIndex;
			int col = colIndex;
			
			int row2modle = convertRowIndexToModel(row);
			int col2modle = convertColumnIndexToModel(col);
			if (!getModel().isCellEditable(row2modle, col2modle)) {
				int eRow = getEditingRow();
				int eCol = getEditingColumn();
				// With no cell being edited, the current selection is the starting point for
				// choosing a direction.
				if (eRow == -1) {
					eRow = getSelectedRow();
				}
				if (eCol == -1) {
					eCol = getSelectedColumn();
				}
				Direction lastDirection;
				// The same column with the source above means moving down; the same column
				// otherwise means moving up; the same row with the source to the right means moving left.
				if (eCol == colIndex && eRow < rowIndex) {
					lastDirection = Direction.Down;
				} else if (eCol == colIndex && eRow >= rowIndex) {
					lastDirection = Direction.Up;
				} else if (eRow == rowIndex && eCol > colIndex) {
					lastDirection = Direction.Left;
				} else {
					lastDirection = Direction.Right;
				}
				// Step in the chosen direction, wrapping around, until an editable cell is found or every cell was tried
				int availableCells = getRowCount()*getColumnCount();
				int attempts = 0;
				do {
					if (getModel().isCellEditable(row2modle, col2modle)) {
						break;
					}
					switch (lastDirection) {
					case Up:
						row--;
						if (row < 0) {
							row = getRowCount()-1;
						}
						break;
					case Down:
						row++;
						if (row > getRowCount()-1) {
							row = 0;
						}
						break;
					case Left:
						col--;
						if (col < 0) {
							col = getColumnCount()-1;
							row--;
							if (row < 0) {
								row = getRowCount()-1;
							}
						}
						break;
					case Right:
						col++;
						if (col > getColumnCount()-1) {
							col = 0;
							row++;
							if (row > getRowCount()-1) {
								row = 0;
							}
						}
						break;
					}
					row2modle = convertRowIndexToModel(row);
					col2modle = convertColumnIndexToModel(col);
				} while (++attempts <= availableCells);
			}
			super.changeSelection(row,col, toggle, extend);
		}
	}
