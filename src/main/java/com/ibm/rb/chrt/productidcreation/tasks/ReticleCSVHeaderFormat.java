/*
 * Describes the expected header rows of the reticle-automation CSV file and checks parsed rows
 * against them. Each HeaderRow constant pairs a row number with Header entries, and each entry
 * names the text expected in one zero-based column. A static block copies the Header objects into
 * CSV_HEADERS, which isHeader searches by exact name. HeaderRow.checkCSVRow compares one CSVRow
 * against its own entries, ignoring case, and appends DataError entries to a Vector the caller
 * supplies. The static fields and block run in textual order at class load, so CSV_HEADERS is
 * filled before any call to isHeader.
 */
package com.ibm.rb.chrt.productidcreation.tasks;

import com.ibm.rb.chrt.productidcreation.model.DataError;
import com.ibm.rb.chrt.productidcreation.util.CSVRow;

import java.util.Vector;

public class ReticleCSVHeaderFormat {
	/**
	 * Each constant gives a row number and the (column, name) pairs expected there. Several
	 * constants share a row number: SOURCEPRODUCTS and PLAN both use 6.
	 */
	public final static HeaderRow PRODUCT_ROW = new HeaderRow(0, new Header[]{
			new Header(0, "Product")
	});
	
	public final static HeaderRow PRODUCT_ID_ROW = new HeaderRow(2, new Header[]{
			new Header(1, "ID"),
			new Header(2, "ProductID"),
			new Header(3, "EC"),
			new Header(4, "ProductDesc"),
			new Header(5, "State")
	});
	
	public final static HeaderRow PRODUCT_GROUP_ROW = new HeaderRow(4, new Header[]{
			new Header(1, "Group"),
			new Header(2, "ProductCategory"),
			new Header(3, "ProductType"),
			new Header(4, "ProductGroup")
	});
	
	public final static HeaderRow PRODUCT_SOURCEPRODUCTS_ROW = new HeaderRow(6, new Header[]{
			new Header(1, "SourceProducts"),
			new Header(2, "SourceProductID"),
			new Header(3, "SourceEC")
	});
	
	public final static HeaderRow PRODUCT_PLAN_ROW = new HeaderRow(6, new Header[]{
			new Header(1, "Plan")
	});
	
	public final static HeaderRow PRODUCT_PROCESS_ROW = new HeaderRow(8, new Header[]{
			new Header(1, "Process"),
			new Header(2, "MfgLayerID"),
			new Header(3, "ReticleSetID"),
			new Header(4, "MainPDID"),
			new Header(5, "Version")
	});
	
	public final static HeaderRow PRODUCT_RELEASE_ROW = new HeaderRow(10, new Header[]{
			new Header(1, "Release"),
			new Header(2, "LotGenType"),
			new Header(3, "RelBatchSize")
	});
	
	public final static HeaderRow PRODUCT_PLANDATA_ROW = new HeaderRow(12, new Header[]{
			new Header(1, "PlanData"),
			new Header(2, "FinishedGood"),
			new Header(3, "PlannerCycleTime"),
			new Header(4, "PlannedYield"),
			new Header(5, "SatefyStockLevel") // TODO incorrect spelling
	});
	
	public final static HeaderRow PRODUCT_TEST_ROW = new HeaderRow(14, new Header[] {
			new Header(1, "Test"),
			new Header(2, "markingChar")
	});
	
	public final static HeaderRow PRODUCT_USERDATASET_ROW = new HeaderRow(16, new Header[]{
			new Header(1, "UserDataSet"),
			new Header(2, "Name"),
			new Header(3, "Type"),
			new Header(4, "Description"),
			new Header(5, "Value")
	});
	
	public final static HeaderRow RETICELSET_ID_ROW = new HeaderRow(18, new Header[] {
			new Header(0, "ReticleSet"),
			new Header(1, "ID"),
			new Header(2, "Description")
	});
	
	public final static HeaderRow RETICELSET_PHOTOLAYER_ROW = new HeaderRow(18, new Header[]{
			new Header(1, "PhotoLayerID"),
			new Header(2, "override"),
			new Header(3, "ReticleGroupID"),
			new Header(4, "ReticleGroup Description"),
			new Header(5, "ReticleID"),
			new Header(6, "Reticle Description"),
			new Header(7, "UsageControlRequired"),
			new Header(8, "MaxUsageCount"),
			new Header(9, "MaxUsageDuration"),
			new Header(10, "Interval"),
			new Header(11, "Number"),
			new Header(12, "Serial"),
			new Header(13, "Supplier")
	});
	
	public final static HeaderRow RETICLESET_SPECIFICRETICLE_ROW = new HeaderRow(16, new Header[]{
			new Header(1, "SpecificReticleGroupSetting"),
			new Header(2, "PhotoLayerID"),
			new Header(3, "ProductIDAndEC"),
			new Header(4, "EqpID"),
			new Header(5, "ReticleGroupID")
	});
	
	public final static HeaderRow RETICLEGROUP_ID_ROW = new HeaderRow(16, new Header[] {
			new Header(0, "ReticleGroup"),
			new Header(1, "ID"),
			new Header(2, "Description")
	});
	
	/**
	 * The columns here are not contiguous (1, 3, 4), so colCount is 3 while the highest column
	 * index checkCSVRow reads is 4.
	 */
	public final static HeaderRow RETICLE_ROW = new HeaderRow(16, new Header[] {
			new Header(1, "Reticle"),
			new Header(3, "ID"),
			new Header(4, "Description")
	});
	
	public final static HeaderRow RETICLE_USAGECONTROL_ROW = new HeaderRow(16, new Header[] {
			new Header(2, "UsageControl"),
			new Header(3, "UsageControlRequired"),
			new Header(4, "MaxUsageCount"),
			new Header(5, "MaxUsageDuration"),
			new Header(6, "Interval")
	});
	
	public final static HeaderRow RETICLE_PART_ROW = new HeaderRow(16, new Header[] {
			new Header(2, "Part"),
			new Header(3, "Number"),
			new Header(4, "Serial"),
			new Header(5, "Supplier")
	});
	
	public final static HeaderRow RETICLE_USERDATASET_ROW = new HeaderRow(16, new Header[] {
			new Header(2, "UserDataSet"),
			new Header(3, "Name"),
			new Header(4, "Type"),
			new Header(5, "Description"),
			new Header(6, "Value")
	});
	
	/**
	 * Raw Vector of Header objects, filled only by the static block below; isHeader casts each
	 * element back to Header.
	 */
	public final static Vector CSV_HEADERS = new Vector();
	
	static {
		addHeaderRowToHeaderList(PRODUCT_ROW);
		addHeaderRowToHeaderList(PRODUCT_ID_ROW);
		addHeaderRowToHeaderList(PRODUCT_GROUP_ROW);
		addHeaderRowToHeaderList(PRODUCT_PLAN_ROW);
		addHeaderRowToHeaderList(PRODUCT_PLANDATA_ROW);
		addHeaderRowToHeaderList(PRODUCT_PROCESS_ROW);
		addHeaderRowToHeaderList(PRODUCT_RELEASE_ROW);
		addHeaderRowToHeaderList(PRODUCT_SOURCEPRODUCTS_ROW);
		addHeaderRowToHeaderList(PRODUCT_TEST_ROW);
		addHeaderRowToHeaderList(PRODUCT_USERDATASET_ROW);
		addHeaderRowToHeaderList(RETICELSET_ID_ROW);
		addHeaderRowToHeaderList(RETICELSET_PHOTOLAYER_ROW);
		addHeaderRowToHeaderList(RETICLE_PART_ROW);
		addHeaderRowToHeaderList(RETICLE_ROW);
		addHeaderRowToHeaderList(RETICLE_USAGECONTROL_ROW);
		addHeaderRowToHeaderList(RETICLE_USERDATASET_ROW);
		addHeaderRowToHeaderList(RETICLEGROUP_ID_ROW);
		addHeaderRowToHeaderList(RETICLESET_SPECIFICRETICLE_ROW);
	}
	
	/**
	 * Vector.contains uses equals, which Header does not override, so only the very same Header
	 * object is skipped. Two different Header objects with one name, such as the "ID" entries of
	 * PRODUCT_ID_ROW and RETICELSET_ID_ROW, are both added.
	 */
	private static void addHeaderRowToHeaderList(HeaderRow row) {
		for (int i=0; i < row.headers.length; i++) {
			if (!CSV_HEADERS.contains(row.headers[i])) {
				CSV_HEADERS.add(row.headers[i]);
			}
		}
	}
	
	/**
	 * Matches data against every collected header name with case-sensitive String.equals, unlike
	 * checkName, and a null argument never matches.
	 */
	public static boolean isHeader(String data) {
		// CSV_HEADERS holds Header objects, so compare against their names
		for (int i = 0; i < CSV_HEADERS.size(); i++) {
			if (((Header) CSV_HEADERS.get(i)).header.equals(data)) {
				return true;
			}
		}
		return false;
	}
	
	static class Header {
		public int col = 0;
		public String header = null;
		public Header(int col, String header) {
			this.col = col;
			this.header = header;
		}
		
		/**
		 * Case-insensitive comparison used by checkCSVRow. The caller trims the cell first, so "
		 * productid " matches "ProductID".
		 */
		public boolean checkName(String name) {
			return header.equalsIgnoreCase(name);
		}
	}
	
	static class HeaderRow {
		public int row = 0;
		public int colCount = 0;
		public Header headers[] = null;
		public HeaderRow(int row, Header[] headers) {
			this.row = row;
			this.headers = headers;
			this.colCount = headers.length;
		}
		
		/**
		 * Saves the current error count, then adds one error if the row has fewer columns than
		 * there are headers, and one more for each header whose cell text differs. It returns true
		 * only when nothing was appended, so errors already in the list from earlier rows do not
		 * change the result. Row and column numbers in messages are one-based: a CSVRow with row
		 * number 2 and a mismatch at column index 3 gives "Row: 3, Col: 4".
		 */
		public boolean checkCSVRow(CSVRow row, Vector errorList) {
			int errSize = errorList.size();
			// The short-row check does not stop the loop below, which still reads each header's
			// cell.
			if (row.getColumnCount() < this.colCount) {
				errorList.add(DataError.createError(
						headers[0].header, 
						new StringBuffer("Row: ")
							.append(row.getRowNumber() + 1)
							.append(". Expected columns <")
							.append(this.getColumnHeaderString())
							.append("> , but found <")
							.append(row.getColumnsAsString()).append(">.").toString()));
			}				
			for (int i=0; i < headers.length; i++) {
				// Reads the cell at the header's own column index, not at the loop position, so
				// gaps such as RETICLE_ROW's missing index 2 are never checked.
				String csvHeader = row.getColumn(headers[i].col).getString();
				if (!headers[i].checkName(csvHeader.trim())) {				
					errorList.add(DataError.createError(
							headers[i].header,
							new StringBuffer("Row: ")
								.append(row.getRowNumber()+1)
								.append(", Col: ")
								.append(headers[i].col+1)
								.append(". Expected header <")
								.append(headers[i].header)
								.append("> , but found <")
								.append(csvHeader).append(">.").toString()));	
				}
			}
			if (errSize == errorList.size()) {
				return true;
			}
			return false;
		}
		
		/**
		 * Joins the expected names with commas and no trailing separator, e.g.
		 * "Release,LotGenType,RelBatchSize" for PRODUCT_RELEASE_ROW. The short-row error message
		 * above uses it.
		 */
		public String getColumnHeaderString() {
			StringBuffer str = new StringBuffer();
			for (int i = 0; i < headers.length; i++) {
				str.append(headers[i].header + (i == headers.length -1 ? "" : ","));
			}
			return str.toString();
		}
	}	
}
