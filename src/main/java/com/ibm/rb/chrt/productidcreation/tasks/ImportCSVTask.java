/*
 * Loads a CSV file chosen in the owning panel, checks it with CSVDataValidation, then reads the
 * rows at fixed offsets into product and reticle-set structs plus a reticle-group-to-reticle map,
 * all stored on the shared ReticleAutomationDataDTO. Control runs from runTask to
 * performCSVLoadTask, which imports, verifies, parses and builds model objects in that order,
 * reporting progress to the task monitor and the result to the panel. A single CSVRowPosition
 * cursor is passed from product parsing to reticle-set parsing, so the second parser starts at the
 * row where the first stopped. The public model getters fill the DTO lazily and need the structs
 * parsed first.
 */
package com.ibm.rb.chrt.productidcreation.tasks;

import com.ibm.rb.chrt.productidcreation.model.ReticleAutomationDataDTO;
import com.ibm.rb.chrt.productidcreation.util.CSVImportData;
import com.ibm.rb.chrt.productidcreation.util.CSVUtil;
import com.ibm.rb.chrt.productidcreation.util.GenericTableDialog;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.Reticle;
import com.ibm.rb.model.ReticleGroup;
import com.ibm.rb.model.ReticleSet;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.brDefaultReticleGroupData_struct;
import com.ibm.siview.sm.brMainProcessDefinitionData_struct;
import com.ibm.siview.sm.brProductInfo__100;
import com.ibm.siview.sm.brReticleGroupInfo_struct;
import com.ibm.siview.sm.brReticleInfo_struct;
import com.ibm.siview.sm.brReticleSetInfo_struct;
import com.ibm.siview.sm.brSpecificReticleGroupData_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

public class ImportCSVTask extends MonitoredDispatchableTask {
	protected Logger logger = Logger.getLogger("ImportCSVTask");

	/**
	 * Receives the file name, the validation result and the display request; it also supplies the
	 * window and title passed to the superclass.
	 */
	private ProductCreationTaskPanel parentPanel = null;
	/**
	 * Shared holder: the input file is read from it, and the imported CSV data, parsed structs and
	 * built models are all written back into it.
	 */
	private ReticleAutomationDataDTO data = null;
	/**
	 * Set true just before parsing so that an exception in parseCSVData or createModels can clear
	 * it; stays false if verification fails or the task has not run.
	 */
	private boolean isCSVValidated = false;
	private ArrayList reticleRows = new ArrayList();

	/***************************************************************************
	 * Constructor
	 *
	 * @param parentPanel
	 *            the owning panel
	 * @param data
	 *            the data holder to fill
	 **************************************************************************/
	public ImportCSVTask(ProductCreationTaskPanel parentPanel,
			ReticleAutomationDataDTO data) {
		// The panel is dereferenced here before any field is set, so a null panel fails at
		// construction.
		super(parentPanel.getParentWindow(), parentPanel.getTaskTitle(),
				parentPanel);
		this.parentPanel = parentPanel;
		this.data = data;
	}

	/***************************************************************************
	 * Run the task
	 **************************************************************************/
	public void runTask() {
		try {
			// Waits one second before loading; an interrupt during the wait is ignored and loading
			// still goes ahead.
			Thread.sleep(1000);
		} catch (Exception e) {
		}

		performCSVLoadTask();
	}

	/***************************************************************************
	 * perform the CSV Load Task
	 **************************************************************************/
	void performCSVLoadTask() {
		getTaskMonitor().taskMessage(
				"Loading file " + data.getCSVFile().getName() + " ...");
		// Every step reports the same fixed progress values (10, 10), so the monitor shows the
		// current step message rather than a growing fraction.
		getTaskMonitor().taskRunning(10, 10, false);
		// The panel is given only the bare file name, while the read below uses the absolute path.
		parentPanel.setCSVFilePath(data.getCSVFile().getName());

		getTaskMonitor().taskMessage("Importing data ...");
		getTaskMonitor().taskRunning(10, 10, false);
		// If reading throws, importCSVData returns null and that null is what is stored and then
		// handed to verification.
		data.csvData = importCSVData(data.getCSVFile().getAbsolutePath());

		getTaskMonitor().taskMessage("Performing CSV syntax check ...");
		getTaskMonitor().taskRunning(10, 10, false);

		// On failure verifyCSVData has already shown the errors and told the panel, so nothing
		// else happens here.
		if (verifyCSVData()) {
			// Parse out all the data into Models
			getTaskMonitor().taskMessage("Parsing data...");
			isCSVValidated = true;
			parseCSVData();
			createModels();
			// The panel is told the final flag even when parsing or model creation cleared it, but
			// data is displayed only when it is still true.
			parentPanel.csvDataValidated(isCSVValidated);
			if (isCSVValidated) {
				parentPanel.displayData(false);
			}
		}
	}
	
	/***************************************************************************
	 * import the CSV file
	 **************************************************************************/
	private CSVImportData importCSVData(String fileName) {
		try {
			CSVUtil csvUtil = new CSVUtil();
			return csvUtil.importCSVFile(fileName);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/***************************************************************************
	 * parse the CSV data to Structs
	 **************************************************************************/
	void parseCSVData() {	
		try {
			// A fresh cursor starting at row 0 is shared by both parsers, so the reticle-set parse
			// begins on the row where the product user-data loop stopped, which is the
			// "ReticleSet" row.
			CSVRowPosition csvRow = new CSVRowPosition();
			data.productStruct = getProduct(data.getCSVData(), csvRow);
			data.reticleSetStruct = getReticleSet(data.getCSVData(), csvRow);
		} catch (Exception e) {
			e.printStackTrace();
			isCSVValidated = false;
		}
	}
	
	/**
	 * Builds the product, reticle set, groups and reticles in that order from the structs; any
	 * exception marks the CSV invalid. Because each getter builds only when its DTO field is null,
	 * a DTO that already holds models keeps them.
	 */
	void createModels() {
		try {
			getProduct();
			getReticleSet();
			getReticleGroups();
			getReticles();
		} catch (Exception e) {
			e.printStackTrace();
			isCSVValidated = false;
		}
	}
	
	public Product getProduct(){
		// Lazy creation: the model is built once from productStruct, so parseCSVData must have run
		// first or the struct dereference fails.
		if (data.product == null){
			data.product = new Product(RBSystem.getRBModel(), data.productStruct.identifier);
			data.product.setInfo(data.productStruct);
		}
		return data.product;
	}
	
	public ReticleSet getReticleSet(){
		// Same lazy rule as getProduct, using reticleSetStruct.
		if (data.reticleSet == null){
			data.reticleSet = new ReticleSet(RBSystem.getRBModel(), data.reticleSetStruct.identifier);
			data.reticleSet.setInfo(data.reticleSetStruct);
		}
		return data.reticleSet;
	}
	
	public Vector getReticleGroups(){
		if (data.reticleGroups == null){
			data.reticleGroups = new Vector();
			// Groups come from the map keys, so their order follows HashMap iteration, not the
			// order of rows in the CSV.
			Iterator iter = data.reticleGroupsStruct.keySet().iterator();
			while (iter.hasNext()){
				brReticleGroupInfo_struct reticleGroupStruct = (brReticleGroupInfo_struct)iter.next();		
				ReticleGroup reticleGroup = new ReticleGroup(RBSystem.getRBModel(), reticleGroupStruct.identifier);
				reticleGroup.setInfo(reticleGroupStruct);						
				data.reticleGroups.add(reticleGroup);
			}
		}
		return data.reticleGroups;
	}
	
	public Vector getReticles(){
		if (data.reticles == null){
			data.reticles = new Vector();
			Iterator iter = data.reticleGroupsStruct.keySet().iterator();
			while (iter.hasNext()){
				brReticleGroupInfo_struct reticleGroupStruct = (brReticleGroupInfo_struct)iter.next();
				// Each reticle is the map value stored under its group key, giving one reticle per
				// group.
				brReticleInfo_struct reticleStruct = (brReticleInfo_struct)data.reticleGroupsStruct.get(reticleGroupStruct);
				Reticle reticle = new Reticle(RBSystem.getRBModel(), reticleStruct.identifier);
				reticle.setInfo(reticleStruct);
				data.reticles.add(reticle);
			}
		}
		return data.reticles;
	}
	
	public HashMap getReticleGroupMapping(){
		// Returns the DTO's own map object, so changes made by a caller are seen by the getters
		// above.
		return data.reticleGroupsStruct;
	}

	/***************************************************************************
	 * Get the Product from the CVS Rows passed in as requested skipping blank
	 * rows allong the way
	 * 
	 * @param csvRow -
	 *            row position, reset to the start
	 * @return The Product
	 **************************************************************************/
	private brProductInfo__100 getProduct(CSVImportData csvData,
			CSVRowPosition csvRow) {
		getTaskMonitor().taskMessage("Parsing product data...");
		getTaskMonitor().taskRunning(10, 10, false);

		// Resets the cursor, so product parsing always starts from the top of the data whatever
		// the cursor held.
		csvRow.ROW = 0;

		brProductInfo__100 product = new brProductInfo__100();
		
		// Skip header rows
		csvRow.ROW += 2;

		// Now get Product information !
		product.productId = csvData.getColumn(csvRow.ROW, 2).getString();
		// productId keeps the bare value from column 2, while identifier gets ".ec" appended
		// below, e.g. "ABC" and "01" give "ABC.01".
		product.identifier = csvData.getColumn(csvRow.ROW, 2).getString();
		product.ec = csvData.getColumn(csvRow.ROW, 3).getString();
		product.identifier = product.identifier + "."+ product.ec;
		product.description = csvData.getColumn(csvRow.ROW, 4).getString();
		product.state = csvData.getColumn(csvRow.ROW, 5).getString();
		// The owner is always the logged-on user, not a CSV value.
		product.productOwner = RBSystem.getLoggedOnUser().getObjIdentifier();
		product.schedulerUserGroup = null;
		// Placeholder; replaced by the parsed user data sets at the end of this method.
		product.userDataSets = new userDataSet_struct[0];
		
		
		
		// Each section is a label row followed by a value row, hence the steps of two between
		// value rows.
		csvRow.ROW += 2;
		product.productCategory = new objectIdentifier_struct();
		product.productCategory.identifier = csvData.getColumn(csvRow.ROW, 2)
				.getString();
		product.productType = csvData.getColumn(csvRow.ROW, 3).getString();

		product.productGroup = new objectIdentifier_struct();
		product.productGroup.identifier = csvData
				.getColumn(csvRow.ROW, 4).getString();
				
		csvRow.ROW += 2;
		Vector sourceProductList = new Vector();
		// Source products, up to the Plan section
		while (!"Plan".equalsIgnoreCase(csvData.getColumn(csvRow.ROW, 1)
				.getString())) {
			objectIdentifier_struct obj = new objectIdentifier_struct();
			obj.identifier = csvData
					.getColumn(csvRow.ROW, 2).getString()
					+ "."
					+ csvData
							.getColumn(csvRow.ROW, 3)
							.getString();

			// Skip blank rows
			if (!csvData.getRow(csvRow.ROW).isBlankRow()) {
				sourceProductList.add(obj);
			}
			csvRow.ROW++;
		}
		
		product.sourceProducts = new objectIdentifier_struct[sourceProductList
				.size()];
		for (int i = 0; i < sourceProductList.size(); i++) {
			product.sourceProducts[i] = (objectIdentifier_struct) sourceProductList
					.get(i);
		}				
				
		// Moves from the "Plan" label row to its value row; e.g. if "Plan" is at row 8, the values
		// are read from row 10.
		csvRow.ROW += 2;
		product.mfgLayer = new objectIdentifier_struct();
		product.mfgLayer.identifier = csvData.getColumn(csvRow.ROW, 2).getString();
		
		product.reticleSet = new objectIdentifier_struct();
		product.reticleSet.identifier = csvData.getColumn(csvRow.ROW, 3).getString();
		
		product.mainProcessDefinition = new objectIdentifier_struct();
		String mainPDID = csvData.getColumn(csvRow.ROW, 4).getString();
		product.mainProcessDefinition.identifier = mainPDID;
		
		product.mainProcessDefinitionVersion = csvData.getColumn(csvRow.ROW, 5).getString();
		product.mainProcessDefinitionId = mainPDID;
		
		
		// A single main process definition entry is built, repeating the product's own
		// identifiers, version and manufacturing layer, with a null BOM identifier and an empty
		// order type.
		product.mainProcessDefinitions = new brMainProcessDefinitionData_struct[1];
		product.mainProcessDefinitions[0] = new brMainProcessDefinitionData_struct();
		product.mainProcessDefinitions[0].mainProcessDefinition = product.mainProcessDefinition;
		product.mainProcessDefinitions[0].mainProcessDefinitionId = product.mainProcessDefinitionId;
		product.mainProcessDefinitions[0].mainProcessDefinitionVersion = product.mainProcessDefinitionVersion;
		product.mainProcessDefinitions[0].mfgLayer = product.mfgLayer;
		product.mainProcessDefinitions[0].bom = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
		product.mainProcessDefinitions[0].orderType = "";

		csvRow.ROW += 2;	
		product.lotGenerationType = csvData.getColumn(csvRow.ROW, 2).getString();
		product.releaseBatchSize = csvData.getColumn(csvRow.ROW, 3).getInt();
			
		csvRow.ROW += 2;	
		// Only "Y", in any case, sets the flag; any other text gives false.
		product.finishGoodFlag = csvData.getColumn(csvRow.ROW, 2).getString().equalsIgnoreCase("Y") ? true : false;
		product.plannedCycleTime = csvData.getColumn(csvRow.ROW, 3).getInt();
		product.plannedYield = csvData.getColumn(csvRow.ROW, 4).getInt();
		product.safetyStockLevel = csvData.getColumn(csvRow.ROW, 5).getInt();	
		
		csvRow.ROW += 2;	
		product.markingCharacter = csvData.getColumn(csvRow.ROW, 2).getString();
		
		csvRow.ROW += 2;
		
		Vector prdUserDataSet = new Vector();
		// The loop checks no row count, so a row with "ReticleSet" in column 0 must end the
		// product user data.
		while (!"ReticleSet".equalsIgnoreCase(csvData.getColumn(csvRow.ROW, 0)
				.getString())) 
		{			
			String name = csvData.getColumn(csvRow.ROW, 2).getString();
			String type = csvData.getColumn(csvRow.ROW, 3).getString();
			String originator = StringUtilities.isEmpty(csvData.getColumn(csvRow.ROW, 4).getString()) ? null : csvData.getColumn(csvRow.ROW, 4).getString();
			String value = StringUtilities.isEmpty(csvData.getColumn(csvRow.ROW, 5).getString()) ? null : csvData.getColumn(csvRow.ROW, 5).getString();
			
			// An empty originator falls back to the logged-on user ID, while an empty value stays
			// null.
			userDataSet_struct obj = new userDataSet_struct(name, type, value, originator != null ? originator : RBSystem.getLoggedOnUserID());

			// Skip blank rows
			if (!csvData.getRow(csvRow.ROW).isBlankRow()) {
				prdUserDataSet.add(obj);
			}
			csvRow.ROW++;
		}
		
		product.userDataSets = new userDataSet_struct[prdUserDataSet.size()];
		for (int i = 0; i < prdUserDataSet.size(); i++) {
			product.userDataSets[i] = (userDataSet_struct) prdUserDataSet
					.get(i);
		}
		
		return product;
	}

	/***************************************************************************
	 * get the ReticleSet for the given location in the CSV
	 * 
	 * @param csvRow -
	 *            current row position
	 * @return The ReticleSet
	 **************************************************************************/
	private brReticleSetInfo_struct getReticleSet(CSVImportData csvData,
			CSVRowPosition csvRow) {
		getTaskMonitor().taskMessage("Parsing ReticleSet data...");

		brReticleSetInfo_struct reticleSet = new brReticleSetInfo_struct();

		// Moves from the "ReticleSet" label row to its value row: identifier in column 1,
		// description in column 2.
		csvRow.ROW++;
		reticleSet.identifier = csvData.getColumn(csvRow.ROW, 1).getString();
		reticleSet.description = csvData.getColumn(csvRow.ROW, 2).getString();
		reticleSet.reticleSetId = reticleSet.identifier;
		// siClassInfo is a new empty CORBA Any made by the ORB of the current server connection.
		reticleSet.siClassInfo = RBSystem.smConnection.getOrb().create_any();

		// Replaces any earlier map on the DTO, so only the groups read by this call remain.
		data.reticleGroupsStruct = new HashMap();

		csvRow.ROW += 2;

		// Photolayer Mapping
		Vector photoLayerMapping = new Vector();

		// For each ReticleGroup
		while (csvRow.ROW < csvData.getRowCount()) {
			if (csvData.getRow(csvRow.ROW).isBlankRow()) {
				csvRow.ROW++;
				continue;
			}

			brDefaultReticleGroupData_struct obj = new brDefaultReticleGroupData_struct();

			obj.photoLayer = new objectIdentifier_struct();
			obj.photoLayer.identifier = csvData.getColumn(csvRow.ROW, 1)
					.getString();

			obj.reticleGroups = new objectIdentifier_struct[1];
			obj.reticleGroups[0] = new objectIdentifier_struct();
			obj.reticleGroups[0].identifier = csvData.getColumn(csvRow.ROW, 3)
					.getString();
			// Only "Yes", in any case, sets overrideFlag; any other non-empty text gives false.
			obj.overrideFlag = csvData.getColumn(csvRow.ROW, 2).getString()
					.equalsIgnoreCase("Yes") ? true : false;

			// A row is kept only when photo layer (column 1), override text (column 2) and reticle
			// group (column 3) are all non-empty; other rows are passed over without error.
			if (!StringUtilities.isEmpty(obj.photoLayer.identifier)
					&& !StringUtilities.isEmpty(obj.reticleGroups[0].identifier)
					&& !StringUtilities.isEmpty(csvData.getColumn(csvRow.ROW, 2)
							.getString())) {

				// Skip blank rows
				if (!csvData.getRow(csvRow.ROW).isBlankRow()) {
					// Each kept row adds one default-group entry here and one map entry below, so
					// both hold the same number of rows.
					photoLayerMapping.add(obj);

					// Reticle Group Information
					brReticleGroupInfo_struct reticleGroup = new brReticleGroupInfo_struct();
					reticleGroup.reticleGroupId = csvData
							.getColumn(csvRow.ROW, 3).getString();
					reticleGroup.identifier = csvData
							.getColumn(csvRow.ROW, 3).getString();
					reticleGroup.description = csvData
							.getColumn(csvRow.ROW, 4).getString();
					reticleGroup.userDataSets = new userDataSet_struct[0];
					
					// Reticle information
					brReticleInfo_struct reticle = new brReticleInfo_struct();
					// Reticle fields from column 5 onward are read only if the row is long enough;
					// e.g. a row with 9 columns fills columns 5 to 8 and leaves duration, PM
					// interval, part number, serial number and supplier at their struct defaults.
					if (csvData.getRow(csvRow.ROW).getColumnCount() > 5){
						reticle.reticleId = csvData.getColumn(csvRow.ROW, 5).getString();
						reticle.identifier = csvData.getColumn(csvRow.ROW, 5).getString();
					}					
					if (csvData.getRow(csvRow.ROW).getColumnCount() > 6)
					reticle.description = csvData
							.getColumn(csvRow.ROW, 6).getString();
					if (csvData.getRow(csvRow.ROW).getColumnCount() > 7)
					reticle.usageCheckRequiredFlag = csvData
							.getColumn(csvRow.ROW, 7).getString().equalsIgnoreCase(
									"Yes") ? true : false;
					if (csvData.getRow(csvRow.ROW).getColumnCount() > 8)
					reticle.maximumUsageCount = csvData
							.getColumn(csvRow.ROW, 8).getInt();
					if (csvData.getRow(csvRow.ROW).getColumnCount() > 9)
					reticle.maximumUsageDuration = csvData
							.getColumn(csvRow.ROW, 9).getInt();
					if (csvData.getRow(csvRow.ROW).getColumnCount() > 10)
					reticle.intervalBetweenPM = csvData
							.getColumn(csvRow.ROW, 10).getInt();
					if (csvData.getRow(csvRow.ROW).getColumnCount() > 11)
					reticle.partNumber = csvData
							.getColumn(csvRow.ROW, 11).getString();
					if (csvData.getRow(csvRow.ROW).getColumnCount() > 12)
					reticle.serialNumber = csvData
							.getColumn(csvRow.ROW, 12).getString();
					if (csvData.getRow(csvRow.ROW).getColumnCount() > 13)
					reticle.supplierName = csvData
							.getColumn(csvRow.ROW, 13).getString();
					reticle.userDataSets = new userDataSet_struct[0];
					reticle.reticleGroup = new objectIdentifier_struct();
					// Links the reticle to its group by the group identifier from column 3.
					reticle.reticleGroup.identifier=reticleGroup.identifier;
						
					// The group struct is the key and the reticle the value; getReticleGroups and
					// getReticles later walk this map.
					data.reticleGroupsStruct.put(reticleGroup, reticle);

					csvRow.ROW++;
				} else {
					csvRow.ROW++;
				}
			} else {
				csvRow.ROW++;
			}
		}

		reticleSet.defaultReticleGroups = new brDefaultReticleGroupData_struct[photoLayerMapping
				.size()];
		for (int i = 0; i < photoLayerMapping.size(); i++) {
			reticleSet.defaultReticleGroups[i] = (brDefaultReticleGroupData_struct) photoLayerMapping
					.get(i);
		}

		csvRow.ROW++;		
		
		// Specific reticle groups are not read from the CSV
		Vector specificReticleGroups = new Vector();
	
		// Specific reticle groups always come out as an empty array.
		reticleSet.specificReticleGroups = new brSpecificReticleGroupData_struct[specificReticleGroups
				.size()];
		specificReticleGroups.copyInto(reticleSet.specificReticleGroups);
		reticleSet.userDataSets = new userDataSet_struct[0];

		return reticleSet;
	}

	/***************************************************************************
	 * get the ReticleGroupList for the given location in the CSV
	 * 
	 * @param csvRow -
	 *            current row position
	 * @return The ReticleGroupList
	 **************************************************************************/
	private HashMap getReticleGroups(CSVImportData csvData, CSVRowPosition csvRow) {
		getTaskMonitor().taskMessage("Parsing Reticle data...");
		HashMap reticleGroupList = new HashMap();
		while (csvRow.ROW < csvData.getRowCount()) {

			brReticleGroupInfo_struct reticleGroup = new brReticleGroupInfo_struct();
			csvRow.ROW++;
			reticleGroup.reticleGroupId = csvData
					.getColumn(csvRow.ROW, 1).getString();
			reticleGroup.identifier = csvData
					.getColumn(csvRow.ROW, 1).getString();
			reticleGroup.description = csvData.getColumn(csvRow.ROW, 2)
					.getString();
			reticleGroup.userDataSets = new userDataSet_struct[0];

			brReticleInfo_struct reticle = getReticles(csvData, csvRow);
			reticle.reticleGroup = new objectIdentifier_struct();
			reticle.reticleGroup.identifier = reticleGroup.identifier;

			reticleGroupList.put(reticleGroup, reticle);

		}

		return reticleGroupList;
	}

	/***************************************************************************
	 * get the Reticle for the given location in the CSV
	 * 
	 * @param csvRow -
	 *            current row position
	 * @return The Reticle
	 **************************************************************************/
	private brReticleInfo_struct getReticles(CSVImportData csvData,
			CSVRowPosition csvRow) {
		brReticleInfo_struct reticle = new brReticleInfo_struct();
		
		// Skip two rows
		csvRow.ROW += 2;
		// ReticleID
		reticle.reticleId = csvData
				.getColumn(csvRow.ROW, 3).getString();
		reticle.identifier = csvData
		.getColumn(csvRow.ROW, 3).getString();
		// Description
		reticle.description = csvData.getColumn(csvRow.ROW, 4).getString();
		csvRow.ROW += 2;
		// Usage Required
		reticle.usageCheckRequiredFlag = csvData
				.getColumn(csvRow.ROW, 3).getString().equalsIgnoreCase("Yes") ? true
				: false;
		// Max Usage (Count)
		reticle.maximumUsageCount = csvData
				.getColumn(csvRow.ROW, 4).getInt();
		// Max Usage (Duration)
		reticle.maximumUsageDuration = csvData.getColumn(csvRow.ROW, 5)
				.getInt();
		// Interval Between PM
		reticle.intervalBetweenPM = csvData.getColumn(csvRow.ROW, 6).getInt();
		
		csvRow.ROW += 2;
		// Part Number
		reticle.partNumber = csvData
				.getColumn(csvRow.ROW, 3).getString();
		// Ser Number
		reticle.serialNumber = csvData
				.getColumn(csvRow.ROW, 4).getString();
		// Supplier Name
		reticle.supplierName = csvData
				.getColumn(csvRow.ROW, 5).getString();

		csvRow.ROW += 2;
		
		// User Data
		Vector userDataSetList = new Vector();

		while (csvRow.ROW < csvData.getRowCount()
				&& !"ReticleGroup".equalsIgnoreCase(csvData.getColumn(csvRow.ROW,
						0).getString())) {
			userDataSet_struct obj = new userDataSet_struct();
			
			if (csvData.getRow(csvRow.ROW).getColumnCount() > 5){
				obj.name = csvData.getColumn(csvRow.ROW, 3).getString();
				obj.type = csvData.getColumn(csvRow.ROW, 4).getString();
				obj.originator = csvData.getColumn(csvRow.ROW, 5).getString();
				obj.value = csvData.getColumn(csvRow.ROW, 6).getString();
	
				// Skip blank rows and rows without a name
				if (obj.name != null && !obj.name.equals("") && !csvData.getRow(csvRow.ROW).isBlankRow()) {
					userDataSetList.add(obj);
				}
			}
			csvRow.ROW++;
		}
		reticle.userDataSets = new userDataSet_struct[userDataSetList.size()];
		userDataSetList.copyInto(reticle.userDataSets);
		
		return reticle;
	}

	/***************************************************************************
	 * Does nothing; the row position is left unchanged.
	 **************************************************************************/
	private void skipBlankRows(CSVImportData csvData, CSVRowPosition csvRow,
			int colToCheck) {
	}

	/***************************************************************************
	 * Verify the CSV Data
	 **************************************************************************/
	private boolean verifyCSVData() {

		// Validation runs over the whole imported data, and parsing goes ahead only if the
		// returned error list is empty.
		Vector errorList = CSVDataValidation.verifyCSVData(data.getCSVData());

		if (errorList.size() > 0) {
			// OK - we have a problem ....
			ArrayList errors = new ArrayList(errorList);
			GenericTableDialog.showDialog(RBSystem.getMainFrame(),
					"CSV Parsing error(s)", errors);
			// The panel is told of the failure here, so performCSVLoadTask makes no further panel
			// call on this path.
			parentPanel.csvDataValidated(false);
			return false;
		}

		return true;
	}

	/***************************************************************************
	 * Is the CSV valid ?
	 * 
	 * @return true if CSV is valid.
	 **************************************************************************/
	public boolean isCSVValidated() {
		// Reflects the last run of performCSVLoadTask; false before the task runs or after any
		// failed step.
		return isCSVValidated;
	}

	/***************************************************************************
	 * Rows to Reticle Create in SiView
	 * 
	 * @return ArrayList of reticle rows
	 **************************************************************************/
	public ArrayList getReticleRows() {
		return reticleRows;
	}

	/***************************************************************************
	 * The Photolayers having a Reticle Conflict
	 * 
	 * @return Vector of Photolayers
	 **************************************************************************/
	public Vector getConflictPhotoLayers() {
		// Delegates to the DTO; this task does not fill that list itself.
		return data.getConflictPhotoLayers();
	}

	/***************************************************************************
	 * Return the reticle automation data
	 * 
	 * @return ReticleAutomationDataDTO
	 **************************************************************************/
	public ReticleAutomationDataDTO getData() {
		// The same DTO given to the constructor, now holding the parsed structs and models.
		return data;
	}

	/***************************************************************************
	 * Debug
	 **************************************************************************/
	void log(String message) {
		// Logged at debug level through this class's "ImportCSVTask" logger.
		logger.debug(message);
	}

	/***************************************************************************
	 * Current row position within the CSV data
	 **************************************************************************/
	class CSVRowPosition {
		int ROW = 0;
	}

}
