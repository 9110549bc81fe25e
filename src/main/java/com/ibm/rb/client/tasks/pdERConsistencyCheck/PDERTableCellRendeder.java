package com.ibm.rb.client.tasks.pdERConsistencyCheck;

import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.tools.PanelTableModel;

import java.awt.Color;

import javax.swing.JTable;

/**
 * Sets the forground color to RED if the 
 * value is invalid.
 */
public class PDERTableCellRendeder extends RBTableCellRenderer {

	public PDERTableCellRendeder(boolean requireIcon) {
		super(requireIcon);
	}

	/**
	 * @see RBTableCellRenderer#foregroundColorFor(JTable, int, int)
	 */
	protected Color foregroundColorFor(JTable table, int row, int column) {

		// get the row Object (Process Definition Object)
		PanelTableModel ptm = (PanelTableModel) table.getModel();
		Object obj = ptm.getRowAt(row);

		// if not a PD object don't check or change the color.
		if (obj instanceof PDERRelationTableData) {
			// Only PDERRelationTableData rows are checked. Any other row object, or a valid cell,
			// gets the base class colour.
			if (!((PDERRelationTableData) obj).isCellValid(column)) {
				return Color.RED;
			}
			else {
				return super.foregroundColorFor(table, row, column);
			}
		}

		return super.foregroundColorFor(table, row, column);
	}
}
