package com.ibm.rb.client.tasks.pdERConsistencyCheck;

import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.tools.PanelTableModel;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;

import java.util.List;

import javax.swing.table.TableCellRenderer;

/**
 * PDER relation values table
 */
public class PDERRelationTable extends TablePanel {

	private PDERTableCellRendeder rbCellRenderer = null;

	private StatusTextAreaTableCellRenderer statusTextAreaCellRenderer = null;

	public PDERRelationTable(AspectList al) {
		super(al);
		installMenuHandler(new RBObjectMenuHandler(true, true, false));
	}

	/**
	 * @see TablePanel#createCellRenderer(AspectDescription)
	 */
	protected TableCellRenderer createCellRenderer(AspectDescription aspect) {
		// Tool list columns and Status go to the text-area renderer, and every other column uses
		// the single-line renderer. Both paint invalid cells red.
		if ((aspect.getName().indexOf("Toollist") < 0) && (!aspect.getName().equals("Status"))) {
			return getRBTableCellRenderer();
		}
		return getStatusTextAreaTableCellRenderer();
	}

	/*
	 * Table cellRenderer
	 */
	private PDERTableCellRendeder getRBTableCellRenderer() {

		if (rbCellRenderer == null) {
			rbCellRenderer = new PDERTableCellRendeder(false);
		}
		return rbCellRenderer;
	}

	/**
	 * Table cellRenderer
	 */
	private StatusTextAreaTableCellRenderer getStatusTextAreaTableCellRenderer() {

		if (statusTextAreaCellRenderer == null) {
			statusTextAreaCellRenderer = new StatusTextAreaTableCellRenderer();
		}
		return statusTextAreaCellRenderer;
	}

	/**
	 * Get row value
	 */
	public PDERRelationTableData getRowData(int i) {
		return (PDERRelationTableData) getRowAt(i);
	}

	/**
	 * @see TablePanel#createPanelTableModel(List, AspectList)
	 */
	@Override
	protected PanelTableModel createPanelTableModel(List data, AspectList aspects) {
		return new MyPanelTableModel(getData(), buildAspectList());
	}

	/**
	 * Controls the value displayed for cells. The value is not displayed if it is the same value as the value above it, unless the row
	 * represents a change in say the PD.
	 */
	class MyPanelTableModel extends PanelTableModel {
		/**
		 * Hidden Constructor
		 */
		private MyPanelTableModel(List data, AspectList aspects) {
			super(data, aspects);
		}

		public Object getValueAt(int row, int col) {
			Object value = super.getValueAt(row, col);

			// if it is a colum we can supress check it.
			if (row != 0 && isSupressableColumn(row, col)) {
				Object previousValue = super.getValueAt(row - 1, col);
				// A cell is blanked only when it equals the cell above. The first row of a new PD
				// or logical recipe is still shown, because suppressDuplicate returns false there.
				return value != null && value.equals(previousValue) ? null : value;
			}

			return value;
		}

		/**
		 * Supressable columns start at the third column; the row data decides which of them suppress duplicates.
		 */
		public boolean isSupressableColumn(int row, int col) {
			// The offset of 2 maps the table column to the index suppressDuplicate expects. For
			// example, table column 4 asks for index 2. Table columns 0 and 1 are never blanked.
			if (col >= 2 && getRowData(row).suppressDuplicate(col - 2)) {
				return true;
			}
			return false;
		}
	}
}
