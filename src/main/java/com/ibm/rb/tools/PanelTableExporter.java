/*
 * Exports a PanelTableModel by mapping export-side row and column positions onto model indexes.
 * Columns always come from the given index array; rows come from the array set through
 * setSelectedRows, or from every model row when none was set. Each cell's text comes from the
 * model's getStringValueAt.
 */
package com.ibm.rb.tools;

import com.ibm.rb.util.AbstractTableExporter;

public class PanelTableExporter extends AbstractTableExporter
{
  protected PanelTableModel tableModel;
  protected int[] columns;
  /**
   * Null means all rows in model order; otherwise each entry is a model row index.
   */
  protected int[] rows = null;

  public PanelTableExporter(PanelTableModel tableModel, int[] columns)
  {
    this.tableModel = tableModel;
    this.columns = columns;
  }

  public void setSelectedRows(int[] rows)
  {
    this.rows = rows;
  }
  
  //------------------------------------------------------------------------------
  // Subclass methods
  //------------------------------------------------------------------------------

   protected int getModelRow(int r)
   {
     // With rows {4, 7}, export row 1 maps to model row 7.
     return rows != null ? rows[r] : r;
   }

   protected int getModelCol(int c)
   {
     return columns[c];
   }

   protected String getHeader(int column)
   {
     // Column entries are model indexes, so 0 and 1 give the fixed check and row-number names.
     return tableModel.getColumnName(columns[column]);
   }

   protected int getNumColumns() { return columns.length; }

   protected int getNumRows()
   {
     return rows != null ? rows.length : tableModel.getRowCount();
   }

   protected String getStringAt(int r, int c)
   {
     return tableModel.getStringValueAt(getModelRow(r), getModelCol(c));
   }
}
