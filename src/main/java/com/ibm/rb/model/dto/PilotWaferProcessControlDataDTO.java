/*
 * Holds a named pilot wafer process control setting with a maximum pilot process count, mirroring
 * brPilotWaferProcessControlData_struct. The count is a primitive int, so Integer.MIN_VALUE marks
 * it as unset. copyTo writes the count only when it differs from that value, while initFrom copies
 * whatever the struct holds.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brPilotWaferProcessControlData_struct;

public class PilotWaferProcessControlDataDTO extends AbstractDTO {

	// Structure Members

	public String name = null;

	// Integer.MIN_VALUE marks the value as unset
	public int maxPilotProcessCount = Integer.MIN_VALUE;

	// Constructors

	public PilotWaferProcessControlDataDTO() {
		super();
	}

	public PilotWaferProcessControlDataDTO(brPilotWaferProcessControlData_struct struct) {
		super();
		initFrom(struct);
	}

	// methods

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	public boolean hasName() {

		if (name != null) {
			return true;
		}

		return false;
	}

	public void clearName() {

		name = null;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the maxPilotProcessCount
	 */
	public int getMaxPilotProcessCount() {
		// Returns Integer.MIN_VALUE when unset, so check hasMaxPilotProcessCount before using the
		// number.
		return maxPilotProcessCount;
	}

	public boolean hasMaxPilotProcessCount() {

		// Any other value counts as set, including 0 and other negatives. Setting
		// Integer.MIN_VALUE explicitly has the same effect as clearing.
		if (maxPilotProcessCount != Integer.MIN_VALUE) {
			return true;
		}

		return false;
	}

	public void clearMaxPilotProcessCount() {

		maxPilotProcessCount = Integer.MIN_VALUE;
	}

	/**
	 * @param maxPilotProcessCount
	 *            the maxPilotProcessCount to set
	 */
	public void setMaxPilotProcessCount(int maxPilotProcessCount) {
		this.maxPilotProcessCount = maxPilotProcessCount;
	}

	// Struct

	public void copyTo(brPilotWaferProcessControlData_struct struct) {

		// For example, name "A" with the count unset writes only the name, and the struct's count
		// keeps its earlier value.
		if (this.hasName()) {
			struct.name = this.getName();
		}

		if (this.hasMaxPilotProcessCount()) {
			struct.maxPilotProcessCount = this.getMaxPilotProcessCount();
		}

	}

	public void initFrom(brPilotWaferProcessControlData_struct struct) {

		if (struct == null) {
			return;
		}

		this.setName(struct.name);

		// Copied without checks, so a struct count of Integer.MIN_VALUE reads as unset here.
		this.setMaxPilotProcessCount(struct.maxPilotProcessCount);

	}

	public brPilotWaferProcessControlData_struct createStruct() {
		brPilotWaferProcessControlData_struct struct = new brPilotWaferProcessControlData_struct();
		this.copyTo(struct);
		return struct;
	}

	public static brPilotWaferProcessControlData_struct[] createStructArray(PilotWaferProcessControlDataDTO[] dataArray) {
		// dataArray and each of its elements must be non-null; length and order are kept.
		brPilotWaferProcessControlData_struct[] array = new brPilotWaferProcessControlData_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	public static PilotWaferProcessControlDataDTO[] createArray(brPilotWaferProcessControlData_struct[] array) {

		if (array == null) {
			// A null array returns null, and a null element becomes a DTO with a null name and an
			// unset count.
			return null;
		}

		PilotWaferProcessControlDataDTO[] dataArray = new PilotWaferProcessControlDataDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new PilotWaferProcessControlDataDTO(array[i]);
		}

		return dataArray;
	}

}
