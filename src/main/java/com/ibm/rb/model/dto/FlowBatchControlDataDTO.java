/*
 * Holds flow batch control settings (a name, a target operation flag, an offset time and three
 * size or count limits) and converts them to and from brFlowBatchControlData_struct. Each field
 * has its own unset marker: null for the name, -1 for the flag, NaN for the offset and
 * Integer.MIN_VALUE for the ints. initFrom copies every struct field through the setters, and
 * copyTo writes back only the fields that are set. createStruct and the static array helpers are
 * built on those two.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brFlowBatchControlData_struct;

public class FlowBatchControlDataDTO extends AbstractDTO {
	public String name = null;
	/**
	 * -1 means unset, 0 means false and 1 means true.
	 */
	public int targetOperationFlag = -1;
	/**
	 * NaN marks the field as unset, so passing NaN to the setter is the same as clearing it.
	 */
	public double flowBatchingOffsetTime = Double.NaN;
	/**
	 * Integer.MIN_VALUE marks unset for all three int limits, so that exact value cannot be stored
	 * as a real limit.
	 */
	public int maxBatchSize = Integer.MIN_VALUE;
	public int minBatchSize = Integer.MIN_VALUE;
	public int minWaferCount = Integer.MIN_VALUE;
	
	public FlowBatchControlDataDTO() {
	}
	
	public FlowBatchControlDataDTO(brFlowBatchControlData_struct s) {
		this.initFrom(s);
	}
	
	public String getName() {
		return this.name;
	}
	
	public boolean hasName() {
		if (this.name != null) { return true; }
		return false;
	}
	
	public void clearName() {
		this.name = null;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public boolean getTargetOperationFlag() {
		if (this.targetOperationFlag == 1) { return true; }
		return false;
	}
	
	public boolean hasTargetOperationFlag() {
		if (this.targetOperationFlag != -1) { return true; }
		return false;
	}
	
	public void clearTargetOperationFlag() {
		this.targetOperationFlag = -1;
	}
	
	public void setTargetOperationFlag(boolean targetOperationFlag) {
		this.targetOperationFlag = targetOperationFlag ? 1 : 0;
	}
	
	public double getFlowBatchingOffsetTime() {
		return this.flowBatchingOffsetTime;
	}
	
	public boolean hasFlowBatchingOffsetTime() {
		// Uses isNaN because NaN never equals itself; a test such as flowBatchingOffsetTime !=
		// Double.NaN would always be true.
		return !Double.isNaN(this.flowBatchingOffsetTime);
	}
	
	public void clearFlowBatchingOffsetTime() {
		this.flowBatchingOffsetTime = Double.NaN;
	}
	
	public void setFlowBatchingOffsetTime(double flowBatchingOffsetTime) {
		this.flowBatchingOffsetTime = flowBatchingOffsetTime;
	}
	
	public int getMaxBatchSize() {
		return this.maxBatchSize;
	}
	
	public boolean hasMaxBatchSize() {
		if (this.maxBatchSize != Integer.MIN_VALUE) { return true; }
		return false;
	}
	
	public void clearMaxBatchSize() {
		this.maxBatchSize = Integer.MIN_VALUE;
	}
	
	public void setMaxBatchSize(int maxBatchSize) {
		this.maxBatchSize = maxBatchSize;
	}
	
	public int getMinBatchSize() {
		return this.minBatchSize;
	}
	
	public boolean hasMinBatchSize() {
		if (this.minBatchSize != Integer.MIN_VALUE) { return true; }
		return false;
	}
	
	public void clearMinBatchSize() {
		this.minBatchSize = Integer.MIN_VALUE;
	}
	
	public void setMinBatchSize(int minBatchSize) {
		this.minBatchSize = minBatchSize;
	}
	
	public int getMinWaferCount() {
		return this.minWaferCount;
	}
	
	public boolean hasMinWaferCount() {
		if (this.minWaferCount != Integer.MIN_VALUE) { return true; }
		return false;
	}
	
	public void clearMinWaferCount() {
		this.minWaferCount = Integer.MIN_VALUE;
	}
	
	public void setMinWaferCount(int minWaferCount) {
		this.minWaferCount = minWaferCount;
	}
	
	/**
	 * Unset fields are skipped. For example, after initFrom from a struct whose maxBatchSize is
	 * Integer.MIN_VALUE, hasMaxBatchSize is false and copyTo leaves the target struct's
	 * maxBatchSize untouched.
	 */
	public void copyTo(brFlowBatchControlData_struct struct) {
		if (this.hasName()) { struct.name = this.getName(); }
		if (this.hasTargetOperationFlag()) { struct.targetOperationFlag = this.getTargetOperationFlag(); }
		if (this.hasFlowBatchingOffsetTime()) { struct.flowBatchingOffsetTime = this.getFlowBatchingOffsetTime(); }
		if (this.hasMaxBatchSize()) { struct.maxBatchSize = this.getMaxBatchSize(); }
		if (this.hasMinBatchSize()) { struct.minBatchSize = this.getMinBatchSize(); }
		if (this.hasMinWaferCount()) { struct.minWaferCount = this.getMinWaferCount(); }
	}
	
	public void initFrom(brFlowBatchControlData_struct struct) {
		if (struct == null) { return; }
		this.setName(struct.name);
		// The boolean setter always leaves the flag at 0 or 1, so hasTargetOperationFlag is true
		// after initFrom from a non-null struct.
		this.setTargetOperationFlag(struct.targetOperationFlag);
		this.setFlowBatchingOffsetTime(struct.flowBatchingOffsetTime);
		this.setMaxBatchSize(struct.maxBatchSize);
		this.setMinBatchSize(struct.minBatchSize);
		this.setMinWaferCount(struct.minWaferCount);
	}
		
	public brFlowBatchControlData_struct createStruct() {
		var s = new brFlowBatchControlData_struct();
		this.copyTo(s);
		return s;
	}

	public static brFlowBatchControlData_struct[] createStructArray(
			FlowBatchControlDataDTO[] dataArray) {
		// Neither the array nor its elements are null-checked; a null in either place raises a
		// NullPointerException.
		var array = new brFlowBatchControlData_struct[dataArray.length];
		for (var i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}
	
	public static FlowBatchControlDataDTO[] createArray(
			brFlowBatchControlData_struct[] array) {
		// Null input gives null output. A null element becomes a DTO with every field at its unset
		// marker.
		if (array == null) { return null; }
		var dataArray = new FlowBatchControlDataDTO[array.length];
		for (var i = 0; i < dataArray.length; i++) {
			dataArray[i] = new FlowBatchControlDataDTO(array[i]);
		}
		return dataArray;
	}
}
