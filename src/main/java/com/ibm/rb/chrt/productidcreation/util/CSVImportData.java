package com.ibm.rb.chrt.productidcreation.util;

import java.util.Vector;

/**
 * This class is to hold the csv file data.
 * 
 */

public class CSVImportData {
	/**
	 * The default delimiter is a comma. Any replacement is used by String.split, so it is read as
	 * a regular expression.
	 */
	String delim = ",";
	Vector rows = new Vector();

	/**
	 * Constructor with default delimiter.
	 */
	public CSVImportData(){
		
	}

	/**
	 * Constructor with given delimiter.
	 * @param delimiter delimiter to parse
	 */	
	public CSVImportData(String delimiter){
		this.delim = delimiter;
	}

	/**
	 * Add a row data into the vector.
	 * @param row row data
	 */	
	public void addRow(String row) {
		// The row number is the zero-based index this row gets in rows.
		CSVRow rowData = new CSVRow(rows.size());

		// A negative limit keeps trailing empty fields, so "a,b," gives three columns: a, b and an
		// empty one. A delimiter is split on only where an even number of quotes follows it, so
		// one inside a quoted value, as in "x,y", stays in that column.
		String[] colData = row.split(this.delim + "(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)",-2);

		for (int i = 0; i < colData.length ; i++){
			CSVColumn col = new CSVColumn(colData[i]);
			rowData.addColumn(col);
		}
		rows.add(rowData);
	}

	/**
	 * Returns the number of row.
	 * @return vector size
	 */
	public int getRowCount(){
		return rows.size();
	}

	/**
	 * Returns the row data.
	 * @param i row number to return
	 * @return the row's CSVRow
	 */
	public CSVRow getRow(int i) {
		return (CSVRow)rows.elementAt(i);
	}

	/**
	 * Returns the column.
	 * @param r row   
	 * @param c column number to return
	 * @return the row's CSVColumn
	 */	
	public CSVColumn getColumn(int r, int c){
		// Rows past the end give null. A negative index is passed on to Vector and throws.
		if (r < rows.size()){
			CSVRow row = (CSVRow)rows.elementAt(r);
			return row.getColumn(c);
		} else {
			return null;
		}
	}

	/**
	 * Returns the column.
	 * @param colNo column number to match
	 * @param strToMatch string to match
	 * @param targetColumn column number to return
	 * @return the matched CSVColumn 
	 */	
	public CSVColumn getMatchedColumn(int colNo, String strToMatch, int targetColumn){
		
		// Rows are scanned in file order and the first match wins when several rows share the key.
		for (int i = 0; i < this.getRowCount(); i++){
			CSVColumn col;
			try {
				col = getColumn(i, colNo);
			} catch (IndexOutOfBoundsException e) {
				continue;
			}
			if (col.compare(strToMatch)){
				return getColumn(i, targetColumn);
			}
		}
		return null;
	}

	/**
	 * Returns the column.
	 * @param colNo1 first column number to match
	 * @param strToMatch1 first string to match
	 * @param colNo2 second column number to match
	 * @param strToMatch2 second string to match
	 * @param targetColumn column number to return
	 * @return the matched CSVColumn 
	 */	
	public CSVColumn getMatchedColumn(int colNo1, String strToMatch1, int colNo2, String strToMatch2, int targetColumn){
		
		for (int i = 0; i < this.getRowCount(); i++){
			CSVColumn col1 = getColumn(i, colNo1);
			CSVColumn col2 = getColumn(i, colNo2);
			// Both columns must match. col2 is compared only when col1 already matched.
			if (col1.compare(strToMatch1) && col2.compare(strToMatch2)){
				return getColumn(i, targetColumn);
			}
		}
		return null;
	}

	
}
