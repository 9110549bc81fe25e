package com.ibm.rb.client.tasks.pdERConsistencyCheck;

import com.ibm.rb.client.ui.table.TextAreaTableCellRenderer;
import com.ibm.rb.tools.PanelTableModel;

import java.awt.Color;

import javax.swing.JTable;

/**
 * Paints invalid cell values in Red.
 */
public class StatusTextAreaTableCellRenderer extends TextAreaTableCellRenderer {

	/**
	 * @see TextAreaTableCellRenderer#getForegroundColorFor(JTable, boolean, int, int)
	 */
	protected Color getForegroundColorFor(JTable table, boolean isSelected, int row, int column) {

		// get the row Object (Process Definition Object)
		PanelTableModel ptm = (PanelTableModel) table.getModel();
		Object obj = ptm.getRowAt(row);

		// if not a PD object don't check or change the color.
		if (obj instanceof PDERRelationTableData) {
			// Red is returned without looking at isSelected, so an invalid cell stays red when its
			// row is selected. Any other row object gets the base class colour.
			if (!((PDERRelationTableData) obj).isCellValid(column)) {
				return Color.RED;
			}
			else {
				return super.getForegroundColorFor(table, isSelected, row, column);
			}
		}

		return super.getForegroundColorFor(table, isSelected, row, column);
	}
}
