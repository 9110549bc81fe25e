/*
 * Validates a parsed CSV import that must hold a Product block followed by a ReticleSet block.
 * verifyCSVData makes one instance, runs the product checks, confirms rows remain, then runs the
 * reticle-set checks. Every check reads the row under the shared cursor csvRow.ROW and advances
 * it, so the checks must run in this order. Problems are collected as DataError entries in
 * errorList, which is returned. A check that returns false stops parsing early, while most value
 * checks only record an error and continue.
 */
package com.ibm.rb.chrt.productidcreation.tasks;

import com.ibm.rb.chrt.productidcreation.model.DataError;
import com.ibm.rb.chrt.productidcreation.util.CSVImportData;
import com.ibm.rb.util.StringUtilities;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Each instance holds the cursor and values for a single run, so verifyCSVData creates a fresh one
 * for every file.
 */
public class CSVDataValidation {

	/**
	 * Section labels; those used here are compared with equalsIgnoreCase against a label cell to
	 * find where a repeating block ends.
	 */
	public static final String PRODUCT_SECTION = "Product";
	public static final String PRODUCT_ID_SECTION = "ID";
	public static final String PRODUCT_GROUP_SECTION = "Group";
	public static final String PRODUCT_SOURCEPRODUCTS_SECTION = "SourceProducts";
	public static final String PRODUCT_PLAN_SECTION = "Plan";
	public static final String PRODUCT_PROCESS_SECTION = "Process";
	public static final String PRODUCT_RELEASE_SECTION = "Release";
	public static final String PRODUCT_PLANDATA_SECTION = "PlanData";
	public static final String PRODUCT_TEST_SECTION = "Test";
	public static final String PRODUCT_USERDATASET_SECTION = "UserDataSet";

	public static final String RETICLESET_SECTION = "ReticleSet";
	public static final String RETICLESET_ID_SECTION = "ID";
	public static final String RETICLESET_PHOTOLAYERID_SECTION = "PhotoLayerID";
	public static final String RETICLESET_SPECIFICRETICLEGROUP_SECTION = "SpecificReticleGroupSetting";

	public static final String RETICLEGROUP_SECTION = "ReticleGroup";
	public static final String RETICLEGROUP_ID_SECTION = "ID";

	public static final String RETICLE_SECTION = "Reticle";
	public static final String RETICLE_ID_SECTION = "ID";
	public static final String RETICLE_USAGECONTROL_SECTION = "UsageControl";
	public static final String RETICLE_PART_SECTION = "Part";
	public static final String RETICLE_USERDATASET_SECTION = "UserDataSet";

	/**
	 * Reticle group ID, compared ignoring case, that exempts a row from the empty-reticle-ID error
	 * and from both one-to-one reticle/group checks.
	 */
	public static final String RECTICLE_GROUP_PLACEHOLDER = "Placehold";

	/**
	 * Holds DataError objects; every check appends to it, and verifyCSVData returns it to the
	 * caller.
	 */
	protected Vector errorList = new Vector();
	/**
	 * Row cursor shared by all checks; the order of calls decides which row each check sees.
	 */
	protected CSVDataValidation.CSVRowPosition csvRow = new CSVDataValidation.CSVRowPosition();
	protected CSVImportData csvData = null;
	/**
	 * Filled by verifyProductData and read by verifyReticleSetId, so the product checks must run
	 * first.
	 */
	protected String productId = null;
	protected String ec = null;
	protected String reticleSetId = null;
	protected String productReticleSetId = null;

	public CSVDataValidation(CSVImportData csvData) {
		csvRow.ROW = 0;
		this.csvData = csvData;
	}

	/**
	 * Returns the collected errors; an empty Vector means nothing was recorded.
	 */
	public static Vector verifyCSVData(CSVImportData csvData) {
		CSVDataValidation verifyData = new CSVDataValidation(csvData);
		try {
			boolean flag = verifyData.verifyProductData();
			if (!flag) {
				return verifyData.errorList;
			} else if (!verifyData.verifyEOF("Stopped after parsing Product data.")) {
				return verifyData.errorList;
			} else {
				flag = verifyData.verfiyReticleSetData();
				if (!flag) {
					return verifyData.errorList;
				}
			}
		} catch (Exception e) {
			// Any exception from a check becomes one extra error carrying the one-based row the
			// cursor had reached; errors already recorded are kept.
			e.printStackTrace();
			verifyData.errorList.add(new DataError("ROW: " + (verifyData.csvRow.ROW + 1), "Exception occured at "
					+ "the line : " + (verifyData.csvRow.ROW + 1) + ". Parsing stopped. Probably due to blank line or data."));
		}
		return verifyData.errorList;
	}

	/**
	 * Walks the product block top to bottom, pairing each header row with the data row below it;
	 * columns 0-1 hold labels and data starts at column 2. Returns false only when a label shows
	 * up in columns 0-1 of a repeating block or a header check fails; missing values are recorded
	 * and parsing goes on.
	 */
	private boolean verifyProductData() {

		// Verify Product section.
		if (!verifyHeader(ReticleCSVHeaderFormat.PRODUCT_ROW)) {
			return false;
		}

		// Step from the header row to its data row.
		csvRow.ROW++;
		// Verify Product ID section.
		if (!verifyHeader(ReticleCSVHeaderFormat.PRODUCT_ID_ROW)) {
			return false;
		}
		csvRow.ROW++;

		verifyValue(2, "Product ID");
		verifyValue(3, "Product EC");
		verifyValue(5, "Product State");

		// Captured for verifyReticleSetId, which expects the reticle set ID to be productId + "-"
		// + ec.
		productId = csvData.getColumn(csvRow.ROW, 2).getString();
		ec = csvData.getColumn(csvRow.ROW, 3).getString();

		csvRow.ROW++;
		// Verify Product Group section.
		if (!verifyHeader(ReticleCSVHeaderFormat.PRODUCT_GROUP_ROW)) {
			return false;
		}
		csvRow.ROW++;
		verifyValue(2, "Product Category");
		verifyValue(3, "Product Type");
		verifyValue(4, "Product Group");

		csvRow.ROW++;
		// Verify Source Products section.
		if (!verifyHeader(ReticleCSVHeaderFormat.PRODUCT_SOURCEPRODUCTS_ROW)) {
			return false;
		}

		csvRow.ROW++;

		String unexpectedValue = null;
		int unExpectedCol = 0;
		Vector sourceProductList = new Vector();

		// Source product rows run until column 1 reads Plan, case ignored, or the file ends; the
		// Plan row itself stays under the cursor.
		while (csvRow.ROW < csvData.getRowCount() && !CSVDataValidation.PRODUCT_PLAN_SECTION.equalsIgnoreCase(csvData.getColumn(csvRow.ROW, 1).getString())) {

			// A non-empty cell in column 0 or 1 means another label came before Plan, so parsing
			// stops.
			unexpectedValue = getUnExceptedValue(2);
			if (unexpectedValue != null) {
				unExpectedCol = getUnExceptedValueColumn(2);
				errorList.add(DataError.createError(unexpectedValue, rowColString(unExpectedCol) + "Expected <" + CSVDataValidation.PRODUCT_PLAN_SECTION + "> or BLANK. UnExpected value <" + unexpectedValue + "> found."));
				return false;
			}

			com.ibm.siview.sm.objectIdentifier_struct obj = new com.ibm.siview.sm.objectIdentifier_struct();

			// Joins columns 2 and 3 with a dot; cells ABC and 01 give ABC.01. The list is only
			// counted here.
			obj.identifier = csvData.getColumn(csvRow.ROW, 2).getString() + "." + csvData.getColumn(csvRow.ROW, 3).getString();

			// if any of the row is blank row then don't add.
			if (!csvData.getRow(csvRow.ROW).isBlankRow())
				sourceProductList.add(obj);

			csvRow.ROW++;
		}

		// Both limits are recorded without stopping: zero rows, or more than
		// SMDataValidation.MAX_SOURCE_PRODUCTS rows.
		verifyCount(sourceProductList, "Source Products");
		verifyCountMax(sourceProductList, "Source Products", SMDataValidation.MAX_SOURCE_PRODUCTS);
		// Verify Plan section.
		verifyEOF(CSVDataValidation.PRODUCT_PLAN_SECTION);
		csvRow.ROW++;

		// Verify Process section.
		if (!verifyHeader(ReticleCSVHeaderFormat.PRODUCT_PROCESS_ROW)) {
			return false;
		}
		csvRow.ROW++;
		verifyValue(2, "MFG Layer");
		verifyValue(3, "ReticleSet ID");
		verifyValue(4, "MainPD ID");
		verifyValue(5, "MainPD Version");

		// ReticleSet ID as given in the product's Process row, compared later with the ID in the
		// ReticleSet section.
		productReticleSetId = csvData.getColumn(csvRow.ROW, 3).getString();

		csvRow.ROW++;
		// Verify Release section.
		if (!verifyHeader(ReticleCSVHeaderFormat.PRODUCT_RELEASE_ROW)) {
			return false;
		}
		csvRow.ROW++;
		verifyValue(2, "LotGeneration Type");
		verifyValue(3, "Release batch size");

		csvRow.ROW++;
		// Verify Plan Data section.
		if (!verifyHeader(ReticleCSVHeaderFormat.PRODUCT_PLANDATA_ROW)) {
			return false;
		}
		// Plan Data and Test each have one data row, which is stepped over without checks.
		csvRow.ROW++;

		csvRow.ROW++;
		// Verify Test section.
		if (!verifyHeader(ReticleCSVHeaderFormat.PRODUCT_TEST_ROW)) {
			return false;
		}
		csvRow.ROW++;

		csvRow.ROW++;
		// Verify UserDataSet section.
		if (!verifyHeader(ReticleCSVHeaderFormat.PRODUCT_USERDATASET_ROW)) {
			return false;
		}
		csvRow.ROW++;

		Vector prdUserDataSet = new Vector();

		// Product UserDataSet rows continue until column 0 reads ReticleSet, case ignored, or the
		// file ends.
		while (csvRow.ROW < csvData.getRowCount() && !CSVDataValidation.RETICLESET_SECTION.equalsIgnoreCase(csvData.getColumn(csvRow.ROW, 0).getString())) {

			unexpectedValue = getUnExceptedValue(2);
			if (unexpectedValue != null) {
				unExpectedCol = getUnExceptedValueColumn(2);
				errorList.add(DataError.createError(unexpectedValue, rowColString(unExpectedCol) + "Expected <"
						+ CSVDataValidation.RETICLESET_SECTION + "> or BLANK. UnExpected value <" + unexpectedValue + "> found."));
				return false;
			}

			com.ibm.siview.sm.userDataSet_struct obj = new com.ibm.siview.sm.userDataSet_struct();

			obj.name = csvData.getColumn(csvRow.ROW, 2).getString();
			obj.type = csvData.getColumn(csvRow.ROW, 3).getString();
			// Empty originator and value are stored as null; only an empty name is reported.
			obj.originator = StringUtilities.isEmpty(csvData.getColumn(csvRow.ROW, 4).getString()) ? null : csvData.getColumn(csvRow.ROW, 4).getString();
			obj.value = StringUtilities.isEmpty(csvData.getColumn(csvRow.ROW, 5).getString()) ? null : csvData.getColumn(csvRow.ROW, 5).getString();

			if (StringUtilities.isEmpty(obj.name)) {
				errorList.add(DataError.createError(rowColString(0) + "UserDataSet (Product)", "Either name or value is empty in the UserDataSet for Product in the cell <" + (csvRow.ROW + 1) + ", 3>."));
			}

			// if any of the row is blank row then don't add.
			if (!csvData.getRow(csvRow.ROW).isBlankRow())
				prdUserDataSet.add(obj);

			csvRow.ROW++;
		}

		// An empty product UserDataSet list is recorded as an error, but parsing continues.
		verifyCount(prdUserDataSet, "Product UserDataSet");
		// If the file ended before ReticleSet, the error is recorded here, and the EOF check in
		// verifyCSVData stops the run.
		verifyEOF(CSVDataValidation.RETICLESET_SECTION);
		return true;
	}

	/**
	 * Checks the ReticleSet block: its ID row, then photo layer rows that each map a photo layer
	 * to one reticle group and reticle, then specific reticle group rows. Returns false only when
	 * a label cell appears where data is expected; other problems are recorded and parsing
	 * continues.
	 */
	private boolean verfiyReticleSetData() {

		Vector reticleGroups = new Vector();
		Vector reticleList = new Vector();
		Hashtable reticleHash = new Hashtable();
		Hashtable reticleGroupHash = new Hashtable();

		if (!verifyHeader(ReticleCSVHeaderFormat.RETICELSET_ID_ROW)) {
			return false;
		}
		csvRow.ROW++;
		// The ReticleSet ID sits in column 1, unlike the product data, which starts at column 2.
		verifyValue(1, "ReticleSet ID");

		reticleSetId = csvData.getColumn(csvRow.ROW, 1).getString();

		// Relies on productId, ec and productReticleSetId set by verifyProductData.
		verifyReticleSetId();

		csvRow.ROW++;
		// Verify the Photolayer section.
		if (!verifyHeader(ReticleCSVHeaderFormat.RETICELSET_PHOTOLAYER_ROW)) {
			return false;
		}
		csvRow.ROW++;

		Vector photoLayerMapping = new Vector();
		String unexpectedValue = null;
		int unExpectedCol = 0;

		// Photo layer rows run to the end of the file; blank rows are stepped over without any
		// check.
		while (csvRow.ROW < csvData.getRowCount()) {

			if (csvData.getRow(csvRow.ROW).isBlankRow()) {
				csvRow.ROW++;
				continue;
			}

			// Only column 0 must be empty here, since photo layer data starts at column 1.
			unexpectedValue = getUnExceptedValue(1);
			if (unexpectedValue != null) {
				unExpectedCol = getUnExceptedValueColumn(1);
				errorList.add(DataError.createError(unexpectedValue, rowColString(unExpectedCol)
						+ "Expected <EOF> or BLANK. UnExpected value <" + unexpectedValue + "> found."));
				return false;
			}

			// Rows shorter than 5 columns are reported and skipped, so columns 1 to 4 can be read
			// below.
			if (csvData.getRow(csvRow.ROW).getColumnCount() < 5) {
				errorList.add(DataError.createError(rowColString(0) + "PhotoLayer",
						"Expected 5 coulmns of data, but found only " + csvData.getRow(csvRow.ROW).getColumnCount() + "."));
				csvRow.ROW++;
				continue;
			}

			com.ibm.siview.sm.brDefaultReticleGroupData_struct obj = new com.ibm.siview.sm.brDefaultReticleGroupData_struct();

			obj.photoLayer = new com.ibm.siview.sm.objectIdentifier_struct();
			obj.photoLayer.identifier = csvData.getColumn(csvRow.ROW, 1).getString();

			obj.reticleGroups = new com.ibm.siview.sm.objectIdentifier_struct[1];
			obj.reticleGroups[0] = new com.ibm.siview.sm.objectIdentifier_struct();
			obj.reticleGroups[0].identifier = csvData.getColumn(csvRow.ROW, 3).getString();

			// Rows with an empty photo layer, reticle group or column 2 are skipped silently.
			if (StringUtilities.isEmpty(obj.photoLayer.identifier) || StringUtilities.isEmpty(obj.reticleGroups[0].identifier)
					|| StringUtilities.isEmpty(csvData.getColumn(csvRow.ROW, 2).getString())) {
				csvRow.ROW++;
				continue;
			}

			// if any of the row is blank row then don't add.
			if (!csvData.getRow(csvRow.ROW).isBlankRow()) {
				photoLayerMapping.add(obj);

				// Reticle Group information
				com.ibm.siview.sm.brReticleGroupInfo_struct reticleGroup = new com.ibm.siview.sm.brReticleGroupInfo_struct();
				String reticleGroupId = csvData.getColumn(csvRow.ROW, 3).getString();

				reticleGroup.reticleGroupId = reticleGroupId;
				reticleGroup.identifier = reticleGroupId;

				if (reticleGroup.reticleGroupId == null || reticleGroup.reticleGroupId.trim().length() == 0) {
					errorList.add(DataError.createError(rowColString(3) + "ReticleGroup", "ReticleGroupID in the cell <" + (csvRow.ROW + 1) + ", 4> is NULL."));
				}

				reticleGroup.description = csvData.getColumn(csvRow.ROW, 4).getString();

				// Now start parsing relevent Reticle Information.
				com.ibm.siview.sm.brReticleInfo_struct reticle = new com.ibm.siview.sm.brReticleInfo_struct();
				// A row that ends before column 5 has an empty reticle ID.
				String reticleId = "";

				// Columns 5 and up are optional: each field is read only if the row reaches that
				// column; otherwise the struct keeps its default.
				if (csvData.getRow(csvRow.ROW).getColumnCount() > 5) {
					reticleId = csvData.getColumn(csvRow.ROW, 5).getString();
					reticle.reticleId = reticleId;
					reticle.identifier = reticleId;
				}

				// An empty or blank ID is reported unless the group is the placeholder.
				if (reticleId.trim().length() == 0 && !reticleGroupId.equalsIgnoreCase(CSVDataValidation.RECTICLE_GROUP_PLACEHOLDER)) {
					errorList.add(DataError.createError(rowColString(5) + "Reticle", "ReticleID in the cell <" + (csvRow.ROW + 1) + ", 6> is NULL."));
				}

				if (csvData.getRow(csvRow.ROW).getColumnCount() > 6)
					reticle.description = csvData.getColumn(csvRow.ROW, 6).getString();
				if (csvData.getRow(csvRow.ROW).getColumnCount() > 7)
					reticle.usageCheckRequiredFlag = csvData.getColumn(csvRow.ROW, 7).getString().equalsIgnoreCase("Yes");
				if (csvData.getRow(csvRow.ROW).getColumnCount() > 8)
					reticle.maximumUsageCount = csvData.getColumn(csvRow.ROW, 8).getInt();
				if (csvData.getRow(csvRow.ROW).getColumnCount() > 9)
					reticle.maximumUsageDuration = csvData.getColumn(csvRow.ROW, 9).getInt();
				if (csvData.getRow(csvRow.ROW).getColumnCount() > 10)
					reticle.intervalBetweenPM = csvData.getColumn(csvRow.ROW, 10).getInt();
				if (csvData.getRow(csvRow.ROW).getColumnCount() > 11)
					reticle.partNumber = csvData.getColumn(csvRow.ROW, 11).getString();
				if (csvData.getRow(csvRow.ROW).getColumnCount() > 12)
					reticle.serialNumber = csvData.getColumn(csvRow.ROW, 12).getString();
				if (csvData.getRow(csvRow.ROW).getColumnCount() > 13)
					reticle.supplierName = csvData.getColumn(csvRow.ROW, 13).getString();

				// verifyReticleId passes empty IDs; otherwise the ID must start with the group ID
				// and must differ from it.
				reticleGroups.add(reticleGroupId.trim());
				verifyReticleId(reticleGroupId, reticleId);

				// reticleHash maps reticle to group and reticleGroupHash maps group to reticle, so
				// a reticle in two groups, or a group with two reticles, is reported. Rows G1/G1A
				// then G2/G1A report G1A against groups G1 and G2.
				String existingReticleGroupId = (String) reticleHash.get(reticleId);
				if (!reticleGroupId.equalsIgnoreCase(CSVDataValidation.RECTICLE_GROUP_PLACEHOLDER)) {
					if (existingReticleGroupId != null && !existingReticleGroupId.equalsIgnoreCase(reticleGroupId)) {
						errorList.add(DataError.createError(reticleId, rowColString(3)
								+ "Reticle <" + reticleId + "> is related to more than one group in CSV. The groups are <" + existingReticleGroupId + "> , <" + reticleGroupId + ">."));
					}
				}
				String existingReticleId = (String) reticleGroupHash.get(reticleGroupId);

				if (!reticleGroupId.equalsIgnoreCase(CSVDataValidation.RECTICLE_GROUP_PLACEHOLDER)) {

					if (existingReticleId != null && !existingReticleId.equalsIgnoreCase(reticleId)) {
						errorList.add(DataError.createError(reticleGroupId, rowColString(3)
								+ "ReticleGroup <" + reticleGroupId + "> " + "is related to more than one reticle in CSV. The reticles are <" + existingReticleId + "> , <" + reticleId + ">."));
					}
				}
				// Placeholder rows are still stored, and later rows overwrite earlier ones, so a
				// message names the most recent earlier pairing.
				reticleHash.put(reticleId, reticleGroupId);
				reticleGroupHash.put(reticleGroupId, reticleId);
				reticleList.add(reticleId == null ? "" : reticleId.trim());
			}

			csvRow.ROW++;
		}

		// At least one photo layer row that was kept is required.
		verifyCount(photoLayerMapping, "ReticleSet PhotoLayers");

		// Skip the Specific Reticle Groups header row.
		csvRow.ROW++;

		Vector specificReticleGroups = new Vector();

		while (csvRow.ROW < csvData.getRowCount()) {

			// Specific group data starts at column 2; anything in columns 0-1 ends parsing with an
			// error.
			unexpectedValue = getUnExceptedValue(2);
			if (unexpectedValue != null) {
				unExpectedCol = getUnExceptedValueColumn(2);
				errorList.add(DataError.createError("End of File", rowColString(unExpectedCol) + "Expected <EOF> or " + CSVDataValidation.RETICLESET_PHOTOLAYERID_SECTION + ". UnExpected value <" + unexpectedValue + "> found."));
				return false;
			}

			com.ibm.siview.sm.brSpecificReticleGroupData_struct obj = new com.ibm.siview.sm.brSpecificReticleGroupData_struct();

			obj.photoLayer = new com.ibm.siview.sm.objectIdentifier_struct();
			obj.photoLayer.identifier = csvData.getColumn(csvRow.ROW, 2).getString();

			obj.product = new com.ibm.siview.sm.objectIdentifier_struct();
			obj.product.identifier = csvData.getColumn(csvRow.ROW, 3).getString();

			obj.equipment = new com.ibm.siview.sm.objectIdentifier_struct();
			obj.equipment.identifier = csvData.getColumn(csvRow.ROW, 4).getString();

			obj.reticleGroups = new com.ibm.siview.sm.objectIdentifier_struct[1];
			obj.reticleGroups[0] = new com.ibm.siview.sm.objectIdentifier_struct();
			obj.reticleGroups[0].identifier = csvData.getColumn(csvRow.ROW, 5).getString();

			// Photo layer, reticle group and equipment are required; the product cell may be
			// empty.
			if (StringUtilities.isEmpty(obj.photoLayer.identifier) || StringUtilities.isEmpty(obj.reticleGroups[0].identifier)
					|| StringUtilities.isEmpty(obj.equipment.identifier)) {
				errorList.add(DataError.createError(rowColString(0) + "PhotoLayer (SpecificGroupSetting)", "Either the PhotoLayerID or ReticleGroupID"
						+ " or EquipmentID data Under Specific Reticle Groups in the cell <" + (csvRow.ROW + 1) + ", 3> is NULL."));
			}

			// if any of the row is blank row then don't add.
			if (!csvData.getRow(csvRow.ROW).isBlankRow())
				specificReticleGroups.add(obj);

			csvRow.ROW++;
		}

		return true;
	}

	/**
	 * Reads repeated blocks, each a ReticleGroup ID header and data row followed by one reticle
	 * block from verifyReticles, until the file ends. A group ID seen twice, after trimming, is
	 * reported.
	 */
	private boolean verifyReticleGroups() {

		Vector reticleGroups = new Vector();
		Vector reticleList = new Vector();

		while (csvRow.ROW < csvData.getRowCount()) {
			if (!verifyHeader(ReticleCSVHeaderFormat.RETICLEGROUP_ID_ROW)) {
				return false;
			}
			csvRow.ROW++;
			verifyValue(1, "ReticleGroup ID");
			String reticleGroupId = csvData.getColumn(csvRow.ROW, 1).getString();
			if (reticleGroups.contains(reticleGroupId.trim())) {
				errorList.add(DataError.createError(reticleGroupId, rowColString(0) + "Duplicate reticle group in CSV."));
			}
			reticleGroups.add(reticleGroupId.trim());
			if (!verifyReticles(reticleGroupId, reticleList)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Starts one row past the group ID row and reads the reticle ID from column 3. It then steps
	 * over the UsageControl and Part data rows and collects UserDataSet rows until column 0 reads
	 * ReticleGroup or the file ends.
	 */
	private boolean verifyReticles(String reticleGroupId, Vector reticleList) {
		csvRow.ROW++;

		if (!verifyHeader(ReticleCSVHeaderFormat.RETICLE_ROW)) {
			return false;
		}
		csvRow.ROW++;
		verifyValue(3, "Reticle Id");
		String reticleId = csvData.getColumn(csvRow.ROW, 3).getString();

		verifyReticleId(reticleGroupId, reticleId);
		if (reticleList.contains(reticleId.trim())) {
			errorList.add(DataError.createError(reticleId, rowColString(3) + "Duplicate reticle in CSV."));
		}
		reticleList.add(reticleGroupId.trim());

		csvRow.ROW++;

		if (!verifyHeader(ReticleCSVHeaderFormat.RETICLE_USAGECONTROL_ROW)) {
			return false;
		}
		csvRow.ROW++;

		csvRow.ROW++;

		if (!verifyHeader(ReticleCSVHeaderFormat.RETICLE_PART_ROW)) {
			return false;
		}
		csvRow.ROW++;
		csvRow.ROW++;

		if (!verifyHeader(ReticleCSVHeaderFormat.RETICLE_USERDATASET_ROW)) {
			return false;
		}
		csvRow.ROW++;

		Vector userDataSetList = new Vector();
		String unexpectedValue = null;
		int unExpectedCol = 0;

		while (csvRow.ROW < csvData.getRowCount() && !CSVDataValidation.RETICLEGROUP_SECTION.equalsIgnoreCase(csvData.getColumn(csvRow.ROW, 0).getString())) {

			// Reticle UserDataSet data starts at column 3, so columns 0-2 must be empty.
			unexpectedValue = getUnExceptedValue(3);
			if (unexpectedValue != null) {
				unExpectedCol = getUnExceptedValueColumn(2);
				errorList.add(DataError.createError(unexpectedValue, rowColString(unExpectedCol) + "Expected <" + CSVDataValidation.RETICLEGROUP_SECTION + "> or BLANK. UnExpected value <" + unexpectedValue + "> found."));
				return false;
			}

			com.ibm.siview.sm.userDataSet_struct obj = new com.ibm.siview.sm.userDataSet_struct();

			// Rows with 5 columns or fewer are ignored; of the others, only non-blank rows with a
			// name are collected.
			if (csvData.getRow(csvRow.ROW).getColumnCount() > 5) {
				obj.name = csvData.getColumn(csvRow.ROW, 3).getString();
				obj.type = csvData.getColumn(csvRow.ROW, 4).getString();
				obj.originator = csvData.getColumn(csvRow.ROW, 5).getString();
				obj.value = csvData.getColumn(csvRow.ROW, 6).getString();
				// if any of the row is blank row then don't add.
				if (obj.name != null && !obj.name.equals("") && !csvData.getRow(csvRow.ROW).isBlankRow())
					userDataSetList.add(obj);
			}

			csvRow.ROW++;
		}

		return true;
	}

	/**
	 * Checks the row under the cursor against the expected header format without moving the
	 * cursor.
	 */
	boolean verifyHeader(ReticleCSVHeaderFormat.HeaderRow header) {
		// Header mismatches are recorded in errorList; parsing always continues.
		header.checkCSVRow(csvData.getRow(csvRow.ROW), errorList);
		return true;
	}

	/**
	 * Compares one cell, trimmed and ignoring case, with the expected header. Positions in the
	 * message are one-based: row index 4, column 2 prints <5, 3>.
	 */
	boolean verifyHeader(String header, int col) {
		String fileHeader = csvData.getColumn(csvRow.ROW, col).getString();
		if (!header.equalsIgnoreCase(fileHeader.trim())) {
			errorList.add(DataError.createError(header, rowColString(col) + "Excepected header <" + header + "> in the cell " + " <" + (csvRow.ROW + 1) + ", " + (col + 1) + ">."));
			return false;
		}
		return true;
	}

	/**
	 * Records an error for an empty cell in the cursor row. Each call in this class ignores the
	 * result, so parsing continues.
	 */
	boolean verifyValue(int col, String dataName) {
		String data = csvData.getColumn(csvRow.ROW, col).getString();
		if (StringUtilities.isEmpty(data)) {
			errorList.add(DataError.createError(dataName, rowColString(col) + "Expected value for <" + dataName + "> in the cell " + "<" + (csvRow.ROW + 1) + ", " + (col + 1) + ">."));
			return false;
		}
		return true;
	}

	/**
	 * An empty list is recorded as an error; this check sets no upper limit.
	 */
	boolean verifyCount(Vector list, String dataName) {
		if (list.size() == 0) {
			errorList.add(DataError.createError(dataName, rowColString(0) + "The <" + dataName + "> list is empty."));
			return false;
		}
		return true;
	}

	boolean verifyCountMax(Vector list, String dataName, int max) {
		if (list.size() > max) {
			errorList.add(DataError.createError(dataName, rowColString(0) + "The <" + dataName + "> list is greater than the allowed <" + max + ">."));
			return false;
		}
		return true;
	}

	/**
	 * Reports the section as missing once the cursor is at or past the end; ROW 40 with 40 rows
	 * fails.
	 */
	boolean verifyEOF(String headerName) {
		if (csvRow.ROW >= csvData.getRowCount()) {
			errorList.add(DataError.createError(headerName, rowColString(1) + "Could not find the section <" + headerName + ">."));
			return false;
		}
		return true;
	}

	/**
	 * Applies two rules. The ID must equal productId-ec exactly and case-sensitively: P100 and A1
	 * give P100-A1. It must then match the product section's ID, ignoring case. The second rule is
	 * checked only if the first passes.
	 */
	boolean verifyReticleSetId() {
		String rSetId = productId + "-" + ec;
		if (!rSetId.equals(reticleSetId)) {
			errorList.add(DataError.createError("ReticleSetID", "ReticleSet ID does not conform to the naming rules. ID should be <" + rSetId + ">. Current ID is <" + reticleSetId + ">."));
			return false;
		}
		if (!productReticleSetId.equalsIgnoreCase(reticleSetId)) {
			errorList.add(DataError.createError(
					"ReticleSetID",
					"ReticleSet ID specified in the product section <" + productReticleSetId + "> is not the same as " + "the Reticle Set ID in the ReticleSet Section <" + reticleSetId
							+ ">."));
			return false;
		}
		return true;
	}

	/**
	 * Empty IDs pass. For group G1, G1-01 passes, X01 fails the prefix rule, and g1 fails as equal
	 * to the group. The prefix test is case-sensitive and untrimmed; the equality test trims and
	 * ignores case.
	 */
	boolean verifyReticleId(String reticleGroup, String reticleId) {
		if (reticleId == null || reticleId.trim().length() == 0) {
			return true;
		}

		if (!reticleId.startsWith(reticleGroup)) {
			errorList.add(DataError.createError("ReticleID", rowColString(0) + "Reticle ID does not conform to the naming rules. ID should start with <" + reticleGroup + ">. "
					+ "Current ID is <" + reticleId + ">."));
			return false;
		}

		if (reticleId.trim().equalsIgnoreCase(reticleGroup.trim())) {
			errorList.add(DataError.createError("ReticleID", rowColString(0) + "Reticle ID does not conform to the naming rules. ID should be in "
					+ "the format <" + reticleGroup + "XXXX>. Current ID is <" + reticleId + ">."));
			return false;
		}
		return true;
	}

	/**
	 * Builds an error keyed by the one-based cursor row.
	 */
	DataError createError(String msg) {
		return new DataError("ROW: " + (csvRow.ROW + 1), msg);
	}

	/**
	 * One-based row and column prefix for messages: cursor 0 with col 5 gives "ROW: 1 , COL: 6. ".
	 */
	String rowColString(int col) {
		return "ROW: " + (csvRow.ROW + 1) + " , " + "COL: " + (col + 1) + ". ";
	}

	/**
	 * Returns the first non-empty cell among columns 0 to validCol-1 of the cursor row, skipping
	 * columns the row lacks, or null if all are empty. Callers use it to catch a label where only
	 * data may appear.
	 */
	String getUnExceptedValue(int validCol) {
		String unexpectedValue = null;
		for (int i = 0; i < validCol; i++) {
			if (i < csvData.getRow(csvRow.ROW).getColumnCount()) {
				unexpectedValue = csvData.getColumn(csvRow.ROW, i).getString();
				if (!StringUtilities.isEmpty(unexpectedValue)) {
					return unexpectedValue;
				}
			}
		}
		return null;
	}

	/**
	 * Same scan, but returns the column index; it gives 0 both when column 0 is the hit and when
	 * nothing is found.
	 */
	int getUnExceptedValueColumn(int validCol) {
		String unexpectedValue = null;
		for (int i = 0; i < validCol; i++) {
			if (i < csvData.getRow(csvRow.ROW).getColumnCount()) {
				unexpectedValue = csvData.getColumn(csvRow.ROW, i).getString();
				if (!StringUtilities.isEmpty(unexpectedValue)) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Mutable holder for the row cursor, reached through the csvRow field.
	 */
	static class CSVRowPosition {
		int ROW = 0;
	}
}
