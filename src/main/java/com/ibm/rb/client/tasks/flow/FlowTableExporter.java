package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.client.RouteBuildProperties;
import com.ibm.rb.tools.MatrixTableCellRenderer;
import com.ibm.rb.tools.PanelTableExporter;
import com.ibm.rb.tools.PanelTableModel;

/**
 * This class exports a PanelTable -- support for table with multiple rows per cell
 * 
 */
public abstract class FlowTableExporter extends PanelTableExporter {

	/**
	 * @param tableModel
	 * @param columns
	 */
	public FlowTableExporter(PanelTableModel tableModel, int[] columns) {
		super(tableModel, columns);
	}

	/**
	 * Returns the sub-column descriptions of a matrix column, or null for a plain column.
	 */
	protected abstract MatrixTableCellRenderer.ColumnDescription[] getMatrixHeader(int column);

	@Override
	protected String getHeader(int column) {
		String h = super.getHeader(column);

		MatrixTableCellRenderer.ColumnDescription[] matrixHeader = getMatrixHeader(column);

		// A matrix column becomes one header per sub-column. For example, "Tool" with sub-columns
		// "Id" and "Qty" gives "Tool Id" and "Tool Qty", separated by the CSV delimiter.
		if (matrixHeader != null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < matrixHeader.length; i++) {
				if (i > 0) {
					sb.append(RouteBuildProperties.getCSVDelimiter());
				}
				sb.append(h).append(' ').append(matrixHeader[i].name);
			}
			return sb.toString();
		}
		else {
			return h;
		}
	}

	@Override
	protected int getNumSubRows(int r) {
		// Starts at 1 so every row yields at least one line, even when all its arrays are empty.
		// For example, a String[3] next to a String[][2] gives 3 sub-rows.
		int max = 1;
		for (int c = 0; c < columns.length; c++) {
			Object o = tableModel.getValueAt(getModelRow(r), getModelCol(c));
			int s = 1;
			
			//an array of N items or a matrix of N rows spans N sub-rows
			if (o instanceof String[]) {
				s = ((String[]) o).length;
			}
			else if (o instanceof String[][]) {
				s = ((String[][]) o).length;
			}
			max = Math.max(max, s);
		}
		
		return max;
	}

	@Override
	protected Object getStringAt(int r, int s, int c) {
		Object o = tableModel.getValueAt(getModelRow(r), getModelCol(c));
		
		//an array of N items gives one item per sub-row
		if (o instanceof String[]) {
			String[] ss = (String[]) o;
			return s < ss.length ? ss[s] : null;
		}
		else if (o instanceof String[][]) {
			String[][] sss = (String[][]) o;
			 
			if (s < sss.length) {
				return sss[s];
			}
			else {
				//set all matrix fields to blank for missing values
				MatrixTableCellRenderer.ColumnDescription[] matrixHeader = getMatrixHeader(c);
				// A blank array sized to the header keeps the sub-columns aligned on lines the
				// matrix does not reach.
				return matrixHeader != null ? new String[matrixHeader.length] : null;
			}
		}
		else {
			MatrixTableCellRenderer.ColumnDescription[] matrixHeader = getMatrixHeader(c);
			// The same plain value is returned for every sub-row s, so it repeats on each line of
			// the row.
			return matrixHeader != null ? new String[matrixHeader.length] : getStringAt(r, c);
		}
	}
	
}
