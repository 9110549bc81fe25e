package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.model.UserDataSets;

/**
 * A client side RPT calculation. Calc algorithms are LR1 released and LR1 extension.
 * 
 * Note (MISC)
 * Equipment types have to defined in list PlanningEquipmentTypeAll.
 * List PlanningEquipmentTypeAll comes from site code base.
 * If there isn't this list defined at customer site this class can be
 * adapted. As little evaluation as possible is done... Could break.
 */
public class RPTCalculationLR {

	private int waferCount	 = DEFAULT_WAFER_COUNT;			/** default wafer count used for calc */
	private String equipmentType;			/** type of equipment */
	private int maxBatchSize = -1;			/** MaxBatchSize from equipment UDATA */

	private double fixedLotTime		   = 0.0;			/** from LR UDATA */
	private double waferVariableTime 	= 0.0;			/** from LR UDATA */
	private double waferAdditionalTime = 0.0;			/** from LR UDATA */
	private double waferTransferTime	= 0.0;			/** from LR UDATA */
	private int waferSelectCount 		=	-1;			/** from PD UDATA */

	private String equipID;							/** used to get equipment specific equipment attributes */

	private double calculatedRPT;					

	/** Different RPT calculation algorithms for certain types of equipment 
	 * Note (MISC)
	 * Equipment types have to defined in list PlanningEquipmentTypeAll.
	 * List PlanningEquipmentTypeAll comes from site code base.
	 * If there isn't this list defined at customer site this class can be
	 * adapted. As little evaluation as possible is done... Could break.
		 <Val>WbW;generic WbW tool;no explicit operstart/complete</Val>
		 <Val>pipeline;non batch equipment that supports multiple wafer selection (if executed without intermediate changeover - SMT)</Val>
		 <Val>small_batch;PS batch equipment with max. batch size 5 (<= 5) limited to 5 items</Val>
		 <Val>Batch;all batch equipment with max. batch size larger than 5 (> 5)</Val>
		 <Val>furnace;all furnace equipment (max. batch size is 1000, not limited in RB)</Val>
		*/
	public static final String TYPE_WbW		 		= "WbW";				// generic WbW tool;no explicit operstart/complete
	public static final String TYPE_Pipeline 		= "pipeline";		// non batch equipment that supports multiple wafer selection (if executed without intermediate changeover)
	public static final String TYPE_SmallBatch 	= "small_batch";	// PS batch equipment with max. batch size 5 (<= 5) limited to 5 items
	public static final String TYPE_Batch 				= "Batch"; 		// all batch equipment with max. batch size larger than 5 (> 5)
	public static final String TYPE_Furnace 	= "furnace";			// all furnace equipment (max. batch size is 1000, not limited in RB)
		
public static final int DEFAULT_WAFER_COUNT = 18;
	/** 
	 * Initialize object by RB UDATA and from equipment specific attributes.
	 * @param pdUDS PD specific user data sets
	 * @param lrUDS user data sets holding the RPT times
	 * @param eqUDS equipment specific user data sets
	 */
	public void initFromUserDataSets( 
			UserDataSets pdUDS, 
			UserDataSets lrUDS,
			UserDataSets eqUDS) {
		
		// A missing value is stored as 0, not the field default -1. Both count as "not set",
		// because the algorithms only test for a value greater than 0.
		this.setWaferSelectCount(pdUDS.getIntValue( "WAFER_SELECT_COUNT",  0));	
		this.setFixedLotTime( lrUDS.getDoubleValue( "RPT_FixedLotTime", 0.0) );
		this.setWaferVariableTime( lrUDS.getDoubleValue( "RPT_WaferVariableTime", 0.0) );
		this.setWaferAdditionalTime( lrUDS.getDoubleValue("RPT_WaferAdditionalTime", 0.0) );
		this.setWaferTransferTime( lrUDS.getDoubleValue("RPT_WaferTransferTime", 0.0) );		
		// Matched case-insensitively against the TYPE_ constants in performCalc. Furnace uses the
		// same formula as Batch.
		this.setEquipmentType(eqUDS.getValueForName("RPT_EquipmentType"));
		this.setMaxBatchSize( eqUDS.getIntValue("MaxBatchSize", 0) );		
	}

	public String getEquipID() {
		return equipID;
	}
	public void setEquipID(String usedEquipID) {
		this.equipID = usedEquipID;
	}
	
	/**
	 * @return Returns the waferCount step start calculation parameters.
	 */
	public int getWaferCount() {
		return waferCount;
	}

	/**
	 * @param waferCount The waferCount to set.
	 */
	public void setWaferCount(int waferCount) {
		this.waferCount = waferCount;
	}

	/**
	 * @return Returns the equipmentType.
	 */
	public String getEquipmentType() {
		return equipmentType;
	}

	/**
	 * @param equipmentType The equipmentType to set.
	 */
	public void setEquipmentType(String equipmentType) {
		this.equipmentType = equipmentType;
	}

	/**
	 * @return Returns the fixedLotTime.
	 */
	public double getFixedLotTime() {
		return fixedLotTime;
	}

	/**
	 * @param fixedLotTime The fixedLotTime to set.
	 */
	public void setFixedLotTime(double fixedLotTime) {
		this.fixedLotTime = fixedLotTime;
	}

	/**
	 * @return Returns the maxBatchSize.
	 */
	public int getMaxBatchSize() {
		return maxBatchSize;
	}

	/**
	 * @param maxBatchSize The maxBatchSize to set.
	 */
	public void setMaxBatchSize(int maxBatchSize) {
		this.maxBatchSize = maxBatchSize;
	}

	/**
	 * @return Returns the waferAdditionalTime.
	 */
	public double getWaferAdditionalTime() {
		return waferAdditionalTime;
	}

	/**
	 * @param waferAdditionalTime The waferAdditionalTime to set.
	 */
	public void setWaferAdditionalTime(double waferAdditionalTime) {
		this.waferAdditionalTime = waferAdditionalTime;
	}

	/**
	 * Number of wafers to select at start (if more are available in the system).
	 * @return Returns the waferSelectCount.
	 */
	public int getWaferSelectCount() {
		return waferSelectCount;
	}

	/**
	 * @param waferSelectCount The waferSelectCount to set.
	 */
	public void setWaferSelectCount(int waferSelectCount) {
		this.waferSelectCount = waferSelectCount;
	}

	/**
	 * @return Returns the waferTransferTime.
	 */
	public double getWaferTransferTime() {
		return waferTransferTime;
	}

	/**
	 * @param waferTransferTime The waferTransferTime to set.
	 */
	public void setWaferTransferTime(double waferTransferTime) {
		this.waferTransferTime = waferTransferTime;
	}

	/**
	 * @return Returns the waferVariableTime.
	 */
	public double getWaferVariableTime() {
		return waferVariableTime;
	}

	/**
	 * @param waferVariableTime The waferVariableTime to set.
	 */
	public void setWaferVariableTime(double waferVariableTime) {
		this.waferVariableTime = waferVariableTime;
	}	


	/**
	 * Get calculated RPT. Returns NaN in case of unsupported or undefined equipment
	 * type.
	 * @return calculated RPT
	 */
	public double getCalculatedRPT() {
		// Recomputed on each call, so setter changes made after initFromUserDataSets take effect.
		this.performCalc();
		return calculatedRPT;
	}
	
	/**
	 * Perform calculation.
	 */
	 private void performCalc(){
		
		// Reset on every run, so an unknown or null type yields NaN rather than the result of an
		// earlier call.
		calculatedRPT = Double.NaN;
		
		// return for undefined equipment type
		if (equipmentType == null)return;
			
		//////////////////////////////////////////
		// different calculation algorithms
		if (equipmentType.equalsIgnoreCase(TYPE_WbW))
			this.performWbW();
		else if (equipmentType.equalsIgnoreCase(TYPE_Pipeline))
			this.performPipeline();
		else if (equipmentType.equalsIgnoreCase(TYPE_SmallBatch))
			this.performSmallBatch();
		else if (equipmentType.equalsIgnoreCase(TYPE_Batch))
			this.performBatch();
		else if (equipmentType.equalsIgnoreCase(TYPE_Furnace))
			this.performBatch();		
	}

	 /**
	  * @param dividend
	  * @param divisor
	  * @return a devision result of integer part plus include the rounding - exceeding
	  * modulo part as full item. Returns NaN in case of undefined input parameter.
	  */
	 private static double roundupDiv(int dividend , int divisor) {
		 
		 // Rounds the quotient up to whole items. Example: 18 wafers with batch size 5 gives 18/5
		 // = 3 rest 3, so 4. A zero or negative dividend or divisor gives NaN. That includes the
		 // field default -1 and the 0 that initFromUserDataSets stores when MaxBatchSize is
		 // missing.
		 if ( (dividend > 0) &&  (divisor > 0)) {		 
			// Integer division happens before the widening to double, so the fraction is dropped
			// here and the remainder is added back below.
			double result = dividend / divisor;
			int modulo = dividend % divisor;
			if ( modulo > 0) result++;
			return result;
		 }
		 else {
			 return Double.NaN;
		 }
	 }

	/**
	 * A positive select count replaces the default wafer count. Example: fixed 10, variable 2, 18
	 * wafers gives 10 + 2*18 = 46.
	 */
	private void performWbW(){
		if (waferSelectCount > 0) 
				calculatedRPT = fixedLotTime + waferVariableTime*waferSelectCount; 
		else
				calculatedRPT = fixedLotTime + waferVariableTime*waferCount; 
	}

	private void performPipeline(){
		
		// A positive transfer time switches to batch counting, and then both waferSelectCount and
		// waferAdditionalTime are ignored. There is one transfer between consecutive batches.
		// Example: fixed 10, variable 3, transfer 1, 18 wafers, batch 5 gives 10 + 4*3 + 3*1 = 25.
		if (waferTransferTime > 0){ 
			calculatedRPT = fixedLotTime + roundupDiv(waferCount, maxBatchSize)*waferVariableTime
										+ (roundupDiv(waferCount, maxBatchSize) - 1)*waferTransferTime; 
		}
		else if (waferSelectCount > 0.0) { 
			calculatedRPT = fixedLotTime + (waferVariableTime*waferSelectCount) + waferAdditionalTime; 
		}
		else { 
			calculatedRPT = fixedLotTime + (waferVariableTime*waferCount)+ waferAdditionalTime; 
		}
	}

	private void performSmallBatch(){
		
		if (waferTransferTime > 0) {
			calculatedRPT = fixedLotTime + roundupDiv(waferCount, maxBatchSize)*waferVariableTime  
															+ (roundupDiv(waferCount, maxBatchSize) - 1)*waferTransferTime; 
		}
		else { 
			// Unlike the pipeline case, the wafer select count is never used here.
			calculatedRPT = fixedLotTime + (waferCount*waferVariableTime) + waferAdditionalTime; 
		}
	}

	private void performBatch(){ 
		// Independent of wafer count and batch size: one pass of variable time plus one transfer.
		calculatedRPT = fixedLotTime + waferVariableTime + waferTransferTime; 
	}
}
