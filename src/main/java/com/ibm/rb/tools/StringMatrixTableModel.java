/*
 * Swing table model that keeps a list of String arrays, one per row, and takes its column count
 * and names from the header array given at construction. Rows are appended with addRow, which
 * tells listeners that all the data changed. Every cell is editable, and an edit writes into the
 * stored row array in place. A row shorter than the headers reads as empty strings past its end,
 * and edits there are ignored.
 */
package com.ibm.rb.tools;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class StringMatrixTableModel
  extends AbstractTableModel
{

  // ===============================================
  // ===
  // ===   INSTANCE VARIABLES
  // ===
  // ===============================================

  private String[] headers;
  /**
   * Created on the first addRow, so it stays null for an empty model and every reader checks for
   * null.
   */
  private List rows;

  // ===============================================
  // ===
  // ===   CONSTRUCTORS
  // ===
  // ===============================================

  public StringMatrixTableModel(String[] headers)
  {
    super();
    this.headers = headers;
  }

  // ===============================================
  // ===
  // ===   TEST
  // ===
  // ===============================================

	public static void main(String[] args)
	{
		// Builds a five-row sample table and shows it in a frame for manual testing.
		StringMatrixTableModel tm = new StringMatrixTableModel(new String[] {"one", "two", "three"});
    tm.addRow(new String[] {"aaa", "bbb", "ccc"});
    tm.addRow(new String[] {"111", "222", "333"});
    tm.addRow(new String[] {"ccc", "yyy", "kkk"});
    tm.addRow(new String[] {"asd", "wert", "vbnm"});
    tm.addRow(new String[] {"tyu", "hjk", "wert"});		

		JTable table = new JTable(tm);
		table.setAutoCreateColumnsFromModel(true);
		table.setCellSelectionEnabled(true);
		table.setRowHeight(30);
		table.setRowMargin(2);
		table.setGridColor(Color.red);
		table.setShowGrid(false);

		// Assemble and show the panel	
		PanelFrame pf = new PanelFrame(new JScrollPane(table), "String Matrix");
		pf.openCentered(400, 300);
	}

  // ===============================================
  // ===
  // ===   PUBLIC METHODS
  // ===
  // ===============================================

  public void addRow(String[] row)
  {
    if (this.rows == null)
      this.rows = new ArrayList();
    this.rows.add(row);
    // Reports a change to all data rather than one inserted row, so views redraw every row.
    this.fireTableDataChanged();
  }

  // ===============================================
  // ===
  // ===   IMPLEMENTATION METHODS
  // ===
  // ===============================================

  @Override
  public int getRowCount()
  {
    return (this.rows != null) ? this.rows.size() : 0;
  }

  @Override
  public int getColumnCount()
  {
    // Column count follows the headers only, so cells beyond the headers in a longer row are never
    // shown.
    return this.headers.length;
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    Object value = "";
    if (this.rows != null)
    {
      String[] row = (String[]) this.rows.get(rowIndex);
      // A row shorter than the headers, e.g. two strings under three headers, yields an empty
      // string for column 2.
      if (columnIndex < row.length)
        value = row[columnIndex];
      else
        value = "";
    }
    return value;
  }

  @Override
  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    if (this.rows != null)
    {
      String[] row = (String[]) this.rows.get(rowIndex);
      if (columnIndex < row.length)
        row[columnIndex] = (String) aValue;
    }
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
		return true;
  }

  @Override
  public String getColumnName(int column)
  {
    return this.headers[column];
  }

  @Override
  public Class getColumnClass(int columnIndex)
  {
    return String.class;
  }

}
