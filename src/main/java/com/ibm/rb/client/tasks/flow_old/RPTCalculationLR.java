/*
 * Computes an RPT value for a lot from per-lot and per-wafer times, choosing the formula by
 * equipment type. Inputs are set one by one or loaded by initFromUserDataSets, and
 * getCalculatedRPT recomputes from the current fields on every call. A missing or unknown type
 * gives NaN. So does a pipeline or small batch formula with a transfer time when the batch size or
 * wafer count is not positive.
 */
package com.ibm.rb.client.tasks.flow_old;

import com.ibm.rb.model.UserDataSets;

public class RPTCalculationLR {
	/**
	 * Stays at DEFAULT_WAFER_COUNT until setWaferCount changes it; initFromUserDataSets does not
	 * set it.
	 */
	private int waferCount = DEFAULT_WAFER_COUNT;
	private String equipmentType = null; // one of the TYPE_* constants, compared ignoring case
	private int maxBatchSize = -1; // Max number of wafers per batch for "pipeline" or "small_batch" pieces of equipment 
	private double fixedLotTime = 0d; // Setup time, added only once for the whole lot
	/**
	 * Multiplied by the wafer count in the non-transfer formulas and by the batch count in the
	 * transfer formulas, and added once in the batch formula.
	 */
	private double waferVariableTime = 0d;
	private double waferAdditionalTime = 0d; // Additional time, added once per lot
	/**
	 * When positive, pipeline and small batch use the batch formula and add this once between
	 * consecutive batches.
	 */
	private double waferTransferTime = 0;
	/**
	 * When positive it replaces waferCount in the WbW and non-transfer pipeline formulas; -1 or 0
	 * means waferCount is used.
	 */
	private int waferSelectCount = -1;
	private String equipID=null;
	private double calculatedRPT;
	
	/**
	 * Passes 0 as the fallback for every numeric value, so a missing MaxBatchSize makes the
	 * transfer formulas give NaN. Wafer count and equipment ID are left unchanged.
	 */
	public void initFromUserDataSets(UserDataSets procDef, UserDataSets consLogRec, UserDataSets subEqConstr) {
		setWaferSelectCount(procDef.getIntValue("WAFER_SELECT_COUNT", 0));
		setFixedLotTime(consLogRec.getDoubleValue("RPT_FixedLotTime", 0d));
		setWaferVariableTime(consLogRec.getDoubleValue("RPT_WaferVariableTime", 0d));
		setWaferAdditionalTime(consLogRec.getDoubleValue("RPT_WaferAdditionalTime", 0d));
		setWaferTransferTime(consLogRec.getDoubleValue("RPT_WaferTransferTime", 0d));
		
		setEquipmentType(subEqConstr.getValueForName("RPT_EquipmentType"));
		setMaxBatchSize(subEqConstr.getIntValue("MaxBatchSize", 0));
	}

	public String getEquipID() {
		return equipID;
	}

	public void setEquipID(String usedEquipID) {
		this.equipID=usedEquipID;
	}

	public int getWaferCount() {
		return waferCount;
	}

	public void setWaferCount(int recipeWaferCount) {
		this.waferCount = recipeWaferCount;
	}

	public String getEquipmentType() {
		return equipmentType;
	}

	public void setEquipmentType(String equipmentType) {
		this.equipmentType = equipmentType;
	}

	public double getFixedLotTime() {
		return fixedLotTime;
	}

	public void setFixedLotTime(double fixedLotTime) {
		this.fixedLotTime = fixedLotTime;
	}

	public int getMaxBatchSize() {
		return maxBatchSize;
	}

	public void setMaxBatchSize(int maxBatchSize) {
		this.maxBatchSize = maxBatchSize;
	}

	public double getWaferAdditionalTime() {
		return waferAdditionalTime;
	}

	public void setWaferAdditionalTime(double waferAdditionalTime) {
		this.waferAdditionalTime = waferAdditionalTime;
	}

	public int getWaferSelectCount() {
		return waferSelectCount;
	}

	public void setWaferSelectCount(int waferSelectCount) {
		this.waferSelectCount = waferSelectCount;
	}

	public double getWaferTransferTime() {
		return waferTransferTime;
	}

	public void setWaferTransferTime(double waferTransferTime) {
		this.waferTransferTime = waferTransferTime;
	}

	public double getWaferVariableTime() {
		return waferVariableTime;
	}

	public void setWaferVariableTime(double waferVariableTime) {
		this.waferVariableTime = waferVariableTime;
	}

	public double getCalculatedRPT() {
		performCalc();
		return calculatedRPT;
	}

	// ceil(a / b) for positive arguments, NaN otherwise
	private static double roundupDiv(int a, int b) {
		if ((a <= 0) || (b <= 0)) return Double.NaN;
		
		// Example: 25 and 10 give 2, and the remainder 5 raises it to 3; 20 and 10 stay at 2.
		int d = (a / b);
		if ((a % b) > 0) d++;
		
		return d;
	}
	
	// result stays NaN for an unknown or missing equipment type
	private void performCalc() {
		calculatedRPT = Double.NaN;
		
		if (equipmentType == null) return;
		
		// Types match ignoring case, and "furnace" (TYPE_Furnace) shares the batch formula.
		if (equipmentType.equalsIgnoreCase(TYPE_SmallBatch)) performSmallBatch();
		else if (equipmentType.equalsIgnoreCase(TYPE_WbW)) performWbW();
		else if (equipmentType.equalsIgnoreCase(TYPE_Pipeline)) performPipeline();
		else if (equipmentType.equalsIgnoreCase(TYPE_Batch) || equipmentType.equalsIgnoreCase("furnace")) performBatch();
	}
	
	private void performWbW() {
		// Example: fixed 10, variable 2, 18 wafers and no select count give 10 + 2*18 = 46.
		if (waferSelectCount > 0) 
			calculatedRPT = fixedLotTime + (waferVariableTime * waferSelectCount);
		else 
			calculatedRPT = fixedLotTime + (waferVariableTime * waferCount);
	}

	private void performPipeline() {
		// The lot runs in ceil(waferCount / maxBatchSize) batches with a transfer between each: 25
		// wafers, batch size 10, fixed 5, variable 20, transfer 2 give 5 + 3*20 + 2*2 = 69.
		// waferAdditionalTime is not added here.
		if (waferTransferTime > 0) {
			calculatedRPT = fixedLotTime + (roundupDiv(waferCount, maxBatchSize) * waferVariableTime)
			+ ((roundupDiv(waferCount, maxBatchSize) - 1) * waferTransferTime);
		} else if (waferSelectCount > 0.0D) {
			calculatedRPT = fixedLotTime + (waferVariableTime * waferSelectCount) + waferAdditionalTime;
		} else {
			calculatedRPT = fixedLotTime + (waferVariableTime * waferCount) + waferAdditionalTime;
		}
	}

	private void performSmallBatch() {
		// Same as pipeline, except that waferSelectCount is never used.
		if (waferTransferTime > 0) {
			calculatedRPT = fixedLotTime + (roundupDiv(waferCount, maxBatchSize) * waferVariableTime) 
			+ ((roundupDiv(waferCount, maxBatchSize) - 1) * waferTransferTime);
		} else {
			calculatedRPT = fixedLotTime + (waferVariableTime * waferCount) + waferAdditionalTime;
		}
	}

	private void performBatch() {
		// Wafer count, batch size and waferAdditionalTime play no part in this formula.
		calculatedRPT = fixedLotTime + waferVariableTime + waferTransferTime;
	}

	public static final String TYPE_WbW = "WbW";
	public static final String TYPE_Pipeline = "pipeline";
	public static final String TYPE_SmallBatch = "small_batch";
	public static final String TYPE_Batch = "Batch";
	public static final String TYPE_Furnace = "furnace";

	public static final int DEFAULT_WAFER_COUNT = 18;
}
