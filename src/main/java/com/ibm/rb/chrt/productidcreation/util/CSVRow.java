package com.ibm.rb.chrt.productidcreation.util;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is to save all the columns in each row.
 * 
 */

public class CSVRow {
	public Vector columns = new Vector();
    /**
     * Rows built by createRow or the no-argument constructor keep row number 0.
     */
    private int no = 0;

	/**
	 * Constructor
	 */
    public CSVRow() {
        
    }

    /**
     * Construct with a Integer.
     * @param no Integer representation of number
     */
    public CSVRow(int no) {
        this.no = no;
    }

    /**
     * Returns the row number.
     * @return the row number
     */
    public int getRowNumber() {
        return no;
    }

	/**
	 * Create a row with a line separated by a given String.
	 * @param row string to parse
	 * @param delim string to split
	 * @return the CSVRow
	 */
	public static CSVRow createRow(String row, String delim){
		// StringTokenizer treats each character of delim as a separator and collapses runs of
		// them. So "a,,b" gives two columns, unlike CSVImportData.addRow, which gives three.
		StringTokenizer st = new StringTokenizer(row, delim);
		CSVRow rowData = new CSVRow();

		while (st.hasMoreElements()){
			CSVColumn col = new CSVColumn(st.nextToken());
			rowData.addColumn(col);
		}

		return rowData;
	}
	
	
	/**
	 * Determine if the row is a blank row.
	 * @return true if blank row, otherwise return false
	 */
	public boolean isBlankRow() {
		// A row with no columns counts as blank. The raw data is checked, so a column holding ""
		// (two quote marks) makes the row non-blank.
		boolean isBlankRow = true;
        CSVColumn col = null;
		for (int i = 0; i < columns.size(); i++) {
            col = getColumn(i);
            if (col.data != null && !col.data.trim().equals("")) {
                isBlankRow = false;
                break;
            }
        }
        return isBlankRow;
    }
	
	/**
	 * Add a column. No parsing of data will be done.
	 * @param col the column
	 */
	public void addColumn(CSVColumn col) {
        columns.addElement(col);
    }

	/**
	 * Returns the CSVColumn at given index.
	 * @param i index to find
	 * @return the CSVColumn
	 */
	public CSVColumn getColumn(int i) {
        return (CSVColumn)columns.elementAt(i);
    }

    /**
     * Get number of columns.
     * @return number of columns
     */
    public int getColumnCount() {
        return columns.size();
    }
    
	/**
	 * Returns all columns in this row as string.
	 * @return all columns as string
	 */
	public String getColumnsAsString() {
	    StringBuffer buffer = new StringBuffer();
	    for (int i = 0; i < columns.size(); i++) {
	        // Values are joined with commas whatever delimiter was used to read them. Stripped
	        // quotes are not restored, and a null value is appended as the text "null".
	        buffer.append(((CSVColumn)columns.get(i)).getString() + ((i == columns.size() - 1 ? "" : ",")));
	    }
	    return buffer.toString();
	}
	
}
