/*
 * Exports flow table rows in which a cell can hold several sub-rows and a matrix column can span
 * several sub-columns. A String[] cell gives one string per sub-row, and a String[][] cell gives
 * one array per sub-row with one entry per sub-column. getMatrixHeader sets each column's
 * sub-columns and their labels. getNumSubRows sizes a row from its longest array, and getStringAt
 * returns the piece for one sub-row.
 */
package com.ibm.rb.client.tasks.flow_old;

import com.ibm.rb.tools.MatrixTableCellRenderer;
import com.ibm.rb.tools.PanelTableExporter;
import com.ibm.rb.tools.PanelTableModel;

public abstract class FlowTableExporter extends PanelTableExporter {
	
	public FlowTableExporter(PanelTableModel tableModel, int[] columns) {
		super(tableModel, columns);
	}
	
	protected abstract MatrixTableCellRenderer.ColumnDescription[] getMatrixHeader(int column);
	
	/**
	 * For a matrix column the header becomes one comma-separated label per sub-column: header
	 * "Time" with sub-columns "min" and "max" gives "Time min,Time max".
	 */
	@Override
	protected String getHeader(int column) {
		String h = super.getHeader(column);
		MatrixTableCellRenderer.ColumnDescription[] matrixHeader = getMatrixHeader(column);
		if (matrixHeader != null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < matrixHeader.length; i++) {
				if (i > 0) sb.append(',');
				sb.append(h).append(' ').append(matrixHeader[i].name);
			}
			return sb.toString();
		}
		return h;
	}
	
	@Override
	protected int getNumSubRows(int r) {
		// A row has at least one sub-row even when no cell holds an array.
		int c;
		int max = 1;
		Object o;
		int s1;
		for (c = 0; c < columns.length; c++) {
			o = tableModel.getValueAt(getModelRow(r), getModelCol(c));
			s1 = 1;
			if (o instanceof String[]) {
				s1 = ((String[]) o).length;
			} else if (o instanceof String[][]) {
				s1 = ((String[][]) o).length;
			}

			max = Math.max(max, s1);
		}

		return max;
	}
	
	/**
	 * For a sub-row past the end of a String[][], or a plain value in a matrix column, this
	 * returns an array of nulls sized to the matrix header. A plain value in an ordinary column
	 * comes from the two-argument lookup, which is not given s and so does not vary by sub-row.
	 */
	protected Object getStringAt(int r, int s, int c) {
		Object o = tableModel.getValueAt(getModelRow(r), getModelCol(c));
		if (o instanceof String[]) {
			String[] ss = (String[]) o;
			return (s < ss.length) ? ss[s] : null;
		} else if (o instanceof String[][]) {
			String[][] sss = (String[][]) o;
			if (s < sss.length) {
				return sss[s];				
			} else {
				MatrixTableCellRenderer.ColumnDescription[] matrixHeader;
				matrixHeader = getMatrixHeader(c);
				return (matrixHeader != null) ? new String[matrixHeader.length] : null;
			}
		} else {
			MatrixTableCellRenderer.ColumnDescription[] matrixHeader;
			matrixHeader = getMatrixHeader(c);
			return (matrixHeader != null) ? new String[matrixHeader.length] : getStringAt(r, c);
		}
	}
}
