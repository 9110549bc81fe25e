package com.ibm.rb.client.tasks.mpdPM;

import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.tools.PanelTableModel;
import com.ibm.rb.util.MethodCall;

import java.awt.Color;

import javax.swing.JTable;

/**
 * Colours the cells of the ObjItemsTable rows (MpdItemsTableRow, ModItemsTableRow, and the
 * MpdItemsTableRow of addScripts) by their checkout, updateability and change state: a cell that
 * cannot be changed, because its object is not checked out or its column is not updateable, is
 * gray, a changed cell yellow. The rows share no type, so their state methods are called by name.
 */
public class ObjTableCellRenderer extends RBTableCellRenderer {

	protected Color backgroundColorFor(JTable table, int row, int column) {
		RBObject tableRow = getRowRBObject(table, row);
		if (tableRow == null || !((PanelTableModel) table.getModel()).isEditable())
			return null;
		// The rows index their cells by aspect position; the model puts the fixed columns first.
		Integer aspectIndex = Integer.valueOf(table.convertColumnIndexToModel(column) - PanelTableModel.numFixedColumns);
		try {
			if (!((Boolean) new MethodCall(tableRow, "isCheckedOut").invoke()).booleanValue()
				|| !((Boolean) new MethodCall(tableRow, "isCellUpdateable", int.class).invoke(aspectIndex)).booleanValue())
				return Color.LIGHT_GRAY;
			if (((Boolean) new MethodCall(tableRow, "isCellDataUpdated", int.class).invoke(aspectIndex)).booleanValue())
				return Color.YELLOW;
		} catch (Exception e) {
			// If the state cannot be read, the cell keeps the table colours.
		}
		return null;
	}
}
