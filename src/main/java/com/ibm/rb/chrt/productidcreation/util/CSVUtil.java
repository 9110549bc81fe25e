package com.ibm.rb.chrt.productidcreation.util;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * This class provides helper methods and data that are used in various areas.
 * 
 */

public class CSVUtil {
	private String filePath = null;
	private String delimiter = ",";
	
	// Some handy constants for delimiters
	public static final String TAB = "\t"; 
	public static final String COMMA = ",";	
	public static final String SPACE = " ";	

	/**
	 * Constructor
	 */
	public CSVUtil() {
	}

	/**
	 * Constructor with delimiter.
	 * @param delimiter delimiter to use
	 */
	public CSVUtil(String delimiter) {
		this.delimiter = delimiter;
	}
	
	/**
	 * Writes a PrintStream of the list with the initial column headers.
	 * @param list for the writing string
	 * @param columnHeaders column Headers
	 * @param filePath to write the files
	 * @exception Exception throws if unable to open the file
	 */
	public void export(List list, String[] columnHeaders, String filePath) throws Exception {
		try {
			// ".csv" is appended unless the name already ends with it in any case. For example,
			// "out" becomes "out.csv" and "OUT.CSV" stays as it is.
			if (!filePath.toLowerCase().endsWith(".csv")) {
				filePath = filePath + ".csv";
			}
			// FileOutputStream replaces any existing content of the file.
			FileOutputStream fos = new FileOutputStream(filePath);
			PrintStream ps = new PrintStream(fos);
			printRow(ps, columnHeaders);
			for (int i = 0; i < list.size(); i++) {
				// Every list element must be an Object[]; anything else throws ClassCastException
				// partway through the write.
				Object[] row = (Object[])list.get(i);
				printRow(ps, row);
			}
			ps.close();
			fos.close();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Writes a PrintStream of the list.
	 * @param list for the writing string
	 * @param filePath to write the files
	 * @exception Exception throws if unable to open the file
	 */
	public void export(List list, String filePath) throws Exception {
		try {
			if (!filePath.toLowerCase().endsWith(".csv")) {
				filePath = filePath + ".csv";
			}
			FileOutputStream fos = new FileOutputStream(filePath);
			PrintStream ps = new PrintStream(fos);
			for (int i = 0; i < list.size(); i++) {
				Object[] row = (Object[])list.get(i);
				printRow(ps, row);
			}
			ps.close();
			fos.close();
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Append the rows of the list to the end of a file.
	 * @param list for the writing string
	 * @param filePath to write the files
	 * @param append optional append or not
	 * @exception Exception throws if unable to open the file
	 */
	public void export(List list, String filePath, boolean append) throws Exception {
		try {
			if (!filePath.toLowerCase().endsWith(".csv")) {
				filePath = filePath + ".csv";
			}
			// "rw" creates the file if it does not exist. Seeking to the current length makes the
			// rows follow the existing content.
			RandomAccessFile raf = new RandomAccessFile(filePath, "rw");
			raf.seek(raf.length());			

			for (int i = 0; i < list.size(); i++) {
				Object[] row = (Object[])list.get(i);
				printRow(raf, row);
			}
			raf.close();
		} catch (Exception e) {
			throw e;
		}
	}

	
	/**
	 * Prints an object array to to the supplied PrintStream.
	 * @param ps PrintStream to use
	 * @param row to write
	 * @exception IOException - throws if unable to write 
	 */
	public void printRow(PrintStream ps, Object[] row) throws IOException	{
		for (int i = 0; i < row.length; i++) {
			// Each value is wrapped in double quotes, with the delimiter between values and null
			// written as an empty field. For example, {"a", null, 3} gives "a","","3".
			String strRow = "\"" +  ((row[i] == null) ? "" : row[i].toString().replace("\"", "\"\""))
				+ (i < (row.length - 1) ? ("\"" + delimiter) : "\"");
			ps.print(strRow);	
		}
		// println ends the line with the platform line separator, while the RandomAccessFile
		// variant always writes \r\n.
		ps.println();
	}

	/**
	 * Prints an object array to RandomAccessFile.
	 * @param ps RandomAccessFile to use
	 * @param row to write
	 * @exception IOException - throws if unable to write 
	 */
	public void printRow(RandomAccessFile ps, Object[] row) throws IOException	{
		for (int i = 0; i < row.length; i++) {
			String strRow = "\"" +  ((row[i] == null) ? "" : row[i].toString().replace("\"", "\"\"")) 
				+ (i < (row.length - 1) ? ("\"" + delimiter) : "\"");
			// writeBytes keeps only the low eight bits of each character, so characters above 255
			// are not written as they were.
			ps.writeBytes(strRow);	
		}
		ps.writeBytes("\r\n");
	}


	/**
	 * Read CSV file and return as CSVImportData.
	 * @param fn csv file path
	 * @return CSVImportData
	 * @exception Exception - throws if unable to import the file
	 */
	public CSVImportData importCSVFile(String fn) throws Exception{
				
		// Lines are split on the delimiter this CSVUtil was built with.
		CSVImportData importData= new CSVImportData(delimiter);
		
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(fn);
			DataInputStream dis = new DataInputStream(fis);
			// Every line becomes a row, including header and blank lines. readLine ends a line at
			// \n, \r or \r\n and turns each byte into one char.
			String s = dis.readLine();
			while (s != null){
				importData.addRow(s);
				s = dis.readLine();
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
		
		return importData;
	}

	}
